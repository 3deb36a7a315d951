// Stand-in for PageGridView (com.wihaohao.PageGridView): items laid out in grid pages that swipe
// sideways (a ViewPager of GridViews) with dots for the pages. Each cell is the layout named by
// app:ItemView, else a text cell with the app's ids "name" and "del_id"; the item fills it.
package com.wihaohao;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

public class PageGridView extends LinearLayout {

    /** One item of the grid; it fills the cell view it is given. */
    public interface ItemModel {
        void setIcon(ImageView imageView);

        void setItemView(View itemView);

        String getItemName();
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private static final int COLUMNS = 7;

    private final ViewPager pager;
    private final LinearLayout dots;
    private final int itemLayout;
    private final List<ItemModel> data = new ArrayList<>();
    private int pageSize = COLUMNS * 3;
    private OnItemClickListener onItemClickListener;

    public PageGridView(Context context) {
        this(context, null);
    }

    public PageGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        itemLayout = attrs == null ? 0
                : attrs.getAttributeResourceValue("http://schemas.android.com/apk/res-auto", "ItemView", 0);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        dots = new LinearLayout(context);
        dots.setGravity(Gravity.CENTER);
        addView(dots, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showDot(position);
            }
        });
    }

    public void setPageSize(int pageSize) {
        this.pageSize = Math.max(1, pageSize);
        if (!data.isEmpty()) {
            setData(new ArrayList<>(data));
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public ItemModel getItem(int position) {
        return data.get(position);
    }

    public void setData(List<? extends ItemModel> items) {
        data.clear();
        data.addAll(items);
        int pages = (data.size() + pageSize - 1) / pageSize;
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages;
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int page) {
                GridView grid = new GridView(getContext());
                grid.setNumColumns(COLUMNS);
                grid.setAdapter(new PageAdapter(page * pageSize, Math.min(data.size(), (page + 1) * pageSize)));
                grid.setOnItemClickListener((parent, view, position, id) -> {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(page * pageSize + position);
                    }
                });
                container.addView(grid);
                return grid;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        dots.removeAllViews();
        int size = Math.round(6 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < pages && pages > 1; i++) {
            View dot = new View(getContext());
            LayoutParams params = new LayoutParams(size, size);
            params.setMargins(size / 2, size, size / 2, size);
            dots.addView(dot, params);
        }
        showDot(0);
    }

    private void showDot(int page) {
        for (int i = 0; i < dots.getChildCount(); i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i == page ? Color.DKGRAY : Color.LTGRAY);
            dots.getChildAt(i).setBackground(dot);
        }
    }

    private View newCell(ViewGroup parent) {
        if (itemLayout != 0) {
            return LayoutInflater.from(getContext()).inflate(itemLayout, parent, false);
        }
        Context context = getContext();
        FrameLayout cell = new FrameLayout(context);
        int padding = Math.round(8 * getResources().getDisplayMetrics().density);
        cell.setPadding(0, padding, 0, padding);
        TextView name = new TextView(context);
        name.setId(getResources().getIdentifier("name", "id", context.getPackageName()));
        name.setTextSize(22);
        name.setGravity(Gravity.CENTER);
        cell.addView(name, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        ImageView delete = new ImageView(context);
        delete.setId(getResources().getIdentifier("del_id", "id", context.getPackageName()));
        delete.setImageResource(android.R.drawable.ic_input_delete);
        cell.addView(delete, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return cell;
    }

    private class PageAdapter extends BaseAdapter {
        private final int from;
        private final int to;

        PageAdapter(int from, int to) {
            this.from = from;
            this.to = to;
        }

        @Override
        public int getCount() {
            return to - from;
        }

        @Override
        public Object getItem(int position) {
            return data.get(from + position);
        }

        @Override
        public long getItemId(int position) {
            return from + position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View cell = convertView != null ? convertView : newCell(parent);
            data.get(from + position).setItemView(cell);
            return cell;
        }
    }
}
