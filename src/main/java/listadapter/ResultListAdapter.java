/*
 * Fills search result rows: convert writes each item's title, loads its face image into the row
 * with a placeholder drawable, then calls the parent's convert; all positions use one layout.
 */
package listadapter;

import android.content.Context;
import android.widget.ImageView;

import com.app.ThisAppApplication;
import com.taltetro.pullrecycleview.adapter.BaseViewHolder2;
import com.melnefen.wmjx.R;

import app.search.ItemFaceTitle;
import list.adapter.ReadStateAdapter;

/**
 * Search results of one category: the item's picture and title.
 */
public class ResultListAdapter extends ReadStateAdapter<ItemFaceTitle> {

    public ResultListAdapter(Context context) {
        super(context);
    }

    @Override
    protected void convert(BaseViewHolder2 holder, ItemFaceTitle item, int position) {
        holder.setText(R.id.search_result_title_id, item.getTitle());
        ThisAppApplication.showImageWithPlaceholder(item.getFace(), (ImageView) holder.getView(R.id.search_result_face_id), R.drawable.skin_user_center_face);
        super.convert(holder, item, position);
    }

    @Override
    protected int getItemType(int position, ItemFaceTitle item) {
        // Every position and item get the same layout, so all rows share one view type.
        return R.layout.search_result_item_layout;
    }
}
