/*
 * Binds circle rows with a cover image, title, description and follow button, choosing between two
 * layouts by a follow mode flag. convert fills the shared views and then calls onBindItem, which
 * sets the follow button's text, background and color from the item's follow state. Unlike the
 * sibling adapters, it does not call the parent convert.
 */
package circle;

import android.content.Context;
import android.widget.ImageView;

import circle2.Circle;
import com.app.ThisAppApplication;
import com.taltetro.pullrecycleview.adapter.BaseViewHolder2;
import com.taltetro.pullrecycleview.adapter.SuperBaseAdapter;
import com.melnefen.wmjx.R;

import list.adapter.ReadStateAdapter;

public class CircleSquareAdapter extends ReadStateAdapter<Circle> {

    /**
     * Defaults to 0, and only the value 1 selects the follow-circle layout.
     */
    private int followMode;

    public CircleSquareAdapter(Context context) {
        super(context);
    }

    @Override
    protected void convert(BaseViewHolder2 holder, Circle item, int position) {
        // The image load is skipped when the inflated layout has no view with the face id.
        if (holder.getView(R.id.face_id) != null) {
            ThisAppApplication.showImageCover(item.getFace(), (ImageView) holder.getView(R.id.face_id));
        }
        holder.setText(R.id.title_id, item.getTitle());
        holder.setText(R.id.remark_id, item.getDescription());
        holder.setOnChildClickListener(R.id.add_bt_id, new SuperBaseAdapter.OnItemChildClickListener());
        onBindItem(holder, item, position);
    }

    @Override
    protected int getItemType(int viewType, Circle item) {
        if(followMode==1)
         return R.layout.user_follow_circle_square_item_layout;
        return R.layout.circle_square_list_item_layout;
    }

    public void setFollowMode(int followMode) {
        this.followMode = followMode;
    }

    @Override
    protected void onBindItem(BaseViewHolder2 holder, Circle item, int position) {
        if (item.isHasFollow()) {
            holder.setText(R.id.add_bt_id, "已关注");
            holder.setBackgroundResource(R.id.add_bt_id, R.drawable.circle_add_yes_bt_bg);
            holder.setTextColor(R.id.add_bt_id, ThisAppApplication.getInstance().getResources().getColor(R.color.circle_add_yes_text_color));
        } else {
            holder.setBackgroundResource(R.id.add_bt_id, R.drawable.circle_add_no_bt_bg);
            holder.setTextColor(R.id.add_bt_id, ThisAppApplication.getInstance().getResources().getColor(R.color.circle_add_no_text_color));
            holder.setText(R.id.add_bt_id, "+关注");
        }
    }
}
