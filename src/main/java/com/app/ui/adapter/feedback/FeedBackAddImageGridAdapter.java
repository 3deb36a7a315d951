/*
 * Backs the feedback screen's grid of picked local media, with a delete button on each tile and an
 * add tile. Tiles have a fixed square size from a dimension resource, and new rows get the current
 * skin applied once when inflated. Deleting removes the entry from mData and posts a PhotoItem
 * event with the removed index. It then restores the add tile if needed and redraws the grid.
 */
package com.app.ui.adapter.feedback;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.analytics.ClickTracker;
import app.bbs.MediaItem;
import app.skin.theme.SkinManager;
import app.util2.PhotoItem;

import cn.finalteam.loadingviewfinal.adapter.MyBaseAdapter;

import com.app.ThisAppApplication;
import com.melnefen.wmjx.R;
import com.quick.qt.analytics.android.sdk.QtDataInstrumented;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FeedBackAddImageGridAdapter extends MyBaseAdapter<MediaItem>
{
    private int maxCount;
    private int itemSize;

    public FeedBackAddImageGridAdapter(Context mContext,int maxCount) {
        super(mContext);
        this.mContext = mContext;
        this.maxCount = maxCount;
        // Tile size comes straight from a dimension resource rather than from the screen width,
        // and does not change after construction.
        this.itemSize = mContext.getResources().getDimensionPixelOffset(R.dimen.space_60);
    }

    /**
     * Clears first, so each call replaces the whole list, add tile included.
     */
    @Override
    public void addData(List<MediaItem> moreData) {
        //清空之前的数据
        this.mData.clear();
        super.addData(moreData);
    }

    /**
     * Appends a single add entry with an empty path at the end only when no entry is flagged as
     * the add button.
     */
    private void appendAddButton() {
        boolean bHasAddButton = false;
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i).isAddButton()) {
                bHasAddButton = true;
                break;
            }
        }

        if (!bHasAddButton) {
            MediaItem addItem = new MediaItem();
            addItem.setAddButton(true);
            addItem.setSource_image("");
            mData.add(mData.size(), addItem);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder = null;
        // Holder setup, sizing and skinning happen only for new rows; recycled rows take their
        // holder from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.feedback_grid_item_layout, null);

            viewHolder = new ViewHolder();
            viewHolder.image = (ImageView)convertView.findViewById(R.id.netimg_night_img_id);
            viewHolder.deleteView = (ImageView)convertView.findViewById(R.id.delete_grid_img);

            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(itemSize, itemSize);
            layoutParams.rightMargin = ThisAppApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.space_6);
            layoutParams.topMargin = ThisAppApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.space_6);
            viewHolder.image.setLayoutParams(layoutParams);

            convertView.setTag(viewHolder);
            // Skin is applied after the layout params are set, and only once per inflated view.
            SkinManager.getInstance().applySkin(convertView);
        }
        else {
            viewHolder = (ViewHolder)convertView.getTag();
        }

        if (mData.get(position).isVideo()){

            viewHolder.deleteView.setVisibility(View.VISIBLE);
            ThisAppApplication.showImageAuto("file://"+mData.get(position).getSource_image(),viewHolder.image);
        }
        else{
            if (!mData.get(position).isAddButton()){

                viewHolder.deleteView.setVisibility(View.VISIBLE);
                ThisAppApplication.showImageAuto("file://"+mData.get(position).getSource_image(),viewHolder.image);
            }
            else{
                viewHolder.deleteView.setVisibility(View.GONE);
                ThisAppApplication.showResourceImage(R.drawable.skin_bbs_select_add,viewHolder.image);
            }
        }

        // Rebound on each call so the click reads the row's current position, not the one it had
        // when first inflated.
        viewHolder.deleteView.setTag(position);
        viewHolder.deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            @QtDataInstrumented
            public void onClick(View v) {
                int pos = (Integer) v.getTag();
                mData.remove(pos);

                // Posts the same code for images and videos, with the removed index as data.
                EventBus.getDefault().post(new PhotoItem().setPosition(9009).setData(pos));
                appendAddButton();
                notifyDataSetChanged();
                ClickTracker.trackViewClick(v);
            }
        });

        return convertView;
    }

    private class ViewHolder {
        public ImageView image,deleteView;
    }
}
