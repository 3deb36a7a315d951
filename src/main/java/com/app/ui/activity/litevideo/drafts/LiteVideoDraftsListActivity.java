/*
 * Shows the video drafts stored in the app database as a list and lets the user either open a
 * draft in the publisher or, in edit mode, check drafts and delete them. Deleting a draft removes
 * its database row, its video file and its cover file. Other screens drive the list through
 * EventBus PhotoItem events, using the position field as a code: 9039 recounts the checked drafts,
 * 1 reloads the list, and 9041 closes the screen. This screen posts 9040 after a delete. The
 * subscription is registered at the end of initViews and dropped in finish or onDestroy, whichever
 * runs first.
 */
package com.app.ui.activity.litevideo.drafts;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.app.ThisAppApplication;
import com.app.ui.activity.RecyclerViewBaseRefreshActivity;
import com.melnefen.wmjx.R;
import app.drafts.DraftListAdapter;
import db.QueryBuilder;
import app.decoration.ItemBorderDecoration;
import draft.VideoDraft;
import app.util2.PhotoItem;
import app.audio.FileUtils2;
import app.ui.common.ClickGuard;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LiteVideoDraftsListActivity extends RecyclerViewBaseRefreshActivity<VideoDraft> {

    /**
     * When false, tapping a draft opens it for publishing. When true, tapping toggles its check
     * box and the title button reads the cancel label.
     */
    private boolean editMode;

    /**
     * Pairs with the register at the end of initViews. The 9041 event also ends the subscription
     * through this method.
     */
    @Override
    public void finish() {
        EventBus.getDefault().unregister(this);
        super.finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.lite_video_drafts_list_main_layout;
    }

    @Override
    protected String getTitleText() {
        return "本地草稿箱";
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        adapter = new DraftListAdapter(this);
        super.initViews(savedInstanceState);
        // Paging and pull-to-refresh are off because the full table is loaded in one query here,
        // and again on event 1.
        recyclerView.setLoadMoreEnabled(false);
        recyclerView.setRefreshEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new ItemBorderDecoration() {
            @Override
            public BorderStyle getBorderStyle(int position) {
                // A new style with the same width and color is built for every position, so all
                // rows get identical borders.
                SolidBorderStyle solidBorderStyle = new SolidBorderStyle();
                solidBorderStyle.width = getResources().getDimensionPixelOffset(R.dimen.space_d_5);
                solidBorderStyle.color = getResources().getColor(R.color.lite_video_drafts_list_fg);
                return solidBorderStyle;
            }
        });

        deleteCountText = findViewById(R.id.delete_select_id);

        // The query result is reversed, so rows show in the opposite of the order the database
        // returns them. For example, A, B, C is shown as C, B, A.
        ArrayList<VideoDraft> videoDrafts = ThisAppApplication.getDatabase().queryAll(VideoDraft.class);
        Collections.reverse(videoDrafts);
        adapter.addData(videoDrafts);

        // Registering last means deleteCountText is already set if a 9039 event reaches
        // refreshDeleteCount.
        EventBus.getDefault().register(this);
    }

    @Override
    public void click(View v) {

        // A rejected click returns here, so super.click is skipped as well.
        if (!ClickGuard.allowClick())return;

        switch (v.getId()) {
            case R.id.delete_select_id:
                List<VideoDraft>list= ((DraftListAdapter) adapter).getDataList();
                // Items are removed while looping, so i is stepped back after each removal to
                // re-check the item that moved into slot i. For example, with a and b both
                // checked: removing a at 0 shifts b to 0, i goes to -1, then back to 0, and b is
                // checked.
                for(int i=0;i<list.size();i++){
                    if(list.get(i).isCheck()){
                        // The row is matched by path alone, so any other row with the same path is
                        // deleted with it.
                        ThisAppApplication.getDatabase().delete(new QueryBuilder(VideoDraft.class).whereEquals("path", list.get(i).getPath()));
                        FileUtils2.deleteFile(list.get(i).getPath());
                        FileUtils2.deleteFile(list.get(i).getCoverpath());
                        list.remove(i);
                        adapter.notifyItemRemoved(i+1);
                        i--;
                    }
                }
                refreshDeleteCount();
                // Announces the deletion with code 9040, which this activity's own handler
                // ignores.
                EventBus.getDefault().post(new PhotoItem().setPosition(9040));
                break;
            case R.id.app_title_right_root:
                TextView textEdit = (TextView) v.findViewById(R.id.app_title_right_id);
                if (!editMode) {
                    textEdit.setText("取消");
                } else {
                    textEdit.setText("选择");
                }
                // Flips the mode after setting the label from the old value, then tells the
                // adapter whether to show check boxes.
                editMode = !editMode;
                ((DraftListAdapter) adapter).setCheckVisible(editMode);
                break;
        }
        // Runs for every view id, including the two handled cases.
        super.click(v);
    }

    @Override
    public void onItemClick(View view, VideoDraft item, int position) {
        // In edit mode a tap only toggles the check and never opens the publisher.
        if (editMode) {
            ((DraftListAdapter) adapter).toggleItemCheck(position);
            return;
        }
        // The publisher is started by class name and receives the draft's path, cover, title and
        // pid, with isdrafts set to true. The pid goes under the key "pad".
        Intent intent = new Intent();
        intent.setClassName(this, "com.app.LitePublisherSendActivity");
        intent.putExtra("isdrafts", true);
        intent.putExtra("path", item.getPath());
        intent.putExtra("coverpath", item.getCoverpath());
        intent.putExtra("title", item.getTitle());
        intent.putExtra("pad", item.getPid());
        startIntent(intent);
        super.onItemClick(view, item, position);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the flag is already true while the base setup runs.
        nightMode = true;
        super.onCreate(savedInstanceState);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PhotoItem photoItem) {
        if (photoItem.position == 9039) {
            refreshDeleteCount();
        } else if(photoItem.position==1){
            // Rebuilds the list the same way initViews does, clearing it first and reversing the
            // query result, so the order matches the first load.
            adapter.clearData();
            ArrayList<VideoDraft> videoDrafts3 = ThisAppApplication.getDatabase().queryAll(VideoDraft.class);
            Collections.reverse(videoDrafts3);
            adapter.addData(videoDrafts3);
        }else if(photoItem.position==9041){
            // finish also unregisters this subscriber.
            finish();
        }
    }


    /**
     * Assigned in initViews, so refreshDeleteCount must not run before that.
     */
    TextView deleteCountText;

    /**
     * Counts the checked drafts in the adapter's data. If any are checked, it shows the delete bar
     * with the count, for example 2 checked gives "删除(2)". If none are checked, it hides the bar
     * and leaves the label's text as it was.
     */
    private void refreshDeleteCount() {
        List<VideoDraft>videoDrafts= ((DraftListAdapter) adapter).getDataList();
        int count=0;
        for(int i=0;i<videoDrafts.size();i++){
            if(videoDrafts.get(i).isCheck()){
                count++;
            }
        }
        if (count>0){
            findViewById(R.id.delete_select_root_id).setVisibility(View.VISIBLE);
            deleteCountText.setText("删除(" + count + ")");
        }else {
            findViewById(R.id.delete_select_root_id).setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // The check is needed because finish may already have unregistered this subscriber.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

}
