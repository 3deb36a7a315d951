/*
 * Binds Feed items into a single list layout. The source's face image and title appear only when a
 * source exists. The content text shows only when non-empty. A final line joins the formatted time
 * and the dynamic text. Views are recycled, so every branch sets visibility and text explicitly,
 * and nothing from a previously bound item stays on screen.
 */
package app.ui.adapter2;

import android.content.Context;
import android.widget.ImageView;

import app.util2.AppHelper;
import util.StringUtils2;
import bean.Feed;

import com.app.ThisAppApplication;
import com.taltetro.pullrecycleview.adapter.SuperBaseAdapter;
import com.taltetro.pullrecycleview.adapter.BaseViewHolder2;
import com.melnefen.wmjx.R;

public class DynamicAdapter extends SuperBaseAdapter<Feed> {


    public DynamicAdapter(Context cx)
    {
        super(cx);
    }

    /**
     * Every position returns the same layout, so the adapter has one view type.
     */
    @Override
    protected int getItemType(int position, Feed feed) {
        return R.layout.freely_user_dynamic_item_layout;
    }

    @Override
    protected void convert(BaseViewHolder2 holder, Feed item, int position) {

        // Without a source, the face image is hidden and the title is cleared in this bind.
        if (item.getSource() != null) {

            // An empty face hides the image view, so a recycled row does not keep showing the
            // previous item's picture.
            if (!StringUtils2.isEmpty(item.getSource().getFace())) {
                ImageView source = (ImageView) holder.getView(R.id.netimg_night_img_id);
                ThisAppApplication.showImage(item.getSource().getFace(), source);
                holder.setVisible(R.id.netimg_night_img_id, true);
            } else {
                holder.setVisible(R.id.netimg_night_img_id, false);
            }

            holder.setText(R.id.title_id,  item.getSource().getTitle());

        } else {
            holder.setVisible(R.id.netimg_night_img_id, false);
            holder.setText(R.id.title_id, "");
        }
        if (!StringUtils2.isEmpty(item.getContent())) {
            holder.setVisible(R.id.comment_title_id, true);
            holder.setText(R.id.comment_title_id,item.getContent());
        } else {
            holder.setVisible(R.id.comment_title_id, false);
        }

        // getIntime is multiplied by 1000L to turn seconds into the milliseconds formatMillis
        // expects. The long literal keeps the product in long arithmetic. Two spaces separate the
        // time from the dynamic text.
        holder.setText(R.id.time_id,AppHelper.formatMillis(item.getIntime()*1000L, "yyyy-MM-dd HH:mm") + "  " + item.getDynamic());
    }


}
