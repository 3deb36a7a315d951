/*
 * Adapts convenient service items into two kinds of rows. Group items get a title-only header
 * layout. Other items get a layout with a banner image that is loaded through
 * ThisAppApplication.showImage. getItemType and convert both branch on isGroup, so the image is
 * bound only in rows whose layout was chosen for non-group items.
 */
package app.ui.service;

import android.content.Context;

import com.app.ThisAppApplication;
import com.taltetro.pullrecycleview.adapter.BaseViewHolder2;
import com.melnefen.wmjx.R;

import app.bean.ConvenientServiceItem;
import me.panpf.sketch.request.DisplayOptions;
import list.adapter.ReadStateAdapter;
import me.panpf.sketch.SketchImageView;
import me.panpf.sketch.viewfun.FunctionCallbackView;

public class ConvenientServiceAdapter extends ReadStateAdapter<ConvenientServiceItem> {

    public ConvenientServiceAdapter(Context context) {
        super(context);
    }

    @Override
    protected void convert(BaseViewHolder2 holder, ConvenientServiceItem item, int position) {

        holder.setText(R.id.title_id, item.getTitle());

        if (!item.isGroup()) {
            FunctionCallbackView imageView = (SketchImageView) holder.getView(R.id.banner_id);
            // Copies fresh default DisplayOptions into the view's options before loading. This
            // clears settings left from an earlier bind of a recycled view.
            imageView.getOptions().copy(new DisplayOptions());
            ThisAppApplication.showImage(item.getImgUrl(),imageView);
        }

    }

    @Override
    protected int getItemType(int position, ConvenientServiceItem item) {

        // Group items get the header layout, and every other item gets the image layout.
        if (item.isGroup())
            return R.layout.convenient_service_item_group_layout;
        return R.layout.convenient_service_item_layout;
    }

}
