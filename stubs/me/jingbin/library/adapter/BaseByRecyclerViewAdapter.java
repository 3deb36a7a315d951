// Stand-in for ByRecyclerView's BaseByRecyclerViewAdapter (me.jingbin.library.adapter): a list
// adapter over its own data, binding through BaseByViewHolder and reporting item clicks to the
// ByRecyclerView that shows it.
package me.jingbin.library.adapter;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import me.jingbin.library.ByRecyclerView;

public abstract class BaseByRecyclerViewAdapter<T, K extends BaseByViewHolder<T>> extends RecyclerView.Adapter<K> {

    private List<T> data;
    private ByRecyclerView recyclerView;

    public BaseByRecyclerViewAdapter() {
        this(null);
    }

    public BaseByRecyclerViewAdapter(List<T> data) {
        this.data = data == null ? new ArrayList<>() : data;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView view) {
        super.onAttachedToRecyclerView(view);
        if (view instanceof ByRecyclerView) {
            recyclerView = (ByRecyclerView) view;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull K holder, int position) {
        holder.byRecyclerView = recyclerView;
        holder.itemView.setOnClickListener(v -> {
            int pos = holder.getBindingAdapterPosition();
            if (recyclerView != null && recyclerView.getOnItemClickListener() != null && pos != RecyclerView.NO_POSITION) {
                recyclerView.getOnItemClickListener().onClick(v, pos);
            }
        });
        holder.onBaseBindView(holder, data.get(position), position);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public List<T> getData() {
        return data;
    }

    public T getItemData(int position) {
        return data.get(position);
    }

    public void setNewData(List<T> list) {
        data = list == null ? new ArrayList<>() : list;
        notifyDataSetChanged();
    }

    public void addData(List<T> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        int start = data.size();
        data.addAll(list);
        notifyItemRangeInserted(start, list.size());
    }

    public void addData(T item) {
        data.add(item);
        notifyItemInserted(data.size() - 1);
    }

    public void addData(int position, T item) {
        data.add(position, item);
        notifyItemInserted(position);
    }

    public void removeData(int position) {
        if (position >= 0 && position < data.size()) {
            data.remove(position);
            notifyItemRemoved(position);
            notifyItemRangeChanged(position, data.size() - position);
        }
    }

    public void clear() {
        data.clear();
        notifyDataSetChanged();
    }

    /** Empties the list, as clear does. */
    public void clearData() {
        clear();
    }
}
