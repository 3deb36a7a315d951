/*
 * Holds a list that is never null. onCreateViewHolder inflates getLayoutId() for every row, and
 * onBindViewHolder passes each item with its position to bindItem.
 */
package base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * One-layout list adapter: the subclass names the layout and binds each item.
 */
public abstract class BaseAdapter<T> extends RecyclerView.Adapter<ViewHolder> {

    protected final Context context;
    private List<T> data;

    public BaseAdapter(Context context, List<T> data) {
        this.context = context;
        // Null becomes a new empty list, so getItemCount and onBindViewHolder need no null check.
        // Any other list is kept as given, so a change to it shows only after a notify call.
        this.data = data == null ? new ArrayList<T>() : data;
    }

    public Context getContext() {
        return context;
    }

    public List<T> getData() {
        return data;
    }

    public void setData(List<T> data) {
        this.data = data == null ? new ArrayList<T>() : data;
        // Redraws every row and plays no per-item animations.
        notifyDataSetChanged();
    }

    protected abstract int getLayoutId();

    protected abstract void bindItem(ViewHolder holder, T bean, int position);

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; parent still
        // supplies the layout params.
        return new ViewHolder(LayoutInflater.from(context).inflate(getLayoutId(), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        bindItem(holder, data.get(position), position);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
