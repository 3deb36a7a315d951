/*
 * Shows the music types as rows of names, with selectedPosition marking the highlighted one. A
 * click moves the highlight to the clicked row, refreshes only the old and the new row, and passes
 * the type's id, not its position, to the listener. setItemWidth forces every row to one fixed
 * width once it is above 0.
 */
package adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.example.yougusdk.bean.MusicType;
import com.melnefen.wmjx.R;

import java.util.List;

import base.BaseAdapter;
import base.ViewHolder;

/**
 * The background-music types; a tap selects the type and hands its id to the listener.
 */
public class MusicTypeAdapter extends BaseAdapter<MusicType> {

    public interface Listener {
        void onTypeSelected(int position);
    }

    private final Listener listener;
    /**
     * 0 keeps the width from the item layout; only values above 0 override it.
     */
    private int itemWidth = 0;
    private int selectedPosition = 0;

    public MusicTypeAdapter(Context context, List<MusicType> list, Listener listener) {
        super(context, list);
        this.listener = listener;
    }

    public void setItemWidth(int itemWidth) {
        this.itemWidth = itemWidth;
        notifyDataSetChanged();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_music_type;
    }

    @Override
    protected void bindItem(ViewHolder holder, MusicType bean, int position) {
        if (itemWidth > 0) {
            ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
            lp.width = itemWidth;
            holder.itemView.setLayoutParams(lp);
        }
        holder.setText(R.id.tvMusicName, bean.getTypeName());
        holder.getTextView(R.id.tvMusicName).setTextColor(context.getResources().getColor(position == selectedPosition
                ? R.color.hot_onttype_txt_select_color : R.color.hot_onttype_txt_numbig_color));
        holder.itemView.setOnClickListener(v -> {
            int old = selectedPosition;
            // Reads the holder's position at click time rather than the captured position, which
            // can be stale after rows are inserted or removed.
            selectedPosition = holder.getBindingAdapterPosition();
            notifyItemChanged(old);
            notifyItemChanged(selectedPosition);
            listener.onTypeSelected(bean.getId());
        });
    }
}
