/*
 * Displays a message list in which entries with type -1 become empty separator rows and all other
 * entries become notice rows. A notice row binds several parts: its title; an arrow for types 1 to
 * 3, or a relative time for other types with a positive intime; an emoji-rendered remark; an
 * unread badge from count; and a logo that is either a drawable resource id or a loaded image. Its
 * divider is hidden on the last row. moveItem reorders the backing list and refreshes every row in
 * the affected range.
 */
package app.message.adapter

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.core.loadImage
import app.image.display.displayImage
import app.image.option.ImageOptions
import app.image.request.ImageDsl
import app.message.bean.AppMessageListBean
import app.util2.AppHelper
import util.StringUtils2
import com.ralmeria.chat_layout.emoji.FaceManager
import com.app.theme.view.SkinImageView
import com.app.ui.view.BadgeTextView
import com.melnefen.wmjx.R
import me.jingbin.library.adapter.BaseByRecyclerViewAdapter
import me.jingbin.library.adapter.BaseByViewHolder

class MessageListAdapter :
    BaseByRecyclerViewAdapter<AppMessageListBean, BaseByViewHolder<AppMessageListBean>>() {

    override fun getItemViewType(position: Int): Int {
        val messageBean = getItemData(position)
        return if (messageBean.type == -1) {
            -1
        } else {
            0
        }
    }


    /**
     * 移动数据
     *
     * @param fromPosition 起始位置
     * @param toPosition   目的位置
     */
    fun moveItem(fromPosition: Int, toPosition: Int) {
        // The item is removed first and then inserted at toPosition, so toPosition is its final
        // index. Example: moving 2 to 5 leaves the item at index 5.
        val item = getData().removeAt(fromPosition)
        getData().add(toPosition, item)
        notifyItemMoved(fromPosition, toPosition)
        // Rebinds every row between the two positions, because bindings depend on position, such
        // as the last-row divider. Example: moving from 4 to 1 refreshes a range starting at 1
        // with count 4.
        notifyItemRangeChanged(
            Math.min(fromPosition, toPosition),
            Math.abs(fromPosition - toPosition) + 1
        )
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseByViewHolder<AppMessageListBean> {
        return if (viewType == -1) {
            SeparatorViewHolder(parent, R.layout.app_message_fgx_item_layout)
        } else {
            NoticeViewHolder(parent, R.layout.app_message_sys_item_layout)
        }

    }


    private inner class NoticeViewHolder(parent: ViewGroup?, layoutId: Int) :
        BaseByViewHolder<AppMessageListBean>(parent, layoutId) {

        private fun configureDisplay(builder: ImageDsl.Builder) {
            builder.setOptions(
                ImageOptions()
            )
        }


        override fun onBaseBindView(
            holder: BaseByViewHolder<AppMessageListBean>,
            bean: AppMessageListBean,
            position: Int
        ) {
            holder.setText(butterknife.R.id.title, bean.title)

            // Types 1, 2 and 3 bind identically, with the arrow shown and the time hidden. A null
            // type falls through to the else branch.
            if (bean.type != null && bean.type == 1) {
                holder.setVisible(R.id.jt, true)
                holder.setVisible(butterknife.R.id.time, false)

            } else if (bean.type != null && bean.type == 2) {
                holder.setVisible(R.id.jt, true)
                holder.setVisible(butterknife.R.id.time, false)
            } else if (bean.type != null && bean.type == 3) {
                holder.setVisible(R.id.jt, true)
                holder.setVisible(butterknife.R.id.time, false)
            } else {
                holder.setVisible(R.id.jt, false)
                if (bean.intime > 0) {
                    holder.setVisible(butterknife.R.id.time, true)
                    // intime is multiplied by 1000 before formatting. Example: 1,700,000,000
                    // becomes 1,700,000,000,000.
                    holder.setText(
                        butterknife.R.id.time,
                        AppHelper.formatRelativeTime(
                            AppHelper.formatDateTime(bean.intime * 1000),
                            "yyyy-MM-dd HH:mm", true
                        )
                    )
                } else {
                    holder.setVisible(butterknife.R.id.time, false)
                }

            }
            // An empty remark hides the view, but the remark is still passed to the emoji renderer
            // below.
            if (StringUtils2.isEmpty(bean.remark)) {
                holder.setVisible(R.id.remark, false)
            } else {
                holder.setVisible(R.id.remark, true)
            }
            FaceManager.handlerEmojiTextTextView(
                holder.getView(
                    R.id.remark
                ) as TextView?,
                FaceManager.EMOJI_REGEX,
                bean.remark,
                0.6
            )

            val count = bean.count
            // When count is null the badge is hidden, so a reused view shows no stale count.
            if (count != null) {
                // The badge count is set even when it is zero or negative; only the badge's
                // visibility depends on the sign.
                if (count > 0) {
                    holder.setVisible(
                        R.id.msg_num_root_id,
                        true
                    )
                } else {
                    holder.setVisible(R.id.msg_num_root_id, false)
                }

                (holder.getView(R.id.msg_num_root_id) as BadgeTextView?)!!.setBadgeCount(
                    count, false
                )
            } else {
                holder.setVisible(R.id.msg_num_root_id, false)
            }


            // A numeric face is treated as a drawable resource id and applied twice: directly,
            // then through displayImage with default ImageOptions. Any face that isNumeric rejects
            // is loaded as a circular image instead.
            if (AppHelper.isNumeric(bean.face)) {

                val face = bean.face
                if (face != null) {
                    val ResFace = face.toInt()

                    (holder.getView(R.id.logo) as SkinImageView?)!!.setImageResource(
                        ResFace
                    )
                    (holder.getView(R.id.logo) as ImageView).displayImage(ResFace, this::configureDisplay)
                }

            } else {
                (holder.getView(R.id.logo) as ImageView).loadImage(bean.face, isCircle = true)
            }
            // itemCount is read from the outer adapter, so the divider is hidden only on the last
            // row of the whole list.
            if (position == this@MessageListAdapter.itemCount - 1) {
                holder.setVisible(R.id.fgx, false)
            } else {
                holder.setVisible(R.id.fgx, true)
            }

        }
    }


    /**
     * Binds nothing, because the layout alone draws the separator. It is not an inner class, since
     * it reads no adapter state.
     */
    private class SeparatorViewHolder(parent: ViewGroup?, layoutId: Int) :
        BaseByViewHolder<AppMessageListBean>(parent, layoutId) {
        override fun onBaseBindView(
            holder: BaseByViewHolder<AppMessageListBean>,
            bean: AppMessageListBean,
            position: Int
        ) {
        }
    }

}
