/*
 * Shows ad entries as fixed-width tiles, each with a title and a banner image. addData replaces
 * the whole list and redraws it. The adapter itself is the click listener for every tile. A tap
 * reads the tile's position from the root view's tag, opens that entry's target through
 * AppHelper.openByType using its type and param, and then reports the click to ClickTracker.
 */
package com.app.ui.adapter.main;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.ThisAppApplication;
import com.melnefen.wmjx.R;
import com.quick.qt.analytics.android.sdk.QtDataInstrumented;

import app.analytics.ClickTracker;
import app.model5.AdEntry;
import app.util2.AppHelper;
import app.util2.AppUtils;

import java.util.ArrayList;
import java.util.List;

import me.panpf.sketch.SketchImageView;

public class MelneFenEduItemGroupAdapter extends RecyclerView.Adapter<MelneFenEduItemGroupAdapter.EduItemViewHolder> implements View.OnClickListener {

	private List<AdEntry> items = new ArrayList<AdEntry>();

	
	private Context context;
	
	public MelneFenEduItemGroupAdapter(Context context) {
		super();
		this.context = context;
	}

	/**
	 * A null result leaves the current items as they are. A non-null result replaces the list
	 * rather than appending to it.
	 */
	public void addData(List<AdEntry> result) {
		if (result != null) {
			clearData();
			items.addAll(result);
			notifyDataSetChanged();
		}
	}

	public void clearData() {
		if (items == null) {
			return;
		}
		items.clear();
	}

	@Override
	public void onBindViewHolder(EduItemViewHolder holder, int position) {
		ViewGroup.LayoutParams layoutParams =  holder.getRootView().getLayoutParams();
		// Each tile is screen width divided by 4.8, so a 1080 px screen gives 225 px tiles and
		// about 4.8 of them fit across.
		layoutParams.width = (int) (AppUtils.getScreenWidth() / 4.8);
		holder.getTitleView().setText(items.get(position).getTitle());
		ThisAppApplication.showImage(AppHelper.prependBaseUrl(items.get(position).getBanner()), (SketchImageView) holder.getImageView());
		// The tag lets the one shared listener find the entry. It is rewritten on every bind, so
		// recycled views point at their new position.
		holder.getRootView().setTag(position);
		holder.getRootView().setOnClickListener(this);
	}

	@Override
	public EduItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new EduItemViewHolder(LayoutInflater.from(context).inflate(R.layout.melnefen_edu_header_top_item_layout, parent, false));
	}

	@Override
	public int getItemCount() {
		if (items != null) {
			return items.size();
		}
		return 0;
	}

	@Override
	@QtDataInstrumented
	public void onClick(View v) {
		// Views without a tag skip navigation but are still passed to the click tracker.
		if (v.getTag() != null) {
            int position = (Integer) v.getTag();
            AppHelper.openByType(items.get(position).getType(), items.get(position).getParam(), context, false);
        }
		ClickTracker.trackClick(v);
	}


	/**
	 * Holds the image, title and root views, looked up once when the layout is inflated.
	 */
	public static class EduItemViewHolder extends RecyclerView.ViewHolder {

		private ImageView imageView;

		private TextView titleView;

		private View rootView;
		
		public EduItemViewHolder(View view) {
			super(view);
			 imageView = (ImageView) view.findViewById(R.id.edu_header_sort_item_img_id);
			 titleView = (TextView) view.findViewById(R.id.edu_header_sort_item_txt_id);
			 rootView = view.findViewById(R.id.edu_sort_item_root_id);
		}

		private ImageView getImageView() {
			return imageView;
		}

		private TextView getTitleView() {
			return titleView;
		}

		private View getRootView() {
			return rootView;
		}
	}
}
