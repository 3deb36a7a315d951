/*
 * Shows each UserEntity as a grid item with its name, a circular logo and a follow button whose
 * text, colour and background depend on isHasFollow. changeUserMasseuseCount sends the follow or
 * unfollow request, flips isHasFollow for the item and rebinds it through notifyItemChanged, which
 * runs bindView again. The context must be a BaseActivity, because login, error display and the
 * coroutine scope all come from that cast.
 */
package adapter

import user.UserManager
import android.content.Context
import android.widget.ImageView
import androidx.lifecycle.lifecycleScope
import api.ApiUrls2
import app.core.loadImageWithDefaults
import com.app.ThisAppApplication
import com.app.bean.user.UserEntity
import com.app.ui.activity.BaseActivity
import com.melnefen.wmjx.R
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import me.jingbin.library.adapter.BaseByViewHolder
import me.jingbin.library.adapter.BaseRecyclerAdapter
import http.HttpMethod
import rxhttp.toAwait
import rxhttp.toFlow
import rxhttp.wrapper.param.BaseRxHttp
import rxhttp.wrapper.param.RxHttp

class JournalistListAdapter(mContext: Context) :
    BaseRecyclerAdapter<UserEntity>(R.layout.journaistlist_find_grid_item_layout) {
    var context: Context = mContext
        private set

    @OptIn(ExperimentalStdlibApi::class)
    fun changeUserMasseuseCount(
        userId: Int,
        meth: HttpMethod,
        pos: Int
    ) {
        // A user who is not logged in is sent to the login screen, and no request is made.
        if (!UserManager.getInstance().isLogin) {
            (context as BaseActivity<*>).openLoginActivity()
            return
        }
        (context as BaseActivity<*>).lifecycleScope.launch {
            // The userId is formatted into the HEADLINE template and "/follow" is appended, so
            // follow and unfollow share one URL and differ only by HTTP method.
            val rxRequest = String.format(ApiUrls2.HEADLINE, userId) + "/follow"
            rxRequest.let {
                // DELETE unfollows, and any other HttpMethod is sent as a POST that follows.
                if (meth == HttpMethod.DELETE) {
                    RxHttp.deleteJson(it)
                } else {
                    RxHttp.postJson(it)
                }
            }.toAwait(BaseRxHttp.wrapResponseParser<String>(typeOf<String>().javaType)).toFlow().catch {
                (context as BaseActivity<*>).showError(it)
            }.collect {
                // collect only runs on success, because failures go to showError in catch and
                // leave the flag and the button unchanged.
                val item = getItemData(pos)
                // After a DELETE the flag becomes false, and after any other method it becomes
                // true.
                item.isHasFollow = meth != HttpMethod.DELETE
                notifyItemChanged(pos)
            }
        }
    }

    override fun bindView(holder: BaseByViewHolder<UserEntity>, bean: UserEntity, position: Int) {
        // Registering the click here lets the adapter's child-click listener receive taps on the
        // follow button.
        holder.addOnClickListener(R.id.follow_item_add_id)
        holder.setText(R.id.follow_item_title_id, bean.name)
        val faceView = holder.getView<ImageView>(R.id.follow_item_face_id)
        faceView.loadImageWithDefaults(bean.logo, isCircle = true)
        // When the user is not followed, the button shows red text on the add background with the
        // label to follow, and the else branch shows the followed style.
        if (!bean.isHasFollow) {
            holder.setTextColor(
                R.id.follow_item_add_id,
                ThisAppApplication.getInstance().resources.getColor(R.color.default_red_color)
            );
            holder.setBackgroundRes(R.id.follow_item_add_id, R.drawable.journaist_subscribe_yes_add_bg);
            holder.setText(R.id.follow_item_add_id, "关注")
        } else {
            holder.setBackgroundRes(R.id.follow_item_add_id, R.drawable.journaist_subscribe_add_bg);
            holder.setTextColor(
                R.id.follow_item_add_id,
                ThisAppApplication.getInstance().resources.getColor(R.color.journaist_subscribe_color)
            );
            holder.setText(R.id.follow_item_add_id, "已关注")
        }
    }
}
