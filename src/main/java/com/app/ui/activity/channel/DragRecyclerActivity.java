/*
 * Lets the user edit their channel list. It fetches the list from the server, splits out the
 * defined channels and gives the online, offline and defined lists to a label-selection fragment,
 * which reports edits and taps back through the two listener methods. Each edit posts the defined
 * entries to the server, and a successful post makes the next load cache the server result instead
 * of showing it. On closing, or when a channel is tapped, the final order goes to the cache file
 * and the database and is broadcast on the event bus. The boolean fields carry this state between
 * callbacks.
 */
package com.app.ui.activity.channel;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.app.ThisAppApplication;
import app.core.KtUtilsKt;
import app.net.JsonUtils;
import com.app.ui.activity.BaseActivity;
import com.app.ui.activity.channel.entity.ChannelCache;
import com.app.ui.activity.channel.entity.ChannelChangeInfo;
import com.app.ui.activity.channel.entity.ChannelData;
import com.app.ui.activity.channel.entity.MyItemEntity;
import com.taltetro.labelselection.Label;
import com.taltetro.labelselection.LabelSelectionFragment;
import com.taltetro.labelselection.OnLabelClickListener;
import com.taltetro.labelselection.OnLabelEditListener;
import com.melnefen.wmjx.R;
import com.rxjava.rxlife.RxLife;

import app.util2.ObjectFileStore;
import app.util2.PhotoItem;

import api.ApiUrls2;

import user.UserManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rxhttp.wrapper.param.RxHttp;

/**
 * Acts as both listeners of the label fragment, so edits and taps inside it arrive here.
 */
public class DragRecyclerActivity extends BaseActivity<Object> implements OnLabelEditListener, OnLabelClickListener {
    /**
     * Set by any edit or by a channel-added event. It decides whether closing commits the
     * fragment's edit and whether a tap saves directly.
     */
    private boolean labelsChanged;
    private boolean finishing;
    /**
     * Set on the first commit and never reset, so commitChannelChanges does its work at most once
     * per screen.
     */
    private boolean saving;
    private boolean clicked;
    /**
     * True after a sync post succeeds, until the next load result or load error arrives.
     */
    private boolean synced;
    /**
     * Index of the tapped channel in the committed list, or -1 when nothing was tapped.
     */
    private int clickPosition = -1;
    private LabelSelectionFragment labelFragment;
    /** The channels this editor shows, saved in place of the cache file before the news tab has written it. */
    private ChannelData shownData;

    /**
     * 栏目排序接口
     */
    private void syncMyChannels(List<MyItemEntity> myItemEntities) {
        // A null list sends nothing. Otherwise only entries with a non-zero defined field are
        // posted, in their current order.
        if (myItemEntities == null) {
            return;
        }
        List<MyItemEntity> syncMyItemEntities = new ArrayList<>();
        for (int i = 0; i < myItemEntities.size(); i++) {
            if (myItemEntities.get(i).defined != 0) {
                syncMyItemEntities.add(myItemEntities.get(i));
            }
        }
        DragRecyclerActivity mContext = this;
        // Errors are dropped. Success only sets synced, which changes how the next loadChannels
        // result is handled.
        RxHttp.postJsonArray(ApiUrls2.BASE_URL + "/navigations/me")
                .addAll(JsonUtils.toJson(syncMyItemEntities))
                .toObservableResponse(ChannelData.class)
                .to(RxLife.toMain(this))
                .subscribe(channelData -> mContext.onSyncSuccess(channelData), throwable -> DragRecyclerActivity.onSyncError(throwable));
    }


