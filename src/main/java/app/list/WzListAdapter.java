/*
 * Binds interaction records into one row layout showing title, type tag, author, handling status,
 * date and read count. A mode value set through setMode, default -1, changes the drawing: modes 1
 * and 2 pass title and author through toUtf8String and override the status label. The colours of
 * two status labels depend on whether a skin is applied. The parent's convert runs after the
 * fields are set, then onBindItem applies read colouring to time and title.
 */
package app.list;

import android.content.Context;

import com.app.ThisAppApplication;
import com.taltetro.pullrecycleview.adapter.BaseViewHolder2;
import com.melnefen.wmjx.R;

import app.skin.theme.SkinManager;
import app.util2.AppUtils;
import list.adapter.ReadStateAdapter;
import w2.CachedPhoto;

/**
 * 互动列表适配器
 *
 */
public class WzListAdapter extends ReadStateAdapter<CachedPhoto> {


    private int mode = -1;

    public WzListAdapter(Context context) {
        super(context);
        loadReadState("_WZ_Read");
    }

    @Override
    protected void convert(BaseViewHolder2 holder, CachedPhoto t, int position) {
        if(mode==1||mode==2){
            holder.setText(R.id.wz_column_item_title_id,  AppUtils.toUtf8String(t.getTitle()));
        }else{
            holder.setText(R.id.wz_column_item_title_id,  t.getTitle());
        }
        int qType = t.getQuestionType();
        // A negative type hides the tag; 2, 3 and 4 have their own labels, and any other
        // non-negative value, 0 or 1 included, falls to the final else label.
        if(qType>=0){
            String strQType = "";
            if(qType==2){
                strQType = "消费";
            }else if(qType==3){
                strQType = "寻求帮助";
            }else  if(qType==4){
                strQType = "建言献策";
            }else{
                strQType = "投诉举报";
            }
            holder.setText(R.id.wz_list_item_type_id,strQType );
            holder.setVisible(R.id.wz_list_item_type_id,true);
        }else {
            holder.setVisible(R.id.wz_list_item_type_id,false);
        }
        if(mode==1||mode==2){
            holder.setText(R.id.wz_list_item_user_id,  AppUtils.toUtf8String(t.getAuthor()));
        }else{
            holder.setText(R.id.wz_list_item_user_id, t.getAuthor());

        }
        // 0.未处理，处理中；2.已转办；1.已回复
        if(t.getStatus()==1 || mode ==1 ){
            holder.setText(R.id.wz_list_item_iscomment_id, "已回复");
            holder.setTextColor(R.id.wz_list_item_iscomment_id, ThisAppApplication.getInstance().getResources().getColor(R.color.skin_wz_hf_color));
        }else if(t.getStatus()==2 || mode == 2){
            holder.setText(R.id.wz_list_item_iscomment_id, "已转办");
            // Only the forwarded and pending labels switch to a night colour when a skin is
            // applied; the replied colour is the same either way.
            if (SkinManager.getInstance().isSkinApplied()) {
                holder.setTextColor(R.id.wz_list_item_iscomment_id, ThisAppApplication.getInstance().getResources().getColor(R.color.skin_wz_zb_color_night));
            } else {
                holder.setTextColor(R.id.wz_list_item_iscomment_id, ThisAppApplication.getInstance().getResources().getColor(R.color.skin_wz_zb_color));
            }

        }else{
            holder.setText(R.id.wz_list_item_iscomment_id, "处理中");

            if (SkinManager.getInstance().isSkinApplied()) {
                holder.setTextColor(R.id.wz_list_item_iscomment_id, ThisAppApplication.getInstance().getResources().getColor(R.color.skin_day_app_color_night));
            } else {
                holder.setTextColor(R.id.wz_list_item_iscomment_id, ThisAppApplication.getInstance().getResources().getColor(R.color.news_like_color));
            }
        }
        holder.setText(R.id.wz_list_item_time_id, AppUtils.reformatDate(t.getIntime(),
                "yyyy-MM-dd"));

        holder.setText(R.id.wz_list_item_hits_id_id, "阅读 " + t.getHits());
        super.convert(holder, t, position);
      
        onBindItem(holder, t, position);

    }

    @Override
    protected int getItemType(int position, CachedPhoto t) {
        return R.layout.wz_list_item_notimg_layout;
    }

    /**
     * The mode is read on every bind, so a change here shows only on rows bound after the call.
     */
    public void setMode(int mode) {
        this.mode = mode;

    }



    @Override
    protected void onBindItem(BaseViewHolder2 holder, CachedPhoto data,
                              int position) {


        applyReadTextColor(holder, R.id.wz_list_item_time_id,   data.getID());

        applyReadTextColor(holder, R.id.wz_column_item_title_id,   data.getID());

    }
}
