/*
 * Binds TopicalDetail items in one shared layout: a cover image loaded from the item's face and
 * the title prefixed with '#', followed by the base ReadStateAdapter binding.
 */
package app.adapter2;

import android.content.Context;
import android.widget.ImageView;

import com.app.ThisAppApplication;
import com.taltetro.pullrecycleview.adapter.BaseViewHolder2;
import com.melnefen.wmjx.R;

import app.topical.TopicalDetail;
import list.adapter.ReadStateAdapter;

/**
 * The short-video subject square: each subject's picture and title.
 */
public class SubjectSquareAdapter extends ReadStateAdapter<TopicalDetail> {

    public SubjectSquareAdapter(Context context) {
        super(context);
    }

    @Override
    protected void convert(BaseViewHolder2 holder, TopicalDetail item, int position) {
        ThisAppApplication.showImageCover(item.getFace(), (ImageView) holder.getView(R.id.face_id));
        // The '#' is added for display only: a title "Spring" shows as "#Spring", and the item's
        // stored title is unchanged.
        holder.setText(R.id.title_id, "#" + item.getTitle());
        super.convert(holder, item, position);
    }

    @Override
    protected int getItemType(int position, TopicalDetail item) {
        return R.layout.freely_news_list_topic_item_layout;
    }
}
