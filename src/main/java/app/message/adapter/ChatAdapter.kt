/*
 * Shows a chat conversation in a RecyclerView with two row layouts. Messages whose to_id is
 * positive use the right-hand layout and show the current user's avatar from UserManager. All
 * other messages use the left-hand layout and show the avatar set through setAvatar. Both row
 * holders share bindText, which renders emoji in the message text, shows the time label only when
 * tempTime is non-empty, and registers a click on the avatar. Older messages can be prepended with
 * addDataToFront.
 */
package app.message.adapter

import android.view.ViewGroup
import android.widget.TextView
import app.core.loadImage
import user.UserManager
import util.StringUtils2
import com.ralmeria.chat_layout.emoji.FaceManager
import com.melnefen.chat.model.TextMessage
import com.melnefen.wmjx.R
import me.jingbin.library.adapter.BaseByRecyclerViewAdapter
import me.jingbin.library.adapter.BaseByViewHolder
import me.panpf.sketch.SketchImageView

/**
 * @describe 聊天适配器
 */
class ChatAdapter :
    BaseByRecyclerViewAdapter<TextMessage, BaseByViewHolder<TextMessage>>()
{
    private var avatarUrl: String? = ""


    override fun addData(data: List<TextMessage>) {
        super.addData(data)
    }


    /**
     * Example: to_id 5 gives type 0, a right row. A to_id of 0 or a negative value gives type 1, a
     * left row.
     */
    override fun getItemViewType(position: Int): Int {
        return if (getItemData(position).to_id > 0) {
            0
        } else {
            1
        }
    }


    /**
     * 插入到列表开头
     */
    fun addDataToFront(data: List<TextMessage>) {
        // getData() is changed directly, so this insert notification with the same count is what
        // keeps the displayed positions aligned with the list.
        getData().addAll(0, data)
        notifyItemRangeInserted(0, data.size)
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseByViewHolder<TextMessage> {
        return if (viewType == 0) {
            RightViewHolder(parent, R.layout.chat_msg_right_item_layout)
        } else {
            LeftViewHolder(parent, R.layout.chat_msg_left_item_layout)
        }

    }


    fun setAvatar(avatar: String?) {
        avatarUrl = avatar
        // Triggers a full refresh because every left row shows this one avatar.
        notifyDataSetChanged()
    }


    private inner class LeftViewHolder(parent: ViewGroup?, layoutId: Int) :
        BaseByViewHolder<TextMessage>(parent, layoutId) {
        override fun onBaseBindView(
            holder: BaseByViewHolder<TextMessage>,
            bean: TextMessage,
            position: Int
        ) {
            bindText(bean, holder, position)
            loadAvatar(holder)
        }
    }


    private inner class RightViewHolder(parent: ViewGroup?, layoutId: Int) :
        BaseByViewHolder<TextMessage>(parent, layoutId) {
        override fun onBaseBindView(
            holder: BaseByViewHolder<TextMessage>,
            bean: TextMessage,
            position: Int
        ) {
            bindText(bean, holder, position)
            loadDefaultAvatar(holder)
        }
    }

    private fun loadAvatar(holder: BaseByViewHolder<TextMessage>) {
        (holder.getView(R.id.chat_face) as SketchImageView).loadImage(avatarUrl, isCircle = true)
    }

    private fun loadDefaultAvatar(holder: BaseByViewHolder<TextMessage>) {
        (holder.getView(R.id.chat_face) as SketchImageView).loadImage(
            UserManager.getInstance().getAvatar(),
            isCircle = true,
        )
    }


    private fun bindText(
        bean: TextMessage,
        holder: BaseByViewHolder<TextMessage>,
        position: Int
    ) {
        FaceManager.handlerEmojiText(
            holder.getView(R.id.chat_txt) as TextView?, FaceManager.EMOJI_REGEX,
            bean.message
        )
        if (!StringUtils2.isEmpty(bean.tempTime)) {
            holder.setVisible(R.id.chat_time, true)
            holder.setText(R.id.chat_time, bean.tempTime)
        } else {
            // The label is hidden explicitly so that a recycled holder does not keep the previous
            // message's time.
            holder.setVisible(R.id.chat_time, false)
        }


        // Registered on every bind for both row types, so avatar taps reach the adapter's click
        // handling.
        holder.addOnClickListener(R.id.chat_face)


    }

}
