/*
 * Adds three row kinds to the playable track list, chosen by each track's type value. convert and
 * getItemType switch on the same values so that binding matches the layout, and any other type
 * falls back to the parent's play row. The names shown in the type 2 row come from setGroups,
 * separately from the track list, and each becomes a clickable view.
 */
package app.localmusic;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.bean.litevedio.music.MusicGroup;
import com.app.bean.litevedio.music.MusicTrack;
import com.app.ui.activity.litevideo.music.LiteMusicSortItemMainActivity;
import com.melnefen.wmjx.R;
import com.taltetro.pullrecycleview.adapter.BaseViewHolder2;
import com.taltetro.pullrecycleview.adapter.SuperBaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The music home list: type 1 rows are separators, type 2 the song-list groups, type 3 section
 * titles (a child click opens the section), any other type a playable track.
 */
public class MusicListAdapter extends MusicPlayAdapter {
    /**
     * Never null: setGroups turns null into an empty list so bindGroups can always iterate.
     * setGroups notifies nothing, so a new list shows on the next bind.
     */
    private List<MusicGroup> groups = new ArrayList<>();

    public MusicListAdapter(Context context) {
        super(context);
    }

    public void setGroups(List<MusicGroup> groups) {
        this.groups = groups == null ? new ArrayList<>() : groups;
    }

    @Override
    protected void convert(BaseViewHolder2 holder, MusicTrack item, int position) {
        switch (item.getType()) {
            case 1:
                // A separator row has nothing to bind.
                break;
            case 2:
                bindGroups(holder);
                break;
            case 3:
                holder.setText(R.id.search_music_lite_title_id, item.getTitle());
                holder.setOnChildClickListener(R.id.search_music_lite_title_click_id, new SuperBaseAdapter.OnItemChildClickListener());
                break;
            default:
                super.convert(holder, item, position);
        }
    }

    private void bindGroups(BaseViewHolder2 holder) {
        LinearLayout root = holder.getView(R.id.music_list_group_root_id);
        // Needed because a recycled row keeps the names it had; without clearing, each bind would
        // add another full set.
        root.removeAllViews();
        for (MusicGroup group : groups) {
            TextView name = (TextView) LayoutInflater.from(root.getContext()).inflate(R.layout.music_list_group_name_layout, root, false);
            name.setText(group.getName());
            name.setOnClickListener(v -> openGroup(v, group));
            root.addView(name);
        }
    }

    /**
     * Passes the group's id, its name as title and type 1. An activity context starts it for a
     * result with request code 1; any other context needs the new-task flag to start an activity.
     */
    private void openGroup(View v, MusicGroup group) {
        Intent intent = new Intent(v.getContext(), LiteMusicSortItemMainActivity.class);
        intent.putExtra("id", group.getId());
        intent.putExtra("title", group.getName());
        intent.putExtra("type", 1);
        if (v.getContext() instanceof Activity) {
            ((Activity) v.getContext()).startActivityForResult(intent, 1);
        } else {
            v.getContext().startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    /**
     * Must return layouts for the same type values that convert handles, or a row would be bound
     * against views its layout lacks.
     */
    @Override
    protected int getItemType(int position, MusicTrack item) {
        switch (item.getType()) {
            case 1:
                return R.layout.music_list_line_item_layout;
            case 2:
                return R.layout.music_list_group_item_layout;
            case 3:
                return R.layout.music_list_title_item_layout;
            default:
                return super.getItemType(position, item);
        }
    }
}
