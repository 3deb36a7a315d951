/*
 * Shows one category of notifications, picked by the integer "type" extra of the launching intent,
 * in a refreshable, paged list. The type chooses the adapter, the title and the request passed to
 * the view model. onBindingReady wires the list's listeners and ends by triggering the first
 * refresh. Pages come back through the view model's state flow, which onViewModelReady collects.
 * Replying stores the target comment's details in this activity's own intent extras, and
 * onCommentSent reads them back once the dialog sends text.
 */
package com.app.ui.activity.message

import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.app.ui.base.BaseBindingActivity
import com.app.ui.base.BaseViewModel
import com.gyf.immersionbar.ImmersionBar
import com.melnefen.wmjx.R
import me.jingbin.library.ByRecyclerView
import me.jingbin.library.adapter.BaseRecyclerAdapter
import org.alee.component.skin.service.ISwitchThemeSkinObserver
import rxhttp.toAwait
import rxhttp.toFlow
import rxhttp.wrapper.param.BaseRxHttp
import rxhttp.wrapper.param.RxHttp
import app.binding.MessageTypeListMainBinding
import app.message.bean.Notification2
import app.network.ApiUrls
import app.message.adapter.NewsMessageAdapter
import app.message.adapter.SettingMessageAdapter
import app.ui.list.LoadType
import app.util2.AppHelper
import util.StringUtils2
import app.theme.ThemeSkinManager
import app.core.applyNightModeImmersionBar
import user.UserManager
import api.ApiUrls2
import app.forum.bean.Draft
import app.forum.bean.UserProfile
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

/**
 * 消息列表
 */
