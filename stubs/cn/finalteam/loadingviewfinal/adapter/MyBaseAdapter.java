// Stand-in for LoadingViewFinal (cn.finalteam.loadingviewfinal.adapter): a BaseAdapter over a list
// that subclasses fill with addData and read through mData.
package cn.finalteam.loadingviewfinal.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class MyBaseAdapter<T> extends BaseAdapter {

    protected Context mContext;
    protected List<T> mData = new ArrayList<>();

    public MyBaseAdapter(Context context) {
        mContext = context;
    }

    /** Appends the items and redraws; null adds nothing. */
    public void addData(List<T> data) {
        if (data != null) {
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void clearAll() {
        mData.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public T getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
