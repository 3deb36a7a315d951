/*
 * Shows advert banner cards whose width is 44% of the screen and whose height comes from the w and
 * h query parameters in the banner URL, defaulting to 350 by 180. addData replaces the whole list
 * and refreshes it. The title and the badge are shown or hidden together, depending on whether the
 * title is empty. Tapping a Selfie or SelfieNews card passes a comma-joined list of every such
 * item's param, followed by the tapped item's index among them; other types pass their own param.
 */
package com.app.ui.adapter.advert;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.analytics.ClickTracker;
import app.core.KtUtilsKt;
import app.model5.ChannelType;
import app.model5.ContentItem;
import app.util2.AppHelper;
import app.util2.AppUtils;
import util.StringUtils2;

import com.app.ui.view.roundimage.RoundedImageView;
import com.melnefen.wmjx.R;
import com.quick.qt.analytics.android.sdk.QtDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class AdvertBigPictureItemGroupAdapter extends RecyclerView.Adapter<AdvertBigPictureItemGroupAdapter.BigPictureViewHolder> implements View.OnClickListener {

    private Context context;
    private List<ContentItem> items = new ArrayList<>();

    public AdvertBigPictureItemGroupAdapter(Context context) {
        this.context = context;
    }

    /**
     * A null list leaves the current items untouched, while a non-null list replaces them
     * completely.
     */
    public void addData(List<ContentItem> list) {
        if (list != null) {
            clear();
            items.addAll(list);
            notifyDataSetChanged();
        }
    }

    /**
     * Does not notify on its own; addData issues the single notifyDataSetChanged after refilling.
     */
    public void clear() {
        if (items != null) {
            items.clear();
        }

    }

    @Override
    public void onBindViewHolder(BigPictureViewHolder holder, int position) {
        String banner = items.get(position).getBanner();
        // Reads the banner's pixel size from the w and h query parameters of the image URL.
        String wStr = AppHelper.getQueryParam("w", banner);
        String hStr = AppHelper.getQueryParam("h", banner);

        // The defaults are used when w is absent; only w is checked, and h is parsed whenever w is
        // present.
        int w=350;
        int h=180;
        if(!StringUtils2.isEmpty(wStr)){
            w = Integer.valueOf(wStr);
            h =  Integer.valueOf(hStr);
        }

        // For example, a 1080-pixel-wide screen gives xw = 475; the root's height is then set by
        // AppUtils.scaleViewHeight from h, w and xw.
        int xw = (int)(AppUtils.getScreenWidth()*0.44);
        AppUtils.scaleViewHeight(BigPictureViewHolder.getRoot(holder), h, w, xw);
        BigPictureViewHolder.getRoot(holder).getLayoutParams().width = xw;

        KtUtilsKt.loadImage(AdvertBigPictureItemGroupAdapter.BigPictureViewHolder.getImage(holder), banner);


        String title = items.get(position).getTitle();
        if (StringUtils2.isEmpty(title)) {
            AdvertBigPictureItemGroupAdapter.BigPictureViewHolder.getTitle(holder).setVisibility(View.GONE);
            AdvertBigPictureItemGroupAdapter.BigPictureViewHolder.getBadge(holder).setVisibility(View.GONE);
        } else {
            AdvertBigPictureItemGroupAdapter.BigPictureViewHolder.getTitle(holder).setVisibility(View.VISIBLE);
            AdvertBigPictureItemGroupAdapter.BigPictureViewHolder.getBadge(holder).setVisibility(View.VISIBLE);
        }

        // The text is set even when hidden, so a recycled holder never keeps an old title.
        AdvertBigPictureItemGroupAdapter.BigPictureViewHolder.getTitle(holder).setText(title);
        AdvertBigPictureItemGroupAdapter.BigPictureViewHolder.getRoot(holder).setTag(position);
        AdvertBigPictureItemGroupAdapter.BigPictureViewHolder.getRoot(holder).setOnClickListener(this);

    }

    @Override
    public BigPictureViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new AdvertBigPictureItemGroupAdapter.BigPictureViewHolder(LayoutInflater.from(context).inflate(R.layout.advert_list_bigpicture_item_layout, parent, false));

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
        // A view with no tag skips navigation but is still tracked below.
        if (v.getTag() != null) {
            int position = (int) v.getTag();


            // For example, with items Selfie "a", Other, SelfieNews "b" and Selfie "c", tapping
            // "c" builds "a,b,c,2". If several items share the tapped param, the index of the last
            // one wins.
            String param=items.get(position).getParam();
            // selfie items open with all selfie params, followed by the index of the tapped one
            if(items.get(position).getType() == ChannelType.Selfie.getIndex() || items.get(position).getType() == ChannelType.SelfieNews.getIndex()){
                StringBuffer buffer= new StringBuffer();
                int count=0;
                int index=0;
                for (int i = 0; i < items.size(); i++) {

                    if(items.get(i).getType() == ChannelType.Selfie.getIndex() || items.get(i).getType() == ChannelType.SelfieNews.getIndex()){
                        buffer.append(items.get(i).getParam());
                        buffer.append(",");
                        if( param.equals(items.get(i).getParam())){
                            index=count;
                        }
                        count++;
                    }
                }

                param= buffer.append(index).toString();
            }


            // The type of the tapped item, not the selfie list, decides which screen opens.
            AppHelper.openTarget(items.get(position).getType(),param, context);
        }
        ClickTracker.trackViewClick(v);
    }

    public static class BigPictureViewHolder extends RecyclerView.ViewHolder {

        private TextView title;
        private RoundedImageView image;
        private ImageView badge;
        private RelativeLayout root;

        public BigPictureViewHolder(View itemView) {

            super(itemView);


            title = itemView.findViewById(R.id.advert_bigpicture_item_title_id);
            image = itemView.findViewById(R.id.advert_bigpicture_item_img_id);
            badge = itemView.findViewById(R.id.yy_id);

            root = itemView.findViewById(R.id.advert_bigpicture_item_root_id);

        }

        /**
         * The static accessors give the adapter access to the holder's private views.
         */
        static RoundedImageView getImage(AdvertBigPictureItemGroupAdapter.BigPictureViewHolder holder) {
            return holder.image;
        }

        static RelativeLayout getRoot(AdvertBigPictureItemGroupAdapter.BigPictureViewHolder holder) {
            return holder.root;

        }

        static TextView getTitle(AdvertBigPictureItemGroupAdapter.BigPictureViewHolder holder) {
            return holder.title;

        }

        static ImageView getBadge(AdvertBigPictureItemGroupAdapter.BigPictureViewHolder holder) {
            return holder.badge;
        }
    }
}
