/*
 * Shows a grid of year items, each as a banner image scaled to a fixed ratio, with a marker shown
 * only on selected items.
 */
package app.ui.yearlist;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import app.model.AppModel;
import app.util2.AppUtils;
import com.app.ThisAppApplication;
import com.taltetro.pullrecycleview.adapter.BaseViewHolder2;
import com.melnefen.wmjx.R;
import list.adapter.ReadStateAdapter;

import java.util.List;

public class YearListAdapter extends ReadStateAdapter<AppModel> {

    @Override
    protected void convert(BaseViewHolder2 holder, AppModel news, int position) {
        // The target size is the screen width less eight space_12 margins, cut to an int, then
        // divided by 4: with a 1080px screen and 36px spacing, (1080 - 288) / 4 gives 198.
        AppUtils.scaleViewHeight(holder.getView(R.id.new_year_item_img_id), 1335, 750,(int)(AppUtils.getScreenWidth()- ThisAppApplication.getInstance().getResources().getDimension(R.dimen.space_12) *8)/4);
        ThisAppApplication.showImageCover(news.getBanner(), (ImageView) holder.getView(R.id.new_year_item_img_id));
        // Visibility is set on both branches, so a reused row never keeps a stale marker.
        if(news.isSelect()){
            holder.getView(R.id.year_reset_select_id).setVisibility(View.VISIBLE);
        }else{
            holder.getView(R.id.year_reset_select_id).setVisibility(View.GONE);
        }
        // The base adapter's own binding runs last, after this item's image and marker are set.
        super.convert(holder, news, position);
    }

    @Override
    protected int getItemType(int viewType, AppModel news) {
        // Every item uses the same layout whatever its view type.
        return R.layout.new_year_item_img_layout;
    }

    public YearListAdapter(Context context) {
        super(context);
    }

    /**
     * Returns the adapter's own list, so changes to it are changes to the adapter's data.
     */
    public List<AppModel> getData() {
        return this.data;
    }
}
