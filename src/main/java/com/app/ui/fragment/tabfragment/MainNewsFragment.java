/*
 * Hosts the news channels as a ViewPager under a sliding tab strip. init registers for EventBus
 * and requests the channel list. The response, or the channels stored in the database when the
 * response is empty or fails, goes to setupTabs. setupTabs builds the ChannelPagerAdapter and its
 * listeners the first time and merges the new list into it afterwards. PhotoItem events, keyed by
 * their position number, drive channel edits, reloads, child-title selection and jumps to a
 * channel by push type. currentIndex holds the selected tab and is shared by the tab listeners,
 * the event handler and the merge.
 */
package com.app.ui.fragment.tabfragment;

import android.content.Intent;
import android.os.Handler;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.app.ThisAppApplication;
import com.app.ui.activity.MainActivity;
import com.app.ui.activity.channel.entity.ChannelChangeInfo;
import com.app.ui.activity.channel.entity.ChannelData;
import com.app.ui.activity.channel.entity.MyItemEntity;
import com.app.ui.activity.clock.LocationHelper;
import com.app.ui.activity.column.ColumnListOtherActivity;
import com.app.ui.activity.column.NewColumnListActivity;
import com.app.ui.activity.vision.VisionMainActivity;
import com.app.ui.commentrecy.ChannelChild;
import com.app.ui.commentrecy.CommonEntity;
import com.app.ui.fragment.base.RecyclerViewBaseRefreshFragment;
import com.app.ui.fragment.base.BaseFragment;
import com.app.ui.fragment.main.MelneFenMainCityItemFragment;
import com.flyco.tablayout.SlidingTabLayout;
import com.melnefen.wmjx.R;
import com.rxjava.rxlife.RxLife;

import java.util.List;

import app.handler.MainNewsHandler;
import app.pager.ChannelPagerAdapter;
import app.util2.AppHelper;
import app.util2.ObjectFileStore;
import app.util2.PhotoItem;
import util.StringUtils2;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rxhttp.wrapper.param.RxHttp;

import api.ApiUrls2;

import user.UserManager;

public class MainNewsFragment extends BaseFragment<ChannelData> {

    /**
     * Stays null until the first setupTabs. Whether it is null decides whether setupTabs builds
     * the pager or merges into it.
     */
    protected ChannelPagerAdapter pagerAdapter;
    /**
     * A copy of the item on the last page switched to, made by copyItem. updateCurrentIndex looks
     * it up in a new list by equals.
     */
    private MyItemEntity currentItem;
    protected int currentIndex = 0;
    /**
     * Receives the delayed messages 1, 2 and -1 sent by this class. onDestroy removes any that are
     * still pending.
     */
    private final MainNewsHandler handler = new MainNewsHandler(this);
    /**
     * visible and pendingIndex are read only by updateVisibility. switchTo and resetSelection set
     * them back to true and -1.
     */
    private boolean visible=true;
    private int pendingIndex=-1;
    /**
     * Taken from the last channel-change event. In mergeChannels it keeps the previous tab
     * selected instead of jumping to a newly added channel.
     */
    private boolean clickedTab;
    protected SlidingTabLayout tabLayout;
    protected ViewPager viewPager;

    @Override
    protected void initView() {
        init();
    }

