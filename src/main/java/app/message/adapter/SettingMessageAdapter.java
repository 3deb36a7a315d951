/*
 * Binds one notification row with an optional linked title and banner image, the notification
 * content and its time. It uses the same stype rule as the news row: "1" in the face URL's query
 * selects the alternate banner slot; otherwise the regular slot is used when the URL is non-empty.
 * Visibility and the title's bottom constraint are set in every branch because rows are recycled.
 * Only the link area gets a click listener.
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

public class SettingMessageAdapter extends BaseRecyclerAdapter<Notification2> {
    private int type;

    public SettingMessageAdapter(int type) {
        super(R.layout.message_list_item_setting_layout);
        this.type = type;
    }

    @Override
    protected void bindView(BaseByViewHolder<Notification2> holder, Notification2 item, int position) {
        String face;
        Notification2.Link link = item.getLink();
        // With a link, the title is always shown, even when it is empty; the news row hides an
        // empty title.
        if (link!=null) {
            holder.setText(R.id.title_id, link.getTitle());
            holder.setVisible(R.id.title_id, true);

            holder.setVisible(R.id.link_root_id, true);

            face = link.getFace();
            String s = AppHelper.getQueryParam("stype", face);

            // When stype is "1", the face loads into the alternate banner slot, and the title's
            // bottom constraint is cleared with -1 (UNSET). Otherwise a non-empty face goes into
            // the regular slot, and the title is aligned to that slot.
            if(!StringUtils2.isEmpty(s)&&s.equals("1")){
                ((ConstraintLayout.LayoutParams)holder.getView(R.id.title_id).getLayoutParams()).bottomToBottom = -1;
                holder.setVisible(R.id.netimg_night_img_id_root,false);

                holder.setVisible(R.id.netimg_night_img1_id_root, true);
                ThisAppApplication.showImageBanner(face, (ImageView) holder.getView(R.id.netimg_night_img1_id));
            } else {
                holder.setVisible(R.id.netimg_night_img1_id_root,false);
                if (!StringUtils2.isEmpty(face)) {
                    ((ConstraintLayout.LayoutParams)holder.getView(R.id.title_id).getLayoutParams()).bottomToBottom = R.id.netimg_night_img_id_root;

                    ThisAppApplication.showImageBanner(face, (ImageView) holder.getView(R.id.netimg_night_img_id));

                    holder.setVisible(R.id.netimg_night_img_id_root, true);
                } else {
                    ((ConstraintLayout.LayoutParams)holder.getView(R.id.title_id).getLayoutParams()).bottomToBottom = -1;

                    holder.setVisible(R.id.netimg_night_img_id_root, false);
                }
            }
        } else {
            holder.setVisible(R.id.title_id, false);
            holder.setVisible(R.id.link_root_id, false);
        }

        // The content goes into the view with id title from butterknife.R. That view is hidden
        // when the content is empty, and its text is set either way.
        if(StringUtils2.isEmpty(item.getContent())){
            holder.setVisible(butterknife.R.id.title,false);
        }else{
            holder.setVisible(butterknife.R.id.title,true);
        }

        holder.setText(butterknife.R.id.title, item.getContent());

        // Seconds are converted to milliseconds in long arithmetic before formatting.
        holder.setText(R.id.title_time, AppHelper.formatMillis(item.getIntime() * 1000L, "yyyy-MM-dd HH:mm"));
        holder.addOnClickListener(R.id.link_root_id);
    }
}