class MessageTypeListActivity : BaseBindingActivity<MessageTypeListMainBinding, MessageTypeViewModle, String>(),
    ByRecyclerView.OnRefreshListener, ByRecyclerView.OnLoadMoreListener,
    ISwitchThemeSkinObserver {
    /**
     * Lazy, so only the adapter that onBindingReady picks for the current type is ever built.
     */
    private val messageAdapter: NewsMessageAdapter by lazy { createMessageAdapter() }
    private val commentAdapter: SettingMessageAdapter by lazy { createCommentAdapter() }

    private fun createMessageAdapter(): NewsMessageAdapter = NewsMessageAdapter(intent.getIntExtra("type", 0))

    private fun createCommentAdapter(): SettingMessageAdapter = SettingMessageAdapter(intent.getIntExtra("type", 0))
    /**
     * Indexed directly by the "type" extra, so the type must be 0 to 4. Any other value makes
     * getTitleText throw.
     */
    private var titles = mutableListOf("系统通知", "评论通知", "点赞通知", "粉丝通知", "审核通知")


    override fun onBindingReady() {
        applyStatusBarStyle()
        attachStateViewTo(binding.root)
        super.onBindingReady()
        // Types 0 and 4 use SettingMessageAdapter, and every other type uses NewsMessageAdapter.
        // Each adapter also receives the type.
        if (intent.getIntExtra("type", 0) == 4 || intent.getIntExtra("type", 0) == 0) {
            binding.messageRecycle.adapter = commentAdapter
        } else {
            binding.messageRecycle.adapter = messageAdapter
        }
        binding.messageRecycle.layoutManager = LinearLayoutManager(this)
        binding.messageRecycle.setOnRefreshListener(this)
        binding.messageRecycle.setOnLoadMoreListener(this)
        // A row tap opens its link through AppHelper, passing the link type and the id as a
        // string. Rows without a link do nothing.
        binding.messageRecycle.setOnItemClickListener { view, i ->
            val notification: Notification2 = (binding.messageRecycle.adapter as BaseRecyclerAdapter<*>).getItemData(i) as Notification2
            if (notification.link != null) AppHelper.openByType(notification.link.type.toInt(), notification.link.id.toString() + "", this@MessageTypeListActivity, false)
        }
        binding.messageRecycle.setOnItemChildClickListener { v, position ->
            when (v.id) {
                R.id.like -> {
                    likeComment(position)
                }
                // Avatar or name taps open target type 7 with the sender's id, but only for
                // notifications whose own type is above 0.
                R.id.comment_user_face_id,R.id.u_name_id -> {
                    val ms = (binding.messageRecycle.adapter as BaseRecyclerAdapter<*>).getItemData(position) as Notification2?
                    if (ms != null && ms.type.toInt() > 0) AppHelper.openByType(7, ms.from.id.toString() + "", this@MessageTypeListActivity, false)
                }
                R.id.hf_bg-> {
                    //回复
                    val ms = (binding.messageRecycle.adapter as BaseRecyclerAdapter<*>).getItemData(position) as Notification2
                    // These extras must be set before showCommentDialog, because onCommentSent
                    // reads h_id, h_title, h_type, reply and quote from this same intent.
                    intent.putExtra("h_id", ms.link.id)
                    //主题
                    intent.putExtra("h_title", ms.link.title)
                    //类型
                    intent.putExtra("h_type", ms.link.type.toInt())

                    // When the comment is itself a reply, its parent reply id becomes "reply" and
                    // the comment is quoted. Otherwise the comment is the reply target and any
                    // quote left by an earlier reply is removed, so onCommentSent reads quote as
                    // 0.
                    if (ms.link.comment.reply.toInt() > 0) {
                        intent.putExtra("reply", ms.link.comment.reply.toInt())
                        intent.putExtra("quote", ms.link.comment.id.toInt())
                    } else {
                        intent.putExtra("reply", ms.link.comment.id.toInt())
                        intent.removeExtra("quote")
                    }
                    showCommentDialog("回复 " + ((binding.messageRecycle.adapter as BaseRecyclerAdapter<*>).getItemData(position) as Notification2).from.nick)
                }
                R.id.link_root_id-> {
                    val linkNews: Notification2 = (binding.messageRecycle.adapter as BaseRecyclerAdapter<*>).getItemData(position) as Notification2
                    if (linkNews.link != null) AppHelper.openByType(linkNews.link.type.toInt(), linkNews.link.id.toString() + "", this@MessageTypeListActivity, false)
                }
            }
        }
        // Starts the first load through the same path as the empty-view retry.
        onEmptyLayoutClick()
    }

    override fun onEmptyLayoutClick() {
        onRefresh()
    }

    @OptIn(ExperimentalStdlibApi::class)
    private fun likeComment(c: Int){
        lifecycleScope.launch {
            // Posts to COMMENT_BASE followed by "<comment id>/like". For example, comment id 57
            // gives COMMENT_BASE + "57/like".
            RxHttp.postJson(ApiUrls.COMMENT_BASE + String.format("%d/like", ((binding.messageRecycle.adapter as BaseRecyclerAdapter<*>).getItemData(c) as Notification2).link.comment.id))
                .toAwait(BaseRxHttp.wrapResponseParser<String>(typeOf<String>().javaType))
                .toFlow()
                .catch { e->
                    showError(e)
                }
                .collect {
                    // 点赞成功，更新点赞状态
                    val notification = (binding.messageRecycle.adapter as BaseRecyclerAdapter<*>).getItemData(c) as Notification2
                    // Only the local item is marked liked. The change is then signalled at c + 1,
                    // one past the data index c.
                    notification.setLike(true)
                    (binding.messageRecycle.adapter as BaseRecyclerAdapter<*>).notifyItemChanged(c + 1)
                }
        }
    }

    /**
     * 应用状态栏样式
     */
    private fun applyStatusBarStyle() {
        // The original skin uses the shared night-mode bar setup. Any other skin forces dark
        // status-bar text and a transparent navigation bar. onThemeSkinSwitchRunOnUiThread calls
        // this again after a skin switch.
        if (ThemeSkinManager.getInstance().isOriginalSkin()) {
            applyNightModeImmersionBar()
        } else {
            ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .navigationBarColor(R.color.transparent)
                .init()
        }
    }


    /**
     *  按类型取标题
     */
    override fun getTitleText(): String {
        val t = titles.get(intent.getIntExtra("type", 0))
        return if (StringUtils2.isEmpty2(t)) "" else t
    }

    override fun createViewModel(): MessageTypeViewModle {
        return MessageTypeViewModle()
    }

    /**
     * 获取数据后，更新列表
     */
    override fun onViewModelReady() {
        lifecycleScope.launch {
            // Every state first stops the refresh and load-more indicators, so neither spinner is
            // left running whatever the result.
            viewModel.stateController.collect { state ->
                binding.messageRecycle.setRefreshing(false)
                binding.messageRecycle.loadMoreComplete()

                when(state) {
                    is BaseViewModel.UiState.Empty -> {
                        // An empty result replaces the list with the empty view only when nothing
                        // has been loaded yet.
                        if ((binding.messageRecycle.adapter as BaseRecyclerAdapter<*>).itemCount == 0) {
                            showEmpty()
                        }
                    }
                    is BaseViewModel.UiState.ErrorState -> {
                        // With no rows, the full error view is shown. With rows already present,
                        // only the message is shown and the existing rows stay visible.
                        if ((binding.messageRecycle.adapter as BaseRecyclerAdapter<*>).itemCount == 0) {
                            showError()
                        } else showError(state.message)
                    }
                    is BaseViewModel.UiState.SuccessState<*> -> {
                        val list = state.stateData as? List<*>
                        if (list != null) {
                            // A refresh clears old rows before appending the page, and load-more
                            // only appends. For example, 20 rows plus a 10-item load-more gives 30
                            // rows, while a 10-item refresh gives 10.
                            if (state.refresh == LoadType.Refresh) {
                                (binding.messageRecycle.adapter as BaseRecyclerAdapter<*>).clear()
                            }
                            (binding.messageRecycle.adapter as BaseRecyclerAdapter<Notification2>).addData(list as List<Notification2>)
                            showContent()
                            binding.messageRecycle.visibility = View.VISIBLE

                            // An empty page calls loadMoreEnd() on the list. If the list is still empty
                            // after that, the error view is shown and the list is hidden.
                            if (list.isEmpty()) {
                                // An empty page marks the end of paging. If a refresh returned
                                // nothing, the count is 0, so the error view replaces the list.
                                binding.messageRecycle.loadMoreEnd()
                                if ((binding.messageRecycle.adapter as BaseRecyclerAdapter<*>).itemCount == 0) {
                                    showError()
                                    binding.messageRecycle.visibility = View.GONE
                                }
                            }
                        }
                    }
                    else -> {}
                }
            }
        }
    }

    override fun inflateBinding(inflater: LayoutInflater?): MessageTypeListMainBinding {
        // A null inflater throws here.
        return MessageTypeListMainBinding.inflate(inflater!!)
    }

    /**
     * 上拉加载更多调用
     */
    override fun onLoadMore() {
        // Requests the next page for the same type as the first load.
        viewModel.getTypeListData(intent.getIntExtra("type", 0), LoadType.LoadMore)
    }

    /**
     * 下拉刷新首页调用
     */
    override fun onRefresh() {
        // 重新开启上拉加载更多
        binding.messageRecycle.setLoadMoreEnabled(true)
        // Load-more is re-enabled because an earlier empty page called loadMoreEnd.
        viewModel.getTypeListData(intent.getIntExtra("type", 0), LoadType.Refresh)
    }

    override fun onThemeSkinSwitchRunOnUiThread() {
        applyStatusBarStyle()
    }

    /**
     * 评论发送完毕
     */
    override fun onCommentSent(comment: String?) {
        // Builds a draft from the current user's face, nickname and id, plus the reply and quote
        // stored when the reply dialog was opened.
        val c = Draft()
        val e = UserProfile()
        c.title = intent.getStringExtra("h_title")
        e.setFaceV3(UserManager.getInstance().getUserFace())
        e.setNickV3(UserManager.getInstance().getUserNick())
        e.id = UserManager.getInstance().getUserId()
        c.user = e
        c.contentV3 = comment
        c.reply = intent.getIntExtra("reply", 0)
        c.quote = intent.getIntExtra("quote", 0)
        // The publish URL is COMMENT_PUBLISH, then h_type, a slash and h_id. For example, type 2
        // and id "88" give COMMENT_PUBLISH + "2/88".
        submitComment(c, ApiUrls2.COMMENT_PUBLISH +intent.getIntExtra("h_type",0)+"/" + intent.getStringExtra("h_id"))
        super.onCommentSent(comment)
    }
}
