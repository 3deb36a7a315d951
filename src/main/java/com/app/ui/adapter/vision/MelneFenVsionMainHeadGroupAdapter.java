/*
 * Shows a horizontal strip of group entries, each with a title and a cover image, and opens the
 * group screen for an entry when it is tapped. The list passed to the constructor is read directly
 * on every bind and every tap, so its order and size must stay in step with what the RecyclerView
 * was last told. Binding stores each row's adapter position as a tag on the root view, and onClick
 * reads that tag back to pick the entry.
 */
package com.app.ui.adapter.vision;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.ThisAppApplication;
import com.app.ui.activity.BaseActivity;
import com.app.ui.activity.vision.MelneFenVisionGroupActivity;
import com.melnefen.wmjx.R;
import com.quick.qt.analytics.android.sdk.QtDataInstrumented;

import java.util.List;

import app.util2.AppUtils;

import app.analytics.ClickTracker;

import news.NewsResponse;

import api.ApiUrls2;

/**
 * Horizontal strip of group entries; each tap opens MelneFenVisionGroupActivity for that entry.
 */
public class MelneFenVsionMainHeadGroupAdapter extends RecyclerView.Adapter<MelneFenVsionMainHeadGroupAdapter.SortItemHolder> implements View.OnClickListener {
    /**
     * Must be a BaseActivity, because onClick casts it to start the group screen; it is also used
     * to inflate rows.
     */
    private Context context;
    /**
     * May be null, in which case getItemCount reports 0 and no rows are bound.
     */
    private List<NewsResponse> items;

    public MelneFenVsionMainHeadGroupAdapter(Context context, List<NewsResponse> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public void onBindViewHolder(@NonNull SortItemHolder holder, int position) {
        // Each cell is sized to a fraction of the screen so that about 4.8 cells fit across; on a
        // 1080 px wide screen, 1080 / 4.8 = 225 px per cell.
        holder.getRoot().getLayoutParams().width = (int) (AppUtils.getScreenWidth() / 4.8);

        holder.getTitleView().setText(items.get(position).getTitle());

        // The entry's pic value is a path appended to the shared image base URL.
        ThisAppApplication.showImageCover(ApiUrls2.IMAGE_URL + items.get(position).getPic(), holder.getImage());

        // The Integer position tag is what onClick uses to find the entry again, so it is reset on
        // every bind as rows are recycled.
        holder.getRoot().setTag(position);
        holder.getRoot().setOnClickListener(this);
    }

    @NonNull
    @Override
    public SortItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SortItemHolder(LayoutInflater.from(context).inflate(R.layout.melnefen_vision_header_sort_item_layout, parent, false));
    }

    @Override
    public int getItemCount() {
        if (items != null) {
            return items.size();
        }
        return 0;
    }

    @QtDataInstrumented
    @Override
    public void onClick(View view) {
        // Rows always get a tag in onBindViewHolder, so a missing tag only means the view was
        // never bound; the tap is then still tracked, but nothing opens.
        if (view.getTag() != null) {
            int position = (Integer) view.getTag();
            Intent intent = new Intent();
            // The group screen receives the entry's sign under "id" and its title under "_name".
            intent.putExtra("id", items.get(position).getSign());
            intent.putExtra("_name", items.get(position).getTitle());
            ((BaseActivity) context).startActivityWithIntent(intent, MelneFenVisionGroupActivity.class);
        }
        // Runs for every tap, whether or not a screen was opened.
        ClickTracker.trackClick(view);
    }

    public static class SortItemHolder extends RecyclerView.ViewHolder {
        private ImageView image;
        private TextView titleView;
        private View root;

        public SortItemHolder(@NonNull View itemView) {
            super(itemView);
            this.image = itemView.findViewById(R.id.vision_header_sort_item_img_id);
            this.titleView = itemView.findViewById(R.id.vision_header_sort_item_txt_id);
            // The root is found by id inside the inflated row, so width changes and the click
            // listener apply to that child view, not necessarily to itemView itself.
            this.root = itemView.findViewById(R.id.sort_item_root_id);
        }

        public View getRoot() {
            return root;
        }

        public ImageView getImage() {
            return image;
        }

        public TextView getTitleView() {
            return titleView;
        }
    }
}
