/*
 * Binds each activity entry into one fixed row layout. It writes the title and turns the numeric
 * state and type into one coloured label each. It then sizes the image container from the screen
 * width, loads the cover into the image view, and hands the row to the parent adapter's convert.
 */
package app.list;

import android.content.Context;
import android.widget.ImageView;

import com.app.ThisAppApplication;
import com.taltetro.pullrecycleview.adapter.BaseViewHolder2;
import com.melnefen.wmjx.R;

import app.bean.activity.ActivityBrief;
import app.util2.AppUtils;
import list.adapter.ReadStateAdapter;

/**
 * 活动适配器
 */

public class ActivityItemAdapter extends ReadStateAdapter<ActivityBrief> {
    
    public ActivityItemAdapter(Context context) {
        super(context);
    }

    @Override
    protected void convert(BaseViewHolder2 holder, ActivityBrief t, int position) {
        holder.setText(R.id.activity_item_title_id,t.getTitle());
        //0为未开始 1为进行中 其他为已结束
        int state = t.getState();
        // Only 0 and 1 are matched exactly; every other value, negatives included, gets the ended
        // label and background.
        if(state==0){
            holder.setBackgroundResource(R.id.activity_item_statu_id,R.drawable.activity_vote_list_type_right_nobegin_bg);
            holder.setText(R.id.activity_item_statu_id,"未开始");
        }else if(state==1){
            holder.setBackgroundResource(R.id.activity_item_statu_id,R.drawable.activity_vote_list_type_right_going_bg);
            holder.setText(R.id.activity_item_statu_id,"进行中");
        }else {
            holder.setBackgroundResource(R.id.activity_item_statu_id,R.drawable.activity_vote_list_type_right_end_bg);
            holder.setText(R.id.activity_item_statu_id,"已结束");
        }
        //1=活动 2=话题 其他=招募
        if(t.getType()==1){
            holder.setText(R.id.activity_item_type_id,"活动");
            holder.setBackgroundResource(R.id.activity_item_type_id,R.drawable.activity_vote_list_type_left_vote_bg);
        }else if(t.getType()==2){
            holder.setText(R.id.activity_item_type_id,"话题");
            holder.setBackgroundResource(R.id.activity_item_type_id,R.drawable.activity_vote_list_type_left_topic_bg);
        }else {
            holder.setText(R.id.activity_item_type_id,"招募");
            holder.setBackgroundResource(R.id.activity_item_type_id,R.drawable.activity_vote_list_type_left_bg);
        }
        // The two numbers give a 300 to 750 ratio applied against the screen width; on a 1080 px
        // wide screen that ratio works out to 432 px.
        AppUtils.scaleViewHeight(holder.getView(R.id.activity_item_img_root_id), 300, 750, AppUtils.getScreenWidth());
        ThisAppApplication.showImageCover(t.getFace(),(ImageView)holder.getView(R.id.netimg_night_img_id));
        // Called last, so the parent's binding runs only after every field above has been set.
        super.convert(holder, t, position);
    }

    @Override
    protected int getItemType(int position, ActivityBrief t) {
        // Every row uses this one layout whatever its position or data, so no per-type branching
        // happens here.
        return R.layout.activity_item_layout;
    }
}
