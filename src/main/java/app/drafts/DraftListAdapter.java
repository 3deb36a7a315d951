/*
 * Binds each VideoDraft to one row layout: its title, or a fixed placeholder in a muted color when
 * the title is empty; its cover image, loaded from the local cover path; and a checkbox that
 * mirrors the draft's check flag. Ticking the box, or calling toggleItemCheck, writes the new flag
 * back into the draft and posts a PhotoItem event with position 9039 on the default EventBus. A
 * single checkVisible flag shows or hides the checkbox on every row at once.
 */
package app.drafts;

import list.adapter.ReadStateAdapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import app.analytics.ClickTracker;
import app.util2.PhotoItem;
import util.StringUtils2;
import com.app.ThisAppApplication;
import com.taltetro.pullrecycleview.adapter.BaseViewHolder2;
import com.melnefen.wmjx.R;
import com.quick.qt.analytics.android.sdk.QtDataInstrumented;

import draft.VideoDraft;

import org.greenrobot.eventbus.EventBus;

/**
 *        description  视频草稿适配器
 */
public class DraftListAdapter extends ReadStateAdapter<VideoDraft> {

    /**
     * Applies to all rows alike; only setCheckVisible changes it, and that call rebinds the whole
     * list so the change shows.
     */
    private boolean checkVisible;

    public DraftListAdapter(Context context) {
        super(context);
    }


    @Override
    protected void convert(BaseViewHolder2 holder, VideoDraft videodraft, int pos) {
        if (StringUtils2.isEmpty(videodraft.getTitle())){
            holder.setText(R.id.lite_video_drafts_list_titleF_id,"标题为空");
            holder.setTextColor(R.id.lite_video_drafts_list_titleF_id, ThisAppApplication.getInstance().getResources().getColor(R.color.lite_video_drafts_list_not_txt_color));
        }else {
            holder.setText(R.id.lite_video_drafts_list_titleF_id,videodraft.getTitle());
            holder.setTextColor(R.id.lite_video_drafts_list_titleF_id, ThisAppApplication.getInstance().getResources().getColor(R.color.color_white));
        }
        ThisAppApplication.showImageAuto("file://"+
                videodraft.getCoverpath(), ((ImageView) holder.getView(R.id.lite_video_drafts_list_img_id)));

        final CheckBox viewById = ((CheckBox)(holder.getView(R.id.lite_video_drafts_list_ckechbox_id)));
        // Detached before setChecked because a recycled row still carries the previous draft's
        // listener; without this, restoring the state would flip that other draft and post a
        // spurious event.
        viewById.setOnCheckedChangeListener(null);
        if (videodraft.isCheck()){
            viewById.setChecked(true);
        }else {
            viewById.setChecked(false);
        }
        viewById.setOnCheckedChangeListener((buttonView, isChecked) -> onItemCheckChanged(videodraft,buttonView,isChecked));
        if(checkVisible){
            viewById.setVisibility(View.VISIBLE);
        }else{
            viewById.setVisibility(View.GONE);
        }
    }

    @Override
    protected int getItemType(int viewType,VideoDraft videoDraft) {
        return R.layout.lite_video_drafts_list_layout;
    }

    @QtDataInstrumented
    private static void onItemCheckChanged(VideoDraft draft, CompoundButton buttonView, boolean isChecked) {
        draft.setCheck(isChecked);
        EventBus.getDefault().post(new PhotoItem().setPosition(9039));
        ClickTracker.trackCheckedChange(buttonView);
    }

    /**
     * Flips the flag in the data directly, so the checkbox listener and its click tracking do not
     * run; the refresh targets pos+1, one past the index read from data.
     */
    public void toggleItemCheck(int pos){
        data.get(pos).setCheck(
                !data.get(pos).isCheck()
        );
        EventBus.getDefault().post(new PhotoItem().setPosition(9039));
        notifyItemChanged(pos+1);
    }

    public void setCheckVisible(boolean checkVisible) {
        this.checkVisible = checkVisible;
        notifyDataSetChanged();
    }
}
