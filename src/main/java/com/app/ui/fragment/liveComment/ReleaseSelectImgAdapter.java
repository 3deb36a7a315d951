/*
 * Feeds the comment dialog's thumbnail grid, where each cell is a MediaItem holding either a
 * picked file or the add-tile placeholder. Cells are square, reuse views through a ViewHolder, and
 * show a delete icon only on real items. A delete edits the adapter's own list, restores the add
 * tile according to the type given by setMediaType, then reports the index to OnItemDeleteListener
 * so the owner can drop the same entry from its lists.
 */
package com.app.ui.fragment.liveComment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.finalteam.loadingviewfinal.adapter.MyBaseAdapter;

import com.app.ThisAppApplication;
import com.melnefen.wmjx.R;
import com.quick.qt.analytics.android.sdk.QtDataInstrumented;

import app.analytics.ClickTracker;

import java.util.List;

import app.bbs.MediaItem;

import app.util2.AppUtils;

public class ReleaseSelectImgAdapter extends MyBaseAdapter<MediaItem> {
	private int itemWidth;
	private ReleaseSelectImgAdapter.OnItemDeleteListener itemListener;
	private int columnCount;
	private int mediaType;

	public ReleaseSelectImgAdapter(Context context, int columns) {
		super(context);
		this.mContext = context;
		this.columnCount = columns;
		// Cell side is a quarter of the screen width left after four space_24 gaps, whatever the
		// column count; e.g. a 1080 px screen with a 24 px dimension gives (1080 - 96) / 4 = 246
		// px.
		this.itemWidth = (AppUtils.getScreenWidth() - ThisAppApplication.getInstance().getResources().getDimensionPixelOffset(R.dimen.space_24) * 4) / 4;
	}

	@Override
	public void addData(List<MediaItem> data) {
		// Clearing first makes every call replace the list instead of appending to it.
		this.mData.clear();
		super.addData(data);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;

		if (convertView == null) {
			convertView = LayoutInflater.from(this.mContext).inflate(R.layout.live_select_video_img_item_layout, (ViewGroup)null);
			holder = new ViewHolder();
			holder.thumbImage = (ImageView)convertView.findViewById(R.id.theme_grid_img);
			holder.deleteImage = (ImageView)convertView.findViewById(R.id.delete_grid_img);
			RelativeLayout.LayoutParams ll = new RelativeLayout.LayoutParams(this.itemWidth, this.itemWidth);
			ll.rightMargin =  ThisAppApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.space_6);
			holder.thumbImage.setLayoutParams(ll);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder)convertView.getTag();
		}

		// Real items load from a local file path; the add tile shows the fixed drawable and hides
		// its delete icon.
		if (!this.mData.get(position).isAddButton()) {
			ThisAppApplication.showImageAuto("file://" + this.mData.get(position).getSource_image(), holder.thumbImage);
			holder.deleteImage.setVisibility(View.VISIBLE);
		} else {
			ThisAppApplication.showResourceImage(R.drawable.skin_bbs_select_add, holder.thumbImage);
			holder.deleteImage.setVisibility(View.GONE);
		}

		// Written on every bind, so a reused cell's delete icon always holds the index it
		// currently shows.
		holder.deleteImage.setTag(position);
		holder.deleteImage.setOnClickListener(new View.OnClickListener() {
			@Override
			@QtDataInstrumented
			public void onClick(View view) {
				int position = (Integer) view.getTag();
				ReleaseSelectImgAdapter.this.mData.remove(position);
				// Put the add button back where the list has room for more items
				if (ReleaseSelectImgAdapter.this.mediaType == 0) {
					if (ReleaseSelectImgAdapter.this.mData.size() == 0) {
						MediaItem v = new MediaItem();
						v.setAddButton(true);
						v.setSource_image("R.drawable.skin_bbs_select_add");
						ReleaseSelectImgAdapter.this.mData.add(v);
					}
				} else if (ReleaseSelectImgAdapter.this.mData.size() <= 3 && !ReleaseSelectImgAdapter.this.mData.get(ReleaseSelectImgAdapter.this.mData.size() - 1).isAddButton()) {
					MediaItem v = new MediaItem();
					v.setAddButton(true);
					v.setSource_image("R.drawable.skin_bbs_select_add");
					ReleaseSelectImgAdapter.this.mData.add(v);
				}

				if (ReleaseSelectImgAdapter.this.itemListener != null) {
					// The listener gets the index of the removed tile, which is the index the
					// owner removes from its own lists.
					ReleaseSelectImgAdapter.this.itemListener.onItemDeleted(position);
				}

				ReleaseSelectImgAdapter.this.notifyDataSetChanged();
				ClickTracker.trackViewClick(view);
			}
		});

		return convertView;
	}

	public void setItemListener(ReleaseSelectImgAdapter.OnItemDeleteListener itemListener) {
		this.itemListener = itemListener;
	}

	public void setMediaType(int type) {
		this.mediaType = type;
	}

	public interface OnItemDeleteListener {
		void onItemDeleted(int position);
	}

	private class ViewHolder {
		public ImageView thumbImage;
		public ImageView deleteImage;
	}
}