    /**
     * 保存并推送
     */
    private void commitChannelChanges(ArrayList<MyItemEntity> myItemEntities) {
        if (saving) {
            return;
        }
        boolean isSaved = true;
        saving = true;
        List<MyItemEntity> dbCache = ThisAppApplication.getDatabase().queryAll(MyItemEntity.class);
        boolean isAddChannel = false;
        // A different length counts as a change. With equal lengths the ids are compared by
        // position, so cached [1,2,3] against new [1,3,2] flags a change at index 1.
        if (myItemEntities.size() != dbCache.size()) {
            isAddChannel = true;
            for (int n = 0; n < myItemEntities.size(); n++) {
                myItemEntities.get(n).setEdit(false);
                myItemEntities.get(n).setPid(0);
            }
        } else {
            for (int n = 0; n < myItemEntities.size(); n++) {
                myItemEntities.get(n).setEdit(false);
                myItemEntities.get(n).setPid(0);
                int id = myItemEntities.get(n).getID();
                MyItemEntity cacheItem = dbCache.get(n);
                if (cacheItem.getID() != id) {
                    isAddChannel = true;
                }
            }
        }

        // Checked case by case, this clears isSaved only when there is neither an id change nor a
        // label edit, so isSaved equals isAddChannel || labelsChanged.
        if ((isAddChannel || !labelsChanged) && (!isAddChannel || !labelsChanged) && (!isAddChannel || labelsChanged)) {
            isSaved = false;
        }
        // A tap with no change still writes, so the receiver gets the tapped position.
        if (isSaved || clickPosition != -1) {
            ObjectFileStore<ChannelData> channelDataObjectFileStore2 = new ObjectFileStore<>();
            ChannelData channelData = channelDataObjectFileStore2.loadObject(ThisAppApplication.getInstance().getCacheDir().toString() + "channle.dat");
            if (channelData == null) {
                channelData = shownData;
            }
            // Only the online list of the stored object is replaced. The offline and other lists
            // keep their stored values.
            channelData.setOnline(myItemEntities);
            channelDataObjectFileStore2.saveObject(channelData, ThisAppApplication.getInstance().getCacheDir().toString() + "channle.dat");
            ChannelChangeInfo changeInfo = new ChannelChangeInfo();
            changeInfo.setChange(isSaved);
            changeInfo.setClick(clicked);
            changeInfo.setmClickPosition(clickPosition);
            // Receivers get the final list plus flags telling whether it changed and which item
            // was tapped.
            EventBus.getDefault().post(new PhotoItem().setPosition(9013).setData(myItemEntities).setExtra(changeInfo));
            // The database is replaced wholesale, so the next commit compares against this order.
            ThisAppApplication.getDatabase().deleteAll(MyItemEntity.class);
            ThisAppApplication.getDatabase().save(myItemEntities);
        }
    }

    private void finishLabelSelection() {
        // Lets a later call to onLabelsEdited know it must commit.
        finishing = true;
        // With edits the fragment is asked to commit them, otherwise just to leave edit mode.
        if (labelsChanged) {
            if (labelFragment != null) {
                labelFragment.commitEdit();
            }
        } else if (labelFragment != null) {
            labelFragment.stopEdit();
        }
    }

    /**
     * Results arrive on the main thread and are tied to this screen's lifecycle through RxLife.
     */
    private void loadChannels() {
        DragRecyclerActivity mContext = this;
        RxHttp.get(ApiUrls2.BASE_URL + "/navigations/me")
                .toObservableResponse(ChannelData.class)
                .to(RxLife.toMain(this))
                .subscribe(channelData -> mContext.onChannelsLoaded(channelData), throwable -> mContext.onChannelsLoadError(throwable));
    }

