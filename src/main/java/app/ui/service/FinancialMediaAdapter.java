/*
 * Adapts financial media items into two kinds of rows. It is built like ConvenientServiceAdapter,
 * but non-group items use their own layout. Group items show only a title. Other items reset the
 * banner's display options and then load the image URL with ThisAppApplication.showImage.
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

public class FinancialMediaAdapter extends ReadStateAdapter<ConvenientServiceItem> {

    public FinancialMediaAdapter(Context context) {
        super(context);
    }

    @Override
    protected void convert(BaseViewHolder2 holder, ConvenientServiceItem item, int position) {

        holder.setText(R.id.title_id, item.getTitle());

        if (!item.isGroup()) {
            FunctionCallbackView imageView = (SketchImageView) holder.getView(R.id.banner_id);
            // Overwrites the view's options with new defaults, so nothing carries over from a
            // previous item bound to this view.
            imageView.getOptions().copy(new DisplayOptions());
            ThisAppApplication.showImage(item.getImgUrl(), imageView);
        }

    }

    @Override
    protected int getItemType(int position, ConvenientServiceItem item) {

        // The group header layout is shared with ConvenientServiceAdapter. Only the non-group
        // layout differs.
        if (item.isGroup())
            return R.layout.convenient_service_item_group_layout;
        return R.layout.financial_media_item_layout;
    }


}
