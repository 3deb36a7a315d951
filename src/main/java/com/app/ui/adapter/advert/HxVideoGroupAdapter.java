/*
 * Shows a list of image cards, each with a banner, a title, a shortened read count, a marker shown
 * when the item's original flag is 1, and a badge whose text and background come from the item's
 * type code. addData replaces the list and triggers a rebind. onBindViewHolder sizes the image
 * container from the screen width, loads the banner, fills the texts and tags the card root with
 * its position. onClick reads that tag, builds the parameter to pass on, which for two selfie
 * channel types joins the params of all items, opens the target and then records the click.
 */
package com.app.ui.adapter.advert;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.analytics.ClickTracker;
import app.model5.ChannelType;
import app.model5.ContentItem;
import app.util2.AppHelper;
import app.util2.AppUtils;
import com.selvenor.utils.StringUtils;

import com.app.ThisAppApplication;
import com.app.theme.view.SkinImageView;
import com.melnefen.wmjx.R;
import com.quick.qt.analytics.android.sdk.QtDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class HxVideoGroupAdapter extends RecyclerView.Adapter<HxVideoGroupAdapter.HxVideoGroupViewHolder> implements View.OnClickListener {
    private Context context;
    private List<ContentItem> items = new ArrayList<>();
    
    public HxVideoGroupAdapter(Context mContext) {
        this.context = mContext;
    }
    
    /**
     * Replaces rather than appends; a null list changes nothing and sends no refresh.
     */
    public void addData(List<ContentItem> list) {
        if (list != null) {
            clearData();
            items.addAll(list);
            notifyDataSetChanged();
        }
    }
    
    /**
     * Clears without notifying; addData sends the refresh after refilling.
     */
    public void clearData() {
        if (items != null) {
            items.clear();
        }
    }
    
    @NonNull
    @NotNull
    @Override
    public HxVideoGroupViewHolder onCreateViewHolder(@NonNull @NotNull ViewGroup parent, int viewType) {
        return new HxVideoGroupViewHolder(LayoutInflater.from(context).inflate(R.layout.advert_list_video_news_item_layout, parent, false));
    }
    
    @Override
    public void onBindViewHolder(@NonNull @NotNull HxVideoGroupViewHolder holder, int position) {
        String url = items.get(position).getBanner();
        // Item width is 60% of the screen width, truncated; 1080 px gives 648. It is passed with
        // the values 240 and 450 to AppUtils.scaleViewHeight to size the image container.
        int itemWidth = (int) (AppUtils.getScreenWidth() * 0.6);
        AppUtils.scaleViewHeight(HxVideoGroupViewHolder.getImgRoot(holder), 240, 450, itemWidth);
        // The banner URL is loaded into the skin-aware image view through
        // ThisAppApplication.showImageSource.
        ThisAppApplication.showImageSource(url, HxVideoGroupViewHolder.getImage(holder));
        HxVideoGroupViewHolder.getBigTitle(holder).setText(items.get(position).getTitle());
        HxVideoGroupViewHolder.getRoot(holder).setTag(position);
        HxVideoGroupViewHolder.getRoot(holder).setOnClickListener(this);
        // The read count is shortened by AppHelper.formatCountShort and shown after a fixed
        // prefix.
        HxVideoGroupViewHolder.getReadView(holder).setText("阅 " + AppHelper.formatCountShort(items.get(position).getView()));
    
        // Only an original value of exactly 1 shows the marker. Both branches set visibility, so
        // recycled rows are reset.
        if (items.get(position).getOriginal() == 1) {
            HxVideoGroupViewHolder.getIsycTag(holder).setVisibility(View.VISIBLE);
        } else {
            HxVideoGroupViewHolder.getIsycTag(holder).setVisibility(View.GONE);
        }
        // label and badge background by the item's content type
        int type = items.get(position).getType();
        // Code 61 and codes 24, 64 and 73 each get their own label and background drawable. Every
        // other listed code gets its own label with the shared zt background, and 7, 70, 71 and 72
        // share one label. Any other code, e.g. 99, gets an empty label.
        String tag;
        int resid;
        if (type == 61) {
            tag = "直播";
            resid = R.drawable.news_list_item_type_live_bg;
        } else if (type == 24 || type == 64 || type == 73) {
            tag = "视频";
            resid = R.drawable.news_list_item_type_video_bg;
        } else if (type == 7 || type == 70 || type == 71 || type == 72) {
            tag = "大江号";
            resid = R.drawable.news_list_item_type_zt_bg;
        } else if (type == 4) {
            tag = "论坛";
            resid = R.drawable.news_list_item_type_zt_bg;
        } else if (type == 5) {
            tag = "问政";
            resid = R.drawable.news_list_item_type_zt_bg;
        } else if (type == 25) {
            tag = "专题";
            resid = R.drawable.news_list_item_type_zt_bg;
        } else if (type == 32) {
            tag = "活动";
            resid = R.drawable.news_list_item_type_zt_bg;
        } else if (type == 3) {
            tag = "招募";
            resid = R.drawable.news_list_item_type_zt_bg;
        } else if (type == 62) {
            tag = "视觉";
            resid = R.drawable.news_list_item_type_zt_bg;
        } else if (type == 34) {
            tag = "话题";
            resid = R.drawable.news_list_item_type_zt_bg;
        } else if (type == 120) {
            tag = "百科";
            resid = R.drawable.news_list_item_type_zt_bg;
        } else {
            tag = "";
            resid = R.drawable.news_list_item_type_zt_bg;
        }
        
        // An empty label hides the badge, so an unrecognised type shows no badge and its resid is
        // not applied.
        if (!StringUtils.isEmpty(tag)) {
            HxVideoGroupViewHolder.getTypeView(holder).setVisibility(View.VISIBLE);
            HxVideoGroupViewHolder.getTypeView(holder).setBackgroundResource(resid);
            HxVideoGroupViewHolder.getTypeView(holder).setText(tag);
        } else {
            HxVideoGroupViewHolder.getTypeView(holder).setVisibility(View.GONE);
        }
    
    }
    
    
    @Override
    public int getItemCount() {
        // The null check keeps the count at zero rather than throwing.
        return items != null ? items.size() : 0;
    }
    
    @Override
    @QtDataInstrumented
    public void onClick(View v) {
        // A view without a tag opens nothing but is still tracked below.
        if (v.getTag() != null) {
            int position = (int) v.getTag();
            String param = items.get(position).getParam();
            // For the Selfie and SelfieNews channel types, the param passed on is every item's
            // param in list order, each followed by a comma, and then the clicked position. For
            // example, params "a", "b", "c" and a tap on position 1 give "a,b,c,1".
            if (items.get(position).getType() == ChannelType.Selfie.getIndex() || items.get(position).getType() == ChannelType.SelfieNews.getIndex()) {
                StringBuffer buffer = new StringBuffer();
                for (int i = 0; i < items.size(); i++) {
                    buffer.append(items.get(i).getParam());
                    buffer.append(",");
                }
                param = buffer.append(position).toString();
            }
            // Other types pass the item's own param unchanged.
            AppHelper.openTarget(items.get(position).getType(), param,
                    context);
        }
        ClickTracker.trackClick(v);
    }
    
    /**
     * Holds the card's child views. The constructor also hides the column_item_noimg_pl_id and
     * column_item_noimg_time_id views once; binding never shows them again.
     */
    public static class HxVideoGroupViewHolder extends RecyclerView.ViewHolder {
        
        private TextView bigTitle;
        private SkinImageView image;
        private ConstraintLayout root;
        private TextView timeView;
        private TextView readView;
        private TextView typeView;
        private RelativeLayout imgRoot;
        private TextView isycTag;
        
        public HxVideoGroupViewHolder(@NonNull @NotNull View itemView) {
            super(itemView);
            bigTitle = itemView.findViewById(R.id.video_advert_bigpicture_item_title_id);
            image = itemView.findViewById(R.id.video_advert_bigpicture_item_img_id);
            root = itemView.findViewById(R.id.video_advert_bigpicture_item_root_id);
            imgRoot =  itemView.findViewById(R.id.video_img_root);
            isycTag = itemView.findViewById(R.id.column_item_isyc_id);
            timeView = itemView.findViewById(R.id.column_item_noimg_time_id);
            readView = itemView.findViewById(R.id.column_item_noimg_read_id);
            typeView = itemView.findViewById(R.id.column_item_noimg_type2_id);
            itemView.findViewById(R.id.column_item_noimg_pl_id).setVisibility(View.GONE);
            itemView.findViewById(R.id.column_item_noimg_time_id).setVisibility(View.GONE);
        }
    
        static RelativeLayout getImgRoot(HxVideoGroupViewHolder holder) {
            return holder.imgRoot;
        }
    
        static TextView getIsycTag(HxVideoGroupViewHolder holder) {
            return holder.isycTag;
        }
    
        static TextView getTypeView(HxVideoGroupViewHolder holder) {
            return holder.typeView;
        }
    
        static TextView getBigTitle(HxVideoGroupViewHolder holder) {
            return holder.bigTitle;
        }
    
        static ConstraintLayout getRoot(HxVideoGroupViewHolder holder) {
            return holder.root;
        }
    
        static SkinImageView getImage(HxVideoGroupViewHolder holder) {
            return holder.image;
        }
    
        static TextView getReadView(HxVideoGroupViewHolder holder) {
            return holder.readView;
        }
    }
}