    /**
     * Prefers the database list over the server's online list whenever the database has entries.
     */
    private void showChannels(ChannelData data) {
        // The same object is kept, so once this method returns, its online list no longer holds
        // the defined entries.
        shownData = data;
        ArrayList<MyItemEntity> defined = new ArrayList<>();
        ArrayList<MyItemEntity> onlineObtion = ThisAppApplication.getDatabase().queryAll(MyItemEntity.class);
        if (onlineObtion != null && onlineObtion.size() > 0) {
            int n = 0;
            while (n < onlineObtion.size()) {
                // Defined entries move to their own list. The n-- after remove stops the entry
                // that shifted into index n from being skipped. For example, [A(defined), B, C]
                // gives defined [A] and online [B, C].
                if (onlineObtion.get(n).isDefined()) {
                    defined.add(onlineObtion.get(n));
                    onlineObtion.remove(n);
                    n--;
                }
                n++;
            }
            // The server's online list is replaced by the stored order.
            data.setOnline(onlineObtion);
        } else {
            int n = 0;
            while (n < data.getOnline().size()) {
                if (data.getOnline().get(n).isDefined()) {
                    defined.add(data.getOnline().get(n));
                    data.getOnline().remove(n);
                    n--;
                }
                n++;
            }
        }
        // An existing fragment is reused, so a reload after a channel is added refreshes it in
        // place.
        if (labelFragment != null) {
            labelFragment.showLabels(data.getOnline(), data.getOffline(), defined);
        } else {
            labelFragment = LabelSelectionFragment.newInstance(data.getOnline(), data.getOffline(), defined, UserManager.getInstance().getUserId());
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.view_holder, labelFragment)
                    .commitAllowingStateLoss();
        }
    }

    /**
     * After a successful sync the server result is cached but not shown, because the !synced check
     * below blocks display. Otherwise valid server data is shown, and missing data falls back to
     * the cache file.
     */
    private void onChannelsLoaded(ChannelData data) throws Throwable {
        showState(0);
        ObjectFileStore<ChannelData> channelDataObjectFileStore = new ObjectFileStore<>();
        if (synced) {
            channelDataObjectFileStore.saveObject(data, ThisAppApplication.getInstance().getCacheDir().toString() + "channle.dat");
        }

        if (data == null || data.getOnline() == null || synced) {
            ChannelData temp = channelDataObjectFileStore.loadObject(ThisAppApplication.getInstance().getCacheDir().toString() + "channle.dat");
            if (temp != null && temp.getOnline() != null && !synced) {
                showChannels(temp);
            }
        } else {
            showChannels(data);
        }
        // Cleared in every case, so only the first load after a sync is treated this way.
        synced = false;
    }

    private void onChannelsLoadError(Throwable throwable) throws Throwable {
        synced = false;
        showState(2);
    }


    private void onSyncSuccess(ChannelData model) throws Throwable {
        synced = true;
    }

    private static void onSyncError(Throwable throwable) throws Throwable {
    }

    @Override
    public <E extends Label> void onLabelsEdited(ArrayList<E> selected, ArrayList<E> unselected, ArrayList<E> always) {
        if (labelFragment != null) {
            labelFragment.setLabels(selected, unselected, always);
        }

        // Defined labels are put in front of the caller's selected list, which then becomes the
        // list that is synced and committed. The casts rely on every label being a MyItemEntity.
        selected.addAll(0, always);
        syncMyChannels((List<MyItemEntity>) selected);
        labelsChanged = true;
        // Only an edit reported after closing has begun commits. Earlier edits are only synced.
        if (finishing) {
            commitChannelChanges((ArrayList<MyItemEntity>) selected);
        }
    }

    @Override
    public void onAddClick(int viewType) {
        // Opens the search screen with the drag extra set and waits for its result.
        Intent intent = new Intent();
        intent.putExtra("drag", true);
        startActivityForResultOf(intent, MelneFenChannelSearchActivity.class);
    }

    @Override
    protected void onEmptyLayoutClick() {
        // Also serves as the first load, called from initViews.
        loadChannels();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.melnefen_channel_main_layout;
    }

    @Override
    protected String getTitleText() {
        return "栏目编辑";
    }

    @Override
    public <E extends Label> void onLabelClick(E label, int position) {
        if (labelFragment == null) {
            return;
        }
        // Without fragment arguments the tap is ignored and the screen stays open.
        if (labelFragment.getArguments() == null) {
            return;
        }
        MyItemEntity itemEntity = (MyItemEntity) label;
        // When handleDjls handles the channel's param, the screen closes without recording a
        // position.
        if (KtUtilsKt.handleDjls(this, itemEntity.getParam())) {
            finish();
            return;
        }
        ArrayList<MyItemEntity> alwayLabels = labelFragment.getArguments().getParcelableArrayList("alway_selected_labels");
        ArrayList<MyItemEntity> selectedLabels = labelFragment.getArguments().getParcelableArrayList("selected_labels");
        boolean changed = false;
        // changed is true when some defined label is missing from the selected list, so the
        // committed list needs them put in front.
        for (int i = 0; i < alwayLabels.size(); i++) {
            if (!selectedLabels.contains(alwayLabels.get(i))) {
                changed = true;
                break;
            }
        }
        // Gives the position in the list as it will be committed. With defined [A,B] missing from
        // selected [C,D], tapping D gives 2 + 1 = 3.
        int pos = 0;
        if (itemEntity.isDefined()) {
            pos = alwayLabels.indexOf(label);
        } else {
            if (changed) {
                pos = alwayLabels.size();
            }
            pos += selectedLabels.indexOf(label);
        }
        clickPosition = pos;
        if (changed) {
            selectedLabels.addAll(0, alwayLabels);
        }
        clicked = true;
        // After edits, the commit is left to the closing path that finish starts.
        if (!labelsChanged) {
            commitChannelChanges(selectedLabels);
        }
        finish();
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        onEmptyLayoutClick();
    }

    @Override
    public void click(View v) {
        // Back finishes the screen, and the click still reaches the base class.
        if (v.getId() == R.id.app_title_back_root) {
            finish();
        }
        super.click(v);
    }

    @Override
    public void finish() {
        // Runs first so any pending edit is committed or dropped before unregistering and closing.
        finishLabelSelection();
        EventBus.getDefault().unregister(this);
        super.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ChannelCache.getInstance().clear();
        // Guarded because finish has usually unregistered already.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PhotoItem photoItem) {
        // The search screen treats this same code as a channel being added. Here it marks the list
        // changed and reloads it.
        if (photoItem.position == 9029) {
            labelsChanged = true;
            loadChannels();
        }
    }
}
