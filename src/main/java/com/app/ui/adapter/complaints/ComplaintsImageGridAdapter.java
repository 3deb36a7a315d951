/*
 * Backs a grid of picked local images and videos for a complaint form, with a delete button on
 * each media tile and an add tile. addData replaces the whole list, and getView binds each entry
 * by kind: a video through Glide, an image through the app's file loader, or the add-button
 * drawable. Pressing delete removes the entry from the shared mData list and posts a PhotoItem
 * event carrying the removed index on the EventBus. It then puts back an add tile if none is left
 * and refreshes the grid. The event code depends on the type set through setType and on whether
 * the removed entry was a video.
 */
package com.app.ui.adapter.complaints;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.analytics.ClickTracker;
import app.bbs.MediaItem;
import app.util2.AppUtils;
import app.util2.PhotoItem;

import cn.finalteam.loadingviewfinal.adapter.MyBaseAdapter;

import com.app.ThisAppApplication;
import com.bumptech.glide.Glide;
import com.melnefen.wmjx.R;
import com.quick.qt.analytics.android.sdk.QtDataInstrumented;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ComplaintsImageGridAdapter extends MyBaseAdapter<MediaItem>
{
    private int maxCount;
    /**
     * Square edge in pixels for every tile, fixed once in the constructor.
     */
    private int itemSize;
    /**
     * Chooses the event code posted on delete: 1, 2, or any other value, which is 0 until setType
     * is called.
     */
    private int type;   //分类

    public ComplaintsImageGridAdapter(Context mContext,int maxCount) {
        super(mContext);
        this.mContext = mContext;
        this.maxCount = maxCount;
        // Integer division runs first, so a 1080 px screen gives 1080 / 13 = 83, then 830.
        // Subtracting four spacings and splitting by three then gives, with a 10 px spacing, (830
        // - 40) / 3 = 263 px per tile.
        int screenWidth = AppUtils.getScreenWidth() / 13 * 10;
        this.itemSize = (screenWidth - mContext.getResources().getDimensionPixelOffset(R.dimen.space_5) * 4) / 3;
    }

    public void setType(int type)
    {
        this.type = type;
    }

    /**
     * Replaces rather than appends: the old entries, including any add tile, are dropped before
     * the base class adds the new ones.
     */
    @Override
    public void addData(List<MediaItem> moreData) {
        //清空之前的数据
        this.mData.clear();
        super.addData(moreData);
    }

    /**
     * Appends an add-button entry with an empty image path at the end only when no entry is
     * already flagged, so repeated calls never add a second one.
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
        // Only freshly inflated views get a ViewHolder and the fixed tile size and margins;
        // recycled views reuse the holder stored in their tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.bbs_theme_grid_item_layout, null);

            viewHolder = new ViewHolder();
            viewHolder.image = (ImageView)convertView.findViewById(R.id.netimg_night_img_id);
            viewHolder.deleteView = (ImageView)convertView.findViewById(R.id.delete_grid_img);

            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(itemSize, itemSize);
            layoutParams.rightMargin = ThisAppApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.space_6);
            layoutParams.topMargin = ThisAppApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.space_6);
            viewHolder.image.setLayoutParams(layoutParams);

            convertView.setTag(viewHolder);
        }
        else {
            viewHolder = (ViewHolder)convertView.getTag();
        }

        // Videos and regular images both show the delete button; only the add tile hides it and
        // shows the add drawable instead.
        if (mData.get(position).isVideo()){

            viewHolder.deleteView.setVisibility(View.VISIBLE);
            /**
             * 加载视频第一帧
             */
            Glide.with(viewHolder.image)
                    .load(mData.get(position).getSource_image())
                    .into(viewHolder.image);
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

        // The position is stored on the delete view on every bind because recycled rows get a new
        // position; the listener reads it back at click time instead of capturing it.
        viewHolder.deleteView.setTag(position);
        viewHolder.deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            @QtDataInstrumented
            public void onClick(View v) {
                int pos = (Integer) v.getTag();
                // Read before removal, since afterwards the same index points at the next entry or
                // past the end.
                boolean isVideo = mData.get(pos).isVideo();
                mData.remove(pos);

                // Type 1 posts one code for images and videos alike. Type 2, and every other type,
                // post separate codes for images and videos, each with the removed index as data.
                if (type == 1){
                    EventBus.getDefault().post(new PhotoItem().setPosition(9016).setData(pos));
                }
                else if (type == 2){

                    if (!isVideo) {
                        EventBus.getDefault().post(new PhotoItem().setPosition(9009).setData(pos));
                    }
                    else{
                        EventBus.getDefault().post(new PhotoItem().setPosition(9017).setData(pos));
                    }
                }
                else {
                    if (!isVideo) {
                        EventBus.getDefault().post(new PhotoItem().setPosition(9014).setData(pos));
                    }
                    else{
                        EventBus.getDefault().post(new PhotoItem().setPosition(9015).setData(pos));
                    }
                }
                // The add tile is restored if absent, then the grid is redrawn so every row
                // rebinds its delete tag to its new position.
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
