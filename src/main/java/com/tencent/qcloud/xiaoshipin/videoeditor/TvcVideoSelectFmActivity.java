/*
 * Shows the video editor's thumbnails in a horizontal strip and previews the tapped one in a large
 * image view. onCreate wires the adapter, then getThumbnail fills it from TCVideoEditerWrapper and
 * previews the first bitmap. Taps inside the adapter write the shared mSelectPosition field.
 * onBackPressed reads that field and passes the matching bitmap to FileUtils.saveConv before
 * closing.
 */
package com.tencent.qcloud.xiaoshipin.videoeditor;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quick.qt.analytics.android.sdk.QtDataInstrumented;
import com.tencent.qcloud.xiaoshipin.R;
import com.tencent.qcloud.xiaoshipin.common.activity.TCBaseActivity;
import com.tencent.qcloud.xiaoshipin.common.utils.FileUtils;

import java.util.ArrayList;
import java.util.List;

import app.analytics.ClickTracker;

/**
 * 选择视频图片
 */
public class TvcVideoSelectFmActivity extends TCBaseActivity{

    private ImageView mBgImg;
    private RecyclerView mRecyclerView;
    private RecyclerviewAdapter mRecyclerviewAdapter;
    /**
     * Defaults to 0, so leaving without tapping saves the first thumbnail, the same one shown as
     * the initial preview.
     */
    private int mSelectPosition;

    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_bubble_fm_layout);
        mBgImg = (ImageView) findViewById(R.id.fm_img_id);
        mRecyclerView = (RecyclerView)findViewById(R.id.recycler_view_img_id);
        mRecyclerviewAdapter = new RecyclerviewAdapter(this);
        mRecyclerView.setAdapter(mRecyclerviewAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false));
        // Runs after the adapter is attached because it fills that adapter and reads its first
        // item.
        getThumbnail();

    }

    @QtDataInstrumented
    public void onClick(View view) {
        // Delegates to onBackPressed so this button saves the selection the same way the system
        // back key does.
        onBackPressed();
        ClickTracker.trackViewOnClick(view);
    }

    @Override
    public void onBackPressed() {
        // With no thumbnails, getItem returns null and that null is what saveConv receives.
        FileUtils.saveConv(mRecyclerviewAdapter.getItem(mSelectPosition));
        super.onBackPressed();
    }

    private void getThumbnail(){
        mRecyclerviewAdapter.addData(TCVideoEditerWrapper.getInstance().getAllThumbnails());
        // Skips the preview when the wrapper supplied no thumbnails, leaving the image view as the
        // layout set it.
        if(mRecyclerviewAdapter.getItemCount()  > 0){
            mBgImg.setImageBitmap(mRecyclerviewAdapter.getItem(0));
        }
    }

    public class RecyclerviewAdapter extends RecyclerView.Adapter<RecyclerviewAdapter.ViewHolder> {
        private Context context;
        private List<Bitmap> data = new ArrayList<>();

        public RecyclerviewAdapter(Context context) {
            this.context = context;
        }

        /**
         * Appends to any existing items instead of replacing them, then redraws the whole list.
         */
        public void addData(List<Bitmap> tempData){
            data.addAll(tempData);
            notifyDataSetChanged();
        }

        public void addDataItem(Bitmap tempData){
            data.add(tempData);
            notifyItemInserted(data.size() - 1);
        }

        /**
         * Returns null only for an empty list; a non-empty list still throws
         * IndexOutOfBoundsException for an index outside its range.
         */
        public Bitmap getItem(int index){
            if(data.size()  >0 ){
                return data.get(index);
            }
            return null;
        }

        @Override
        public int getItemCount() {
            return data.size();
        }

        @NonNull
        @Override
        public RecyclerviewAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(context).inflate(R.layout.fragment_bubble_fm_item_layout, viewGroup, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull final RecyclerviewAdapter.ViewHolder viewHolder,  final int i) {

            // A new listener is set on each bind so it captures the position being bound now, not
            // one from a recycled holder.
            viewHolder.icon.setImageBitmap(data.get(i));
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @QtDataInstrumented
                public void onClick(View view) {
                    // Only records the choice and updates the preview; nothing is saved until the
                    // activity is left.
                    mSelectPosition = i;
                    mBgImg.setImageBitmap(data.get(i));
                    ClickTracker.trackViewOnClick(view);
                }
            });
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            private ImageView icon;
            public ViewHolder(View itemView) {
                super(itemView);
                icon = (ImageView) itemView.findViewById(R.id.fm_item_list_img_id);
            }
        }

    }

}
