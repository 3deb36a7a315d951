/*
 * Binds one notification row from a Notification2: sender avatar and nickname, an optional remark,
 * an optional linked item with one of two image slots, a title, the like state and a formatted
 * time. Recycled rows keep their old state, so each branch sets visibility, and the title's bottom
 * constraint, explicitly both ways. The link's face URL picks the layout: a stype query parameter
 * equal to "1" selects the alternate image slot; otherwise the regular slot is used when the URL
 * is non-empty. Click listeners go on the link, avatar and name, and also on the reply area and
 * like button when a comment exists.
 */
package app.message.adapter;

import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.message.bean.Notification2;
import app.util2.AppHelper;
import util.StringUtils2;
import com.app.ThisAppApplication;
import com.melnefen.wmjx.R;

import me.jingbin.library.adapter.BaseByViewHolder;
import me.jingbin.library.adapter.BaseRecyclerAdapter;

/**
 * 新闻提醒
 */
public class NewsMessageAdapter extends BaseRecyclerAdapter<Notification2> {
    private int type;

    /**
     * The type argument is stored, and the row layout passed to the base class is inflated for
     * every item.
     */
    public NewsMessageAdapter(int type) {
        super(R.layout.message_list_item_news_layout);
        this.type = type;
    }

    @Override
    protected void bindView(BaseByViewHolder<Notification2> holder, Notification2 item, int position) {
        ThisAppApplication.showImageWithPlaceholder(item.getFrom().getFace(), (ImageView) holder.getView(R.id.comment_user_face_id), R.drawable.skin_user_center_face);
        holder.setText(R.id.u_name_id, item.getFrom().getNick());

        if (!StringUtils2.isEmpty(item.getContent())) {
            holder.setText(R.id.remark_id, item.getContent());
            holder.setVisible(R.id.remark_id, true);
        } else {
            holder.setVisible(R.id.remark_id, false);
        }

        Notification2.Link link = item.getLink();

        String face;
        if (link!=null) {
            // The reply area and its two click targets are active only when the link carries a
            // comment.
            if (link.getComment() == null) {
                holder.setVisible(R.id.comment_root_id, false);
            }else{
                holder.setVisible(R.id.comment_root_id, true);

                holder.addOnClickListener(R.id.hf_bg);
                holder.addOnClickListener(R.id.like);
            }

            holder.setVisible(R.id.link_root_id, true);
            face = link.getFace();
            // Reads stype from the face URL's query string; its value decides which image slot is
            // shown.
            String s = AppHelper.getQueryParam("stype", face);

            holder.setText(R.id.title_id, link.getTitle());
            if(StringUtils2.isEmpty(link.getTitle())){
                holder.setVisible(R.id.title_id,false);
            }else{
                holder.setVisible(R.id.title_id,true);
            }

            // When stype is "1", the title is hidden even if it was shown above, and the regular
            // image is hidden. The face loads into the alternate slot. Setting bottomToBottom to
            // -1 (UNSET) stops the title from aligning to the hidden image.
            if (!StringUtils2.isEmpty(s)&&s.equals("1")) {
                holder.setVisible(R.id.title_id,false);

                holder.setVisible(R.id.netimg_night_img_id_root, false);
                ((ConstraintLayout.LayoutParams)holder.getView(R.id.title_id).getLayoutParams()).bottomToBottom = -1;

                ThisAppApplication.showImage(face, (ImageView) holder.getView(R.id.netimg_night_img1_id));
                holder.setVisible(R.id.netimg_night_img1_id_root, true);
            }else {
                holder.setVisible(R.id.netimg_night_img1_id_root, false);

                // A non-empty face goes into the regular slot, and the title's bottom aligns to
                // that slot's root. Without a face, the slot is hidden and the title constraint is
                // cleared.
                if (!StringUtils2.isEmpty(face)) {
                    ThisAppApplication.showImage(face, (ImageView) holder.getView(R.id.netimg_night_img_id));
                    holder.setVisible(R.id.netimg_night_img_id_root, true);

                    ((ConstraintLayout.LayoutParams)holder.getView(R.id.title_id).getLayoutParams()).bottomToBottom = R.id.netimg_night_img_id_root;
                } else {

                    holder.setVisible(R.id.netimg_night_img_id_root, false);
                    ((ConstraintLayout.LayoutParams)holder.getView(R.id.title_id).getLayoutParams()).bottomToBottom = -1;
                }
            }

        } else {
            // Without a link, the comment area, the link area and the alternate image slot are all
            // hidden.
            holder.setVisible(R.id.comment_root_id, false);
            holder.setVisible(R.id.link_root_id, false);
            holder.setVisible(R.id.netimg_night_img1_id_root, false);
        }

        if (!StringUtils2.isEmpty(item.getTitle())) {
            holder.setText(R.id.type_title_id, item.getTitle());
            holder.setVisible(R.id.type_title_id, true);
        } else {
            holder.setVisible(R.id.type_title_id, false);
        }

        // The like button's background shows whether the item is already liked.
        if(item.isLike()){
            holder.setBackgroundRes(R.id.like,R.mipmap.freely_zan_yes);
        }else{
            holder.setBackgroundRes(R.id.like,R.mipmap.freely_zan_not);
        }

        // getIntime is in seconds; multiplying by 1000L gives milliseconds in long arithmetic, so
        // 90 becomes 90000 before formatting.
        holder.setText(R.id.time_id, AppHelper.formatMillis(item.getIntime() * 1000L, "yyyy-MM-dd HH:mm"));
        holder.addOnClickListener(R.id.link_root_id);
        holder.addOnClickListener(R.id.comment_user_face_id);
        holder.addOnClickListener(R.id.u_name_id);
    }
}