    @Override
    protected void initData() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.melnefen_main_layout;
    }

    /*显示频道
     *显示分类和视图
     * */
    protected void updateVisibility() {
        if (visible) {
            if (currentIndex >= 0)
                return;
            viewPager.setVisibility(View.VISIBLE);
            refreshTabs();
        } else {
            if (pendingIndex >= 0)
                return;
            viewPager.setVisibility(View.GONE);
            refreshTabs();
        }
    }

    /**
     * Called on every page switch, so a video started on the previous page does not keep playing.
     */
    protected void stopVideoPlayback() {
        com.dueeeke.videoplayer.player.VideoViewManager.instance().releaseVideoPlayer();
    }

    /**
     * Empty hook called after each page switch, for subclasses to override.
     */
    public void onTabsReady() {

    }

    protected void init() {
        // Registered here and unregistered in onDestroy, so events arrive from initView until
        // destruction.
        EventBus.getDefault().register(this);

        bindViews();


        // onReload requests the channels and shows state 3 until the response decides the state.
        currentIndex = 0;
        onReload();
    }

    /**
     * 绑定各种视图
     */
    protected void bindViews() {
        tabLayout = (SlidingTabLayout) rootView.findViewById(R.id.main_tabtool_id);
        viewPager = (ViewPager) rootView.findViewById(R.id.main_viewpager_id);
    }

    @Override
    public void onDestroy() {

        EventBus.getDefault().unregister(this);
        if (handler != null) {
            // Drops the pending delayed messages so none reach the handler after the fragment is
            // gone.
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        LocationHelper.stopLocationUpdates();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final PhotoItem event) {
        // Each branch casts data and extra to the type it expects, so a poster must send matching
        // types.
        if (event.position == 9002) {//更换地区
            if (getActivity().isFinishing()) return;
            String city = (String) event.getData();
            showMessage(city);
        } else if (event.position == 9013) {//更新频道信息
            List<MyItemEntity> items = (List<MyItemEntity>) event.getData();
            ChannelChangeInfo info = (ChannelChangeInfo) event.getExtra();
            clickedTab = info.isClick();
            //当没有改变的时候只是改变当前频道
            if (!info.isChange()) {
                if (info.getmClickPosition() != -1) {
                    if (currentIndex != info.getmClickPosition()) {
                        resetSelection();
                        tabLayout.setCurrentTab(info.getmClickPosition());
                    } else {
                        currentIndex = info.getmClickPosition();
                        tabLayout.setCurrentTab(info.getmClickPosition());
                    }
                }
                return;
            }
            // A real click position becomes currentIndex before the merge, which uses it as the
            // tab to keep or restore.
            if (info.getmClickPosition() != -1) {
                currentIndex = info.getmClickPosition();
            }
            //合并频道
            mergeChannels(items);
        } else if (event.position == 9004) {
            // 9004 and 9005 both return to the first tab and reload the channel list.
            currentIndex = 0;
            requestNavigation();
        } else if (event.position == 9005) {
            currentIndex = 0;
            requestNavigation();
        } else if (event.position == 9011) {
            refreshTabs();
        } else if (event.position == 9030) {
            requestNavigation();
        } else if (event.position == 9035) {
            // Acts only once tabs exist; the title comes from UserManager.
            if (tabLayout != null && pagerAdapter != null) {
                selectChildByTitle(UserManager.getInstance().getSelectedTitle(), false);
            }
        } else if (event.position == 9074) {
            String param = null;
            if (event.getData() != null && pagerAdapter != null) {
                param = (String) event.getData();
                // For 9074 the extra must be an Integer. A null data value, or no tabs yet, means
                // no jump.
                int type = (int) event.getExtra();
                handleJump(param, type);
            }
        }
    }

    private void showMessage(String msg) {
        // Stores the city in UserManager; nothing is displayed.
        UserManager.getInstance().setCity(msg);
    }

    /**
     * Finds the first page with push type 2 that has children, then picks its first child whose
     * title is contained in the given title, falling back to child 0. That child goes into
     * AppHelper.commentHelper and its title onto that tab. For example, with children "A" and "B",
     * the title "News B" selects B, while "Other" selects A.
     */
    private void selectChildByTitle(String title, boolean changeTitle) {
        int pos = -1;
        int posChild = 0;
        int count = pagerAdapter.getCount();
        for (int i = 0; i < count; i++) {
            CommonEntity child = pagerAdapter.getItemAt(i);
            if (child.getChilds() != null && child.getChilds().size() > 0 && child.getPushType() == 2) {
                pos = i;
                break;
            }
        }
        if (pos >= 0) {
            List<ChannelChild> childList = (List<ChannelChild>) (pagerAdapter.getItemAt(pos)).getChilds();
            for (int i = 0; i < childList.size(); i++) {
                if (title.contains(childList.get(i).getTitle())) {
                    posChild = i;
                    break;
                }
            }
            AppHelper.commentHelper = childList.get(posChild);
            tabLayout.setTabTitle(pos, childList.get(posChild).getTitle());
        }
    }

    /**
     * The body is empty, so calls to this method have no effect here.
     */
    private void refreshTabs() {
    }

    /**
     * tabs页面的选择滚动处理
     */
    private void switchTo(int i) {
        // Used for tab select, reselect and page switch. currentIndex is written only after
        // updateVisibility, which therefore still sees the previous index.
        visible = true;
        pendingIndex=-1;
        updateVisibility();
        currentIndex = i;
    }

    private void resetSelection(){
        pendingIndex=-1;
        visible=true;
        // -1 marks no selection. With visible true, updateVisibility then makes the pager visible.
        currentIndex=-1;

        updateVisibility();
    }

    /**
     * 刷新当前Fragment
     */
    public void refreshCurrentFragment() {
        // Refreshes only a list page whose empty view is showing. Pages with content, or pages not
        // yet created, are left alone.
        BaseFragment fragment = pagerAdapter.getFragment(currentIndex);
        if (fragment == null)
            return;
        if (fragment instanceof RecyclerViewBaseRefreshFragment) {
            RecyclerViewBaseRefreshFragment f = (RecyclerViewBaseRefreshFragment) fragment;
            if (!f.isEmptyViewHidden()) {
                f.onRefresh();
            }
        }
    }

    /**
     * 刷新当前界面如果没有数据
     */
    public void onResumeRefresh() {
        // Reloads only while the error layout is visible.
        if (errorLayout != null && errorLayout.getVisibility() == View.VISIBLE) {
            showState(5);
            requestNavigation();
        }
    }

    /**
     * 数据请求部分
     */
    protected void requestNavigation() {
        // Message 1 is queued ten seconds ahead on every request, before the call starts.
        handler.sendEmptyMessageDelayed(1, 10 * 1000);
        RxHttp.get(ApiUrls2.newsBaseUrl + "/navigations/me")
                .toObservableResponse(ChannelData.class)
                .to(RxLife.toMain(this))
                .subscribe(t -> onNavigationLoaded(t),
                        e -> onNavigationError(e));
    }

    @Override
    protected void onReload() {
        requestNavigation();
        showState(3);
    }

    private void onChannelsSaved(){
    }

    private void onNavigationLoaded(ChannelData data)throws Throwable {
        // A non-empty online list replaces the stored channels: the table is cleared and refilled,
        // and the whole response is written to a file. An empty list falls back to the stored
        // channels without changing them, and state 1 is shown when none are stored.
        if (data.getOnline() != null && data.getOnline().size() > 0) {//////////有数据来源
            initialized = true;
            showState(0);
            resetSelection();
            setupTabs(data.getOnline());
            ThisAppApplication.getDatabase().deleteAll(MyItemEntity.class);
            ThisAppApplication.getDatabase().saveAll(data.getOnline());

            ObjectFileStore<ChannelData> store = new ObjectFileStore<>();
            store.saveObject(data, ThisAppApplication.getInstance().getCacheDir().toString() + "channle.dat");
            onChannelsSaved();
        } else {
            List<MyItemEntity> items = ThisAppApplication.getDatabase().queryAll(MyItemEntity.class);
            if (items != null && items.size() > 0) {
                showState(0);
                setupTabs(items);
            } else {
                showState(1);
            }
        }
    }

    private void onNavigationError(Throwable error) throws Throwable{
        // Same fallback as an empty response, except that state 5 is shown when nothing is stored.
        List<MyItemEntity> items = ThisAppApplication.getDatabase().queryAll(MyItemEntity.class);
        if (items != null && items.size() > 0) {
            showState(0);
            setupTabs(items);
        } else {
            showState(5);
        }
    }

    /**
     * 处理传过来的跳转信息
     */
    private void handleJump(String param, int rType) {
        // rType is matched against each tab's push type. With no param, the first tab of that type
        // is selected. A param containing ":&" loses its "&" and counts as handled even if no tab
        // matches, so no activity opens. A param containing "c:" loses its first two characters
        // ("c:12" becomes "12") and selects the first tab of that type whose own param equals it
        // or is empty.
        if (rType == 0)
            return;
        boolean b = false;
        if (StringUtils2.isEmpty(param)) {
            List<MyItemEntity> items = pagerAdapter.getItems();
            for (int i = 0; i < items.size(); i++) {
                if (rType == items.get(i).getPushType()) {
                    this.currentIndex = i;
                    this.tabLayout.setCurrentTab(i);
                    // Each successful selection posts 9076 with this fragment as its data.
                    EventBus.getDefault().post(new PhotoItem().setPosition(9076).setData(this));
                    b = true;
                    break;
                }
            }
        } else {
            if (param.contains(":&")) {
                param = param.replace("&", "");
                b = true;
            }
            if (!StringUtils2.isEmpty(param)) {
                if (param.contains("c:")) {
                    param = param.substring(2);
                    List<MyItemEntity> items = pagerAdapter.getItems();
                    for (int i = 0; i < items.size(); i++) {
                        if (rType == items.get(i).getPushType()) {
                            if (param.equals(items.get(i).getParam()) || StringUtils2.isEmpty(items.get(i).getParam())) {
                                this.currentIndex = i;
                                this.tabLayout.setCurrentTab(i);
                                EventBus.getDefault().post(new PhotoItem().setPosition(9076).setData(this));
                                b = true;
                                break;
                            }
                        }
                    }
                }
            } else {
                List<MyItemEntity> items = pagerAdapter.getItems();
                for (int i = 0; i < items.size(); i++) {
                    if (rType == items.get(i).getPushType()) {
                        this.currentIndex = i;
                        this.tabLayout.setCurrentTab(i);
                        EventBus.getDefault().post(new PhotoItem().setPosition(9076).setData(this));
                        b = true;
                        break;
                    }
                }
            }

        }

        if (!b) {
            if (!StringUtils2.isEmpty(param)) {
                if (param.contains("c:")) {
                    param = param.substring(2);
                }
            }
            // When no tab matched, the param minus any "c:" goes out as "id", and the push type
            // picks the activity. 62, 5 and 3 have their own targets, and 5 and 3 also pass the
            // type and a title. Any other type opens NewColumnListActivity.
            Intent intent = new Intent();
            intent.putExtra("id", param);
            if (rType == 62) {
                intent.setClass(getActivity(), VisionMainActivity.class);
            } else {
                if (rType == 5) {//问政江西
                    intent.putExtra("type", rType);
                    intent.putExtra("title", "问政江西");
                    intent.setClass(getActivity(), ColumnListOtherActivity.class);
                } else if (rType == 3) {
                    intent.putExtra("title", "活动");
                    intent.putExtra("type", rType);
                    intent.setClass(getActivity(), ColumnListOtherActivity.class);
                } else {
                    intent.setClass(getActivity(), NewColumnListActivity.class);
                }
            }
            sendIntent(intent);
        }
    }

    /**
     * 频道控件的初始化
     */
    protected void setupTabs(List<MyItemEntity> items) {
        // Returns when detached. Only the first call builds the adapter and wires the listeners;
        // later calls merge.
        if (getActivity() == null) return;
        updateCurrentIndex(items);
        if (pagerAdapter != null) {
            mergeChannels(items);
        } else {
            pagerAdapter = new ChannelPagerAdapter(getActivity().getSupportFragmentManager(), items);
            if (viewPager == null) return;
            viewPager.setAdapter(pagerAdapter);
            // Old page listeners are cleared before the strip attaches to the pager with
            // setViewPager.
            viewPager.clearOnPageChangeListeners();
            this.tabLayout.setOnTabSelectListener(new com.flyco.tablayout.listener.OnTabSelectListener() {
                @Override
                public void onTabReselect(int i) {
                    switchTo(i);
                }

                @Override
                public void onTabSelect(int i) {
                    switchTo(i);
                }
            });
            tabLayout.setPageScrollListener(new SlidingTabLayout.PageScrollListener() {
                @Override
                public void onPageSwitched(int position) {
                    // On a switch, the selection is recorded first, a city page gets its children,
                    // the item is copied, and the hook runs. Message -1 is then queued and
                    // playback stops.
                    switchTo(position);

                    BaseFragment fragment = pagerAdapter.getFragment(position);
                    if (fragment instanceof MelneFenMainCityItemFragment) {
                        ((MelneFenMainCityItemFragment) fragment).onCityListChanged(pagerAdapter.getItemAt(position).getChilds());
                    }
                    copyItem(position);
                    onTabsReady();

                    handler.sendEmptyMessageDelayed(-1, 15 * 1000);
                    stopVideoPlayback();
                }
            });

            tabLayout.setViewPageAnimation(false);
            tabLayout.setViewPager(viewPager);

            if (handler != null) {
                // Message 2 is queued once, when the pager is first set up.
                handler.sendEmptyMessageDelayed(2, 15 * 1000);
            }

            // When the first channel has push type 64, the host gets onTabChanged(1). The cast
            // requires MainActivity as the host.
            MyItemEntity entity = pagerAdapter.getItemAt(0);

            if (entity.getPushType() == 64)
                ((MainActivity) getActivity()).onTabChanged(1);
        }
    }

    /**
     * Fills one reused MyItemEntity with the page item's fields. The ID is written through both
     * setID and setId.
     */
    private void copyItem(int position) {
        if (pagerAdapter != null) {
            MyItemEntity item = pagerAdapter.getItemAt(position);
            if (currentItem == null) {
                currentItem = new MyItemEntity();
            }
            currentItem.setTitle(item.getTitle());
            currentItem.setID(item.getID());
            currentItem.setType(item.getType());
            currentItem.setParam(item.getParam());
            currentItem.setDefined(item.isDefined());
            currentItem.setPushType(item.getPushType());
            currentItem.setEdit(item.isEdit());
            currentItem.setKeyword(item.getKeyword());
            currentItem.setApi(item.getApi());
            currentItem.setSelf(item.isSelf());
            currentItem.setName(item.getName());
            currentItem.setTarget(item.getTarget());
            currentItem.setId(item.getID());
            currentItem.setSelect(item.isSelect());
        }
    }

    private void updateCurrentIndex(List<MyItemEntity> items) {
        if (currentItem == null) {
            currentIndex = 0;
        }
        // The result is the position of an item equal to the copy in the new list, or -1 when no
        // such item is found.
        currentIndex = items.indexOf(currentItem);
    }

    /**
     * 频道内容的改变调整
     */
    private void mergeChannels(List<MyItemEntity> items) {
        // Brings the adapter into the order of items. First it drops adapter items not in the
        // list, then it walks the list, swapping an existing item into place or inserting a new
        // one. Example: adapter [A,B,C] and items [C,A,D] give [A,C], then [C,A], then [C,A,D],
        // with index 2.
        if (items == null || items.size() == 0) return;
        int index = -1;
        // Captured before the passes change the adapter, so it still names the tab selected before
        // the merge.
        int current = currentIndex;
        if (pagerAdapter == null) {
            setupTabs(items);
            return;
        }
        //删除操作，删除数据
        int i = 0;
        for (i = 0; i < pagerAdapter.getCount(); i++) {
            if (!items.contains(pagerAdapter.getItemAt(i))) {
                pagerAdapter.removeItem(i);
                // Stepping back rechecks the same position, which now holds the item that followed
                // the removed one.
                i--;
            }
        }
        for (i = 0; i < items.size(); i++) {
            int index2 = pagerAdapter.indexOfItem(items.get(i));
            if (index2 >= 0) {//有在新的数据里就交换位置，新的数据的集合为准
                if (i != index2) pagerAdapter.swapItems(index2, i);
            } else {//没有就新加的数据
                pagerAdapter.addItem(i, items.get(i));
                index = i;//记录新加数据的位置
            }
        }

        //更新频道
        tabLayout.notifyDataSetChanged();

        // index holds the last inserted position; a clicked-tab event keeps the earlier selection
        // instead.
        if (index >= 0) {
            if (clickedTab)
                tabLayout.setCurrentTab(current);
            else
                tabLayout.setCurrentTab(index);
        } else {
            // With nothing added, the old index is clamped to the last tab, so 4 becomes 2 when
            // three tabs remain.
            if (current >= tabLayout.getTabCount()) {//在删除部分被删除
                current = tabLayout.getTabCount() - 1;
            }
            tabLayout.setCurrentTab(current);
        }
        // Scrolls the strip one second later, through a Handler on the calling thread's looper.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                tabLayout.scrollToCurrentTab();
            }

        }, 1000);

        // Reapplies the stored child title to the page that owns it after the tabs change.
        String title = UserManager.getInstance().getSelectedTitle();
        if (!StringUtils2.isEmpty(title)) {
            selectChildByTitle(title, true);
        }
    }
}
