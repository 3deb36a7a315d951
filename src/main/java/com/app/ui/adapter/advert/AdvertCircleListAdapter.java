/*
 * Shows a replaceable list of circle cards, each with a cover image, a title and explanatory text,
 * at three fifths of the screen width. addData drops the old items and refreshes, while clear only
 * empties the list. Each root is tagged with its position in onBindViewHolder, and onClick reads
 * that tag to open the item's target by type and param, then records the click.
 */
package com.app.ui.adapter.advert;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.analytics.ClickTracker;
import app.model5.ContentItem;
import app.util2.AppHelper;

import com.app.ThisAppApplication;
import com.melnefen.wmjx.R;
import com.lihang.ShadowLayout;
import com.quick.qt.analytics.android.sdk.QtDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class AdvertCircleListAdapter extends RecyclerView.Adapter<AdvertCircleListAdapter.CircleViewHolder> implements View.OnClickListener {

    private Context context;
    /**
     * Initialised at construction and only ever cleared or refilled, so the null checks below
     * never take the null branch.
     */
    private List<ContentItem> items = new ArrayList<>();

    public AdvertCircleListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Ignores null; otherwise it replaces the contents and refreshes the whole list once.
     */
    public void addData(List<ContentItem> list) {
        if (list != null) {
            clear();
            items.addAll(list);
            notifyDataSetChanged();
        }
    }

    /**
     * Does not notify, so a caller using clear alone must refresh the adapter itself.
     */
    public void clear() {
        if (items != null) {
            items.clear();
        }

    }

    @Override
    public void onBindViewHolder(@NonNull @NotNull AdvertCircleListAdapter.CircleViewHolder holder, int position) {

        // The banner field supplies the cover image, and the explain field supplies the remark
        // line.
        ThisAppApplication.showImageCover(items.get(position).getBanner(), AdvertCircleListAdapter.CircleViewHolder.getFace(holder));
        AdvertCircleListAdapter.CircleViewHolder.getTitle3(holder).setText(items.get(position).getTitle());
        AdvertCircleListAdapter.CircleViewHolder.getRemark(holder).setText(items.get(position).getExplain());

        // Multiplies before dividing so integer arithmetic keeps precision; for example, 1080 * 3
        // / 5 = 648.
        int w = (AppHelper.getScreenSize()[0] * 3/5);
        AdvertCircleListAdapter.CircleViewHolder.getRoot(holder).getLayoutParams().width = w;


        // The position tag is rewritten on every bind, so a recycled root always points at its
        // current item.
        AdvertCircleListAdapter.CircleViewHolder.getRoot(holder).setTag(position);
        AdvertCircleListAdapter.CircleViewHolder.getRoot(holder).setOnClickListener(this);

    }

    @NonNull
    @NotNull
    @Override
    public AdvertCircleListAdapter.CircleViewHolder onCreateViewHolder(@NonNull @NotNull ViewGroup parent, int viewType) {

        return new CircleViewHolder(LayoutInflater.from(context).inflate(R.layout.circle_list_item_grid_layout, parent, false));

    }

    @Override
    public int getItemCount() {
        if (items != null) {
            return items.size();
        } else {
            return 0;
        }

    }

    @QtDataInstrumented
    @Override
    public void onClick(View v) {

        // Relies on the tag set in onBindViewHolder; the only view given this listener is the
        // tagged root.
        int position = (int) v.getTag();
        AppHelper.openTarget(items.get(position).getType(), items.get(position).getParam(), context);
        // Every tap is tracked after navigation starts.
        ClickTracker.trackViewClick(v);
    }

    public static class CircleViewHolder extends RecyclerView.ViewHolder {
        private TextView title;
        private TextView remark;
        private ImageView face;
        /**
         * The root is a ShadowLayout, and its width is set per bind.
         */
        private ShadowLayout root;

        public CircleViewHolder(View itemView) {

            super(itemView);
            face = itemView.findViewById(R.id.face_id);
            title = itemView.findViewById(R.id.title_id);
            remark = itemView.findViewById(R.id.remark_id);
            root = itemView.findViewById(R.id.root_id);
        }

        static ImageView getFace(AdvertCircleListAdapter.CircleViewHolder holder) {
            return holder.face;
        }

        static TextView getRemark(AdvertCircleListAdapter.CircleViewHolder holder) {
            return holder.remark;
        }

        static ShadowLayout getRoot(AdvertCircleListAdapter.CircleViewHolder holder) {
            return holder.root;
        }

        static TextView getTitle3(AdvertCircleListAdapter.CircleViewHolder holder) {
            return holder.title;
        }
    }
}
