/*
 * Shows a row of image-and-title entries in a RecyclerView, each sized to a share of the screen
 * width, and opens an entry's target when it is tapped. addData replaces the list and picks one
 * item width from the item count. onBindViewHolder applies that width, the title and the banner
 * image, and tags the root with its position. onClick reads that tag back to find the item, opens
 * it through AppHelper.openTarget and reports the click to ClickTracker.
 */
package com.app.ui.adapter.advert;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.model5.ContentItem;
import app.analytics.ClickTracker;
import app.util2.AppHelper;

import com.app.ThisAppApplication;
import com.melnefen.wmjx.R;
import com.quick.qt.analytics.android.sdk.QtDataInstrumented;

import java.util.ArrayList;
import java.util.List;

/***图文条目adapter***/
public class AdvertImgTextAdapter extends RecyclerView.Adapter<AdvertImgTextAdapter.ImgTextHolder>
        implements View.OnClickListener {

    private Context context;
    private List<ContentItem> items=new ArrayList<>();
    /**
     * Pixel width applied to every item root. Only addData recomputes it, so it stays 0 until the
     * first non-null list arrives.
     */
    private int itemWidth;

    public AdvertImgTextAdapter(Context context) {
        this.context = context;
    }

    /***重新设置数据源***/
    public void addData(List<ContentItem> items){
        // A null list is ignored and the current items stay. An empty list clears them and takes
        // the quarter-width branch.
        if(items!=null){
            clearItems();
            int len=items.size();
            // On a 1080-pixel screen, 5 items give 216 each, 1 to 4 items give 270, and 6 or more
            // give 1080 / 4.5 = 240.
            if(len<=5) {
                //如果item是5个的
                int screenWidth= AppHelper.getScreenSize()[0];
                if (len==5){
                    itemWidth=screenWidth/5;
                }else {
                    itemWidth=screenWidth/4;
                }
            }else {
                itemWidth=(int)(AppHelper.getScreenSize()[0]/4.5);
            }
            this.items.addAll(items);
            notifyDataSetChanged();
        }
    }

    public void clearItems() {
        if(this.items!=null) {
            this.items.clear();
        }
    }

    @Override
    public void onBindViewHolder(ImgTextHolder holder, int position) {
        // Set on every bind because recycled holders keep their old layout params.
        holder.root.getLayoutParams().width = itemWidth;
        holder.title.setText(items.get(position).getTitle());
        ThisAppApplication.showImageSource(AppHelper.prependBaseUrl(items.get(position).getBanner()), holder.image);
        // The adapter position is stored as a boxed Integer, which onClick casts back to index
        // items.
        holder.root.setTag(position);
        holder.root.setOnClickListener(this);
    }

    @Override
    public ImgTextHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new ImgTextHolder(LayoutInflater.from(context).inflate(R.layout.melnefen_edu_header_top_item_layout,
                parent, false));
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @QtDataInstrumented
    @Override
    public void onClick(View v) {
        if (v.getTag() != null) {
            int position = (int) v.getTag();
            AppHelper.openTarget(items.get(position).getType(), items.get(position).getParam(), context);
        }
        ClickTracker.trackClick(v);
    }

    public static class ImgTextHolder extends RecyclerView.ViewHolder {

        private ImageView image;
        private TextView title;
        private View root;

        public ImgTextHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.edu_header_sort_item_img_id);
            title = (TextView) itemView.findViewById(R.id.edu_header_sort_item_txt_id);
            root = itemView.findViewById(R.id.edu_sort_item_root_id);
        }
    }
}
