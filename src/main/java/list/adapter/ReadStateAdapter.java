/*
 * Base adapter that remembers which items were read, in a map persisted through ReadCacheManager
 * under a caller-chosen cache name, and tints list text by that state. loadReadState replaces the
 * map from the cache. markRead and markReadAndNotify add an entry and write the whole map back.
 * The two colour helpers consult isRead while binding. Each cache access is bracketed by open and
 * close on the shared ReadCacheManager instance.
 */
package list.adapter;

import android.content.Context;
import android.view.View;

import com.app.ThisAppApplication;
import com.taltetro.pullrecycleview.adapter.SuperBaseAdapter;
import com.taltetro.pullrecycleview.adapter.BaseViewHolder2;
import com.melnefen.wmjx.R;

import app.theme.ThemeSkinManager;

import cache.ReadCacheManager;

import java.util.ArrayList;
import java.util.HashMap;

public abstract class ReadStateAdapter<T> extends SuperBaseAdapter<T> {
    protected int selectedPosition = -1;
    // ids of items already read, cached under a name
    private HashMap<Integer, Integer> readPositions;

    protected void onItemBound(View view) {
    }

    public ArrayList<T> getItems() {
        // Unchecked cast: throws ClassCastException if the superclass data list is not an
        // ArrayList.
        return (ArrayList<T>) data;
    }

    public ArrayList<T> getDataList() {
        return getItems();
    }

    /**
     * Only key membership counts and the stored values are never read; a null map, before anything
     * is loaded or marked, reads as unread.
     */
    public boolean isRead(int position) {
        if (readPositions == null) {
            return false;
        }
        if (readPositions.containsKey(position)) {
            return true;
        }
        return false;
    }

    public void loadReadState(String cachename) {
        ReadCacheManager.getInstance().open(context);
        // Replaces the in-memory map wholesale, discarding entries marked before the load.
        readPositions = (HashMap<Integer, Integer>) ReadCacheManager.getInstance().get(cachename);
        ReadCacheManager.getInstance().close();
    }

    protected void applyReadTextColor(final BaseViewHolder2 holder, int txtId, int position) {
        // Under the original skin the view keeps whatever colour it already has.
        if (ThemeSkinManager.getInstance().isOriginalSkin()) {
            return;
        }
        if (holder.getView(txtId) == null) {
            return;
        }
        if (isRead(position)) {
            holder.setTextColor(txtId, ThisAppApplication.getInstance().getResources().getColor(R.color.skin_list_item_read_txt_color));
        } else {
            holder.setTextColor(txtId, ThisAppApplication.getInstance().getResources().getColor(R.color.skin_day_column_list_txt_color));
        }
    }

    /**
     * Same as applyReadTextColor, except unread items get list_time_color instead of the column
     * text colour.
     */
    protected void applyDefaultTextColor(final BaseViewHolder2 holder, int txtId, int position) {
        if (ThemeSkinManager.getInstance().isOriginalSkin()) {
            return;
        }
        if (holder.getView(txtId) == null) {
            return;
        }
        if (isRead(position)) {
            holder.setTextColor(txtId, ThisAppApplication.getInstance().getResources().getColor(R.color.skin_list_item_read_txt_color));
        } else {
            holder.setTextColor(txtId, ThisAppApplication.getInstance().getResources().getColor(R.color.list_time_color));
        }
    }

    public void markRead(String cachename, int nid) {
        if (readPositions == null) {
            readPositions = new HashMap<>();
        }
        // Key and value are both the id, so marking the same id twice leaves one entry; the full
        // map is then rewritten to the cache.
        readPositions.put(nid, nid);
        ReadCacheManager.getInstance().open(context);
        ReadCacheManager.getInstance().put(cachename, readPositions);
        ReadCacheManager.getInstance().close();
    }


    public void markReadAndNotify(String cachename, int nid, int position) {
        if (readPositions == null) {
            readPositions = new HashMap<>();
        }
        readPositions.put(nid, nid);
        ReadCacheManager.getInstance().open(context);
        ReadCacheManager.getInstance().put(cachename, readPositions);
        ReadCacheManager.getInstance().close();
        // The adapter position is shifted by getHeaderCount() + 1 from the data position before the item is
        // refreshed.
        selectedPosition = position;
        // For example, with one header and data position 2, adapter item 4 is refreshed, and the
        // payload string reaches binds that accept payloads.
        notifyItemChanged(position + getHeaderCount() + 1, "demoposition");
    }

    @Override
    public T getItem(int index) {
        // Returns null when data is null or the index is at or past its end.
        if (data != null && data.size() > index) {
            return data.get(index);
        }
        return null;
    }

    protected Context context2;

    public ReadStateAdapter(Context mContext) {
        super(mContext);
        this.context2 = mContext;
    }

    @Override
    protected void convert(BaseViewHolder2 helper, T entity, int position) {

    }
}
