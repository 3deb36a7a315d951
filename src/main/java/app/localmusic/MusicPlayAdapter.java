/*
 * Binds each track row with title, singer, cover and a play icon chosen by comparing the row's
 * position with playingPosition. The caller sets that index and must refresh the rows itself,
 * since setPlayingPosition notifies nothing. Subclasses fall back to this convert and getItemType
 * for plain track rows.
 */
package app.localmusic;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.app.ThisAppApplication;
import com.app.bean.litevedio.music.MusicTrack;
import com.melnefen.wmjx.R;
import com.taltetro.pullrecycleview.adapter.BaseViewHolder2;
import com.taltetro.pullrecycleview.adapter.SuperBaseAdapter;

import list.adapter.ReadStateAdapter;

/**
 * Music rows with a play toggle: the playing row (list index playingPosition) shows the pause icon
 * and its add button; the add and fave buttons report child clicks to the fragment.
 */
public class MusicPlayAdapter extends ReadStateAdapter<MusicTrack> {
    /**
     * -1 matches no row, so nothing shows as playing until an index is set.
     */
    private int playingPosition = -1;

    public MusicPlayAdapter(Context context) {
        super(context);
    }

    public void setPlayingPosition(int position) {
        playingPosition = position;
    }

    /**
     * A null view is ignored; hidden means GONE, so the button takes no space.
     */
    public void setAddButtonVisible(View addButton, boolean visible) {
        if (addButton != null) {
            addButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    protected void convert(BaseViewHolder2 holder, MusicTrack item, int position) {
        holder.setText(R.id.music_list_item_title_id, item.getTitle());
        holder.setText(R.id.music_list_item_singer_id, item.getSinger());
        ThisAppApplication.showImageCover(item.getFace(), (ImageView) holder.getView(R.id.music_list_item_face_id));
        boolean playing = position == playingPosition;
        holder.setBackgroundResource(R.id.music_list_icon_click_play_id, playing ? R.drawable.music_new_play_video_puse : R.drawable.music_new_play_video);
        setAddButtonVisible(holder.getView(R.id.music_list_icon_click_add), playing);
        // Only a collected value of 1 shows the collected label; any other value shows the plain
        // one.
        holder.setText(R.id.music_list_icon_click_fave, item.getCollected() == 1 ? "已收藏" : "收藏");
        holder.setOnChildClickListener(R.id.music_list_icon_click_add, new SuperBaseAdapter.OnItemChildClickListener());
        holder.setOnChildClickListener(R.id.music_list_icon_click_fave, new SuperBaseAdapter.OnItemChildClickListener());
        super.convert(holder, item, position);
    }

    @Override
    protected int getItemType(int position, MusicTrack item) {
        return R.layout.music_play_list_item_layout;
    }
}
