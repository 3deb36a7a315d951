/*
 * Backs a grid of picked media for a post, where an add tile is appended at the end whenever none
 * is present. Each cell is a square image sized for three per row. Photos and videos load from
 * their local file paths and show a delete button, while the add tile shows a drawable and hides
 * delete. Deleting an item removes it, posts a PhotoItem event on the default EventBus carrying
 * the removed index, restores the add tile if it is gone and redraws the grid.
 */
package com.app.ui.adapter.bbs;

import app.analytics.ClickTracker;
import app.bbs.MediaItem;
import app.skin.theme.SkinManager;
import app.util2.AppUtils;
import app.util2.PhotoItem;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.finalteam.loadingviewfinal.adapter.MyBaseAdapter;

import com.app.ThisAppApplication;
import com.melnefen.wmjx.R;
import com.quick.qt.analytics.android.sdk.QtDataInstrumented;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class BBsThemeAddImageGridAdapter extends MyBaseAdapter<MediaItem> {

	private int itemWidth;
	private int columnCount;

	public BBsThemeAddImageGridAdapter(Context mContext, int columnCount) {
		super(mContext);
		this.mContext = mContext;
		this.columnCount = columnCount;
		// Fits three tiles between four space_16 gaps. For example, (1080 - 4 * 48) / 3 = 296 px.
		this.itemWidth = (AppUtils.getScreenWidth()
				- this.mContext.getResources().getDimensionPixelOffset(R.dimen.space_16) * 4)
				/ 3;
	}

	static void refreshAddButton(BBsThemeAddImageGridAdapter adapter) {
		adapter.addAddButton();
	}

	// Appends the "add" placeholder item unless the list already has one
	private void addAddButton() {

		// The scan stops at an existing add tile, so repeated calls never add a second one. A new
		// tile has an empty source image and goes last.
		for (int i = 0; i < mData.size(); i++) {
			if (mData.get(i).isAddButton()) {
				return;
			}
		}

		MediaItem addItem = new MediaItem();
		addItem.setAddButton(true);
		addItem.setSource_image("");
		mData.add(mData.size(), addItem);

	}

	@Override
	public void addData(List<MediaItem> data) {
		// Replaces the list instead of appending to it. Any old add tile is cleared too, so one
		// exists afterwards only if data contains it or addAddButton runs again.
		mData.clear();
		super.addData(data);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		if (convertView == null) {

			convertView = LayoutInflater.from(mContext).inflate(R.layout.bbs_theme_grid_item_layout, null);

			holder = new ViewHolder();

			holder.image = (ImageView) convertView.findViewById(R.id.netimg_night_img_id);
			holder.deleteButton = (ImageView) convertView.findViewById(R.id.delete_grid_img);

			// Each new cell's image is forced to an itemWidth square with space_6 right and top
			// margins. The skin is applied only when a cell is created, not on reuse.
			FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(itemWidth, itemWidth);

			lp.rightMargin = ThisAppApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.space_6);
			lp.topMargin = ThisAppApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.space_6);
			holder.image.setLayoutParams(lp);

			convertView.setTag(holder);

			SkinManager.getInstance().applySkin(convertView);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		if (mData.get(position).isVideo()) {

			holder.deleteButton.setVisibility(View.VISIBLE);
			ThisAppApplication.showImageAuto("file://" + mData.get(position).getSource_image(), holder.image);

		} else if (!mData.get(position).isAddButton()) {

			holder.deleteButton.setVisibility(View.VISIBLE);
			ThisAppApplication.showImageAuto("file://" + mData.get(position).getSource_image(), holder.image);

		} else {
			holder.deleteButton.setVisibility(View.GONE);
			ThisAppApplication.showResourceImage(R.drawable.skin_bbs_select_add, holder.image);
		}

		// The position is stored in the tag and read at click time because a recycled cell may now
		// show another position. The listener is replaced on every bind.
		holder.deleteButton.setTag(position);
		holder.deleteButton.setOnClickListener(new View.OnClickListener() {

			@Override
			@QtDataInstrumented
			public void onClick(View v) {
				int position = (Integer) v.getTag();
				// Removing an item shifts the later items left. The event carries code 9009 and
				// the removed index.
				mData.remove(position);

				EventBus.getDefault().post(new PhotoItem().setPosition(9009).setData(position));

				// Restores the add tile if the list has none, before the grid is redrawn.
				refreshAddButton(BBsThemeAddImageGridAdapter.this);
				notifyDataSetChanged();
				ClickTracker.trackViewClick(v);
			}
		});

		return convertView;
	}

	private class ViewHolder {
		public ImageView deleteButton;
		public ImageView image;
	}
}
