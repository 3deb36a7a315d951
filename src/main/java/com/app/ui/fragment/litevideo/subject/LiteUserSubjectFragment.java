/*
 * Shows one subject's header and a three-column grid of its posts. initView wires the list, the
 * scroll-driven toolbar fade and the shoot button, then calls onReload, which fetches the subject.
 * onSubjectLoaded builds the header and only then calls requestData, so the post grid always loads
 * after the subject. The paging fields inherited from the base class (pageIndex, isRefresh,
 * pageSize) are shared by onRefresh, requestData and the two post callbacks. initView registers
 * with EventBus and onDestroy unregisters, and follow-state events in between update matching
 * authors in the adapter.
 */
package com.app.ui.fragment.litevideo.subject;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.ThisAppApplication;
import com.app.ui.activity.BaseActivity;
import com.app.ui.activity.litevideo.user.LiteUserVedioPlayActivity;
import com.app.ui.activity.sendvideo.VideoSelectMainActivity;
import com.app.ui.fragment.base.RecyclerViewBaseRefreshFragment;
import com.taltetro.pullrecycleview.adapter.SuperBaseAdapter;
import com.melnefen.wmjx.R;
import com.quick.qt.analytics.android.sdk.QtDataInstrumented;
import com.rxjava.rxlife.RxLife;

import java.util.List;

import app.util2.PhotoItem;
import util.StringUtils2;
import app.util2.ViewUtils;
import app.util2.ToastHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import post.Post;

import rxhttp.wrapper.param.RxHttp;

import app.topical.TopicalDetail;

import app.video.list.VideoListAdapter;

import api.ApiUrls2;

import user.UserManager;

import app.analytics.ClickTracker;

import app.ui.common.ClickGuard;

public class LiteUserSubjectFragment extends RecyclerViewBaseRefreshFragment<Post> implements SuperBaseAdapter.SpanSizeProvider, View.OnClickListener {

    private TextView titleView;
    private TextView nameView;
    private View headerView;
    private TopicalDetail subject;
    private ImageView likeImageView;
    private TextView likeTextView;
    /**
     * titleOffset is the on-screen y of nameView, measured on the first scroll after the subject
     * loads. scrollDistance sums every dy since then.
     */
    private int titleOffset = 0;
    private int scrollDistance = 0;
    private Toolbar toolbar;

    private void onVideosLoaded(List list)
            throws Throwable {
            
        // Returns before touching the list if the view is already gone.
        if (recyclerView == null) {
            return;
        }

        // Both indicators are stopped whatever the page holds, so neither spinner stays on screen.
        recyclerView.refreshComplete();
        recyclerView.loadMoreComplete();
        
        if (list != null) {

            if (list.size() > 0) {

                // Old items are cleared only when the first page after a refresh is non-empty, and
                // clearing isRefresh makes later pages append. An empty refresh page leaves old
                // items in place.
                if (this.isRefresh) {
                    this.adapter.clearData();
                }

                this.isRefresh = false;
                // A short page means the end is reached. For example, with pageSize 20, a 12-item
                // page sets noMore. Load-more is also switched off when the adapter holds fewer
                // than 10 items, counted before this page is added.
                if (list.size() < this.pageSize) {
                    recyclerView.setNoMore(true);
                    if (adapter.getItemCount() < 10) {
                        recyclerView.setLoadMoreEnabled(false);
                    }
                } else {
                    recyclerView.setNoMore(false);
                    recyclerView.setLoadMoreEnabled(true);
                }

                adapter.addData(list);

            } else {
                // An empty page also ends paging. A null list changes nothing at all.
                recyclerView.setNoMore(true);
                if (adapter.getItemCount() < 10) {
                    recyclerView.setLoadMoreEnabled(false);
                }
            }
        }
    }

    private void onVideosError(Throwable e)
            throws Throwable {

        if (adapter == null) {
            return;
        }


        // pageIndex steps back only when a refresh fails while nothing is shown and the index
        // isn't already 1.
        if (this.isRefresh && adapter != null && adapter.getItemCount() == 0) {
            if (this.pageIndex != 1) {
                this.pageIndex--;
            }
        }

        if (recyclerView != null) {
            recyclerView.refreshComplete();
            recyclerView.loadMoreComplete();
        }

        this.finishLoad();
    }

    private void onSubjectLoaded(TopicalDetail subject)
            throws Throwable {
        
        // Posts are requested only after the subject arrives, so a failed subject fetch leaves the
        // grid empty and goes to showState(2).
        showState(0);
        this.subject = subject;
        addHeader();
        this.requestData();
    }

    private void onSubjectError(Throwable e)
            throws Throwable {
        showState(2);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.lite_user_subject_recycler_layout;
    }

    @Override
    protected void onPermissionResult(String entry, boolean flag) {
        if (flag) {
            Intent intent = new Intent();
            // The subject id comes from the host activity's "id" extra, defaulting to 0. The name
            // comes from the header, which onClick requires to be non-empty before permission is
            // requested.
            intent.putExtra("subject_id", getActivity().getIntent().getIntExtra("id", 0));
            intent.putExtra("subject_name", nameView.getText().toString());
            intent.setClass(getActivity(), VideoSelectMainActivity.class);
            sendIntent(intent);
        } else {
            // On denial the entry string is shown as a toast.
            ToastHelper.getInstance().show(entry);
        }
    }


    @Override
    public int getSpanSize(GridLayoutManager manager, int position) {
        // Every item takes one span of the three-column grid, so posts sit three to a row.
        return 1;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        EventBus.getDefault().register(this);
        recyclerView = rootView.findViewById(R.id.ptk_recy_id);
        recyclerView.setLoadMoreEnabled(true);
        recyclerView.setLoadingListener(this);
        recyclerView.setRefreshProgressStyle(22);
        recyclerView.setLoadingMoreProgressStyle(0);
        recyclerView.setArrowImageView(R.mipmap.ic_pulltorefresh_arrow);
        recyclerView.setLifecycleOwner(this);
        // Pull-to-refresh is off. The first load comes from onReload() at the end of initView.
        recyclerView.setRefreshEnabled(false);
        adapter = new VideoListAdapter(getActivity());
        adapter.setSpanSizeProvider(this);

        // Three columns, matching the span size of 1 given by getSpanSize.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);


                // Before the subject loads, or before setToolbar is called, scrolling leaves the
                // toolbar untouched. titleView is used without a check, so it must be set whenever
                // the toolbar is.
                if (subject == null || toolbar == null) return;


                // Measured only once. Later header rebuilds keep the first offset.
                if (titleOffset == 0 && nameView != null) {
                    int[] location = new int[2];
                    nameView.getLocationOnScreen(location);
                    titleOffset = location[1];
                }

                scrollDistance += dy;

                // There are three bands. Up to space_22 the toolbar is transparent with no title.
                // Up to titleOffset the alpha grows linearly: with titleOffset 400 and
                // scrollDistance 200, scale is 0.5 and alpha 127. Beyond titleOffset the toolbar
                // is opaque.
                if (scrollDistance <= getResources().getDimensionPixelOffset(R.dimen.space_22)) {
                    toolbar.setBackgroundColor(Color.argb(0, 22, 24, 36));
                    titleView.setText("");
                } else if (scrollDistance > 0 && scrollDistance <= titleOffset) {
                    float scale = (float) scrollDistance / titleOffset;
                    float alpha = (255 * scale);
                    toolbar.setBackgroundColor(Color.argb((int) alpha, 22, 24, 36));
                    titleView.setText(subject.getTitle());
                } else {
                    toolbar.setBackgroundColor(Color.argb(255, 22, 24, 36));
                    titleView.setText(subject.getTitle());
                }
            }
        });
        // The shoot button shares onClick with the header's like and play views.
        rootView.findViewById(R.id.lite_ptk_click_id).setOnClickListener(this);
        // Starts the first load, since pull-to-refresh is off and loadData does nothing.
        onReload();
    }

    @Override
    protected void loadData() {
    }

    @QtDataInstrumented
    @Override
    public void onClick(View view) {

        // ClickTracker.trackClick runs on every exit path of this method, including taps rejected
        // by ClickGuard.
        if (!ClickGuard.isClickAllowed()) {
            ClickTracker.trackClick(view);
            return;
        }

        if (view.getId() == R.id.lite_ptk_click_id) {

            // 拍同款
            if (nameView == null || StringUtils2.isEmpty(nameView.getText().toString())) {
                // Without a loaded subject name there is nothing to pass to the video picker.
                ClickTracker.trackClick(view);
                return;
            }

            // A logged-out user is sent to login instead of being asked for storage permission.
            if (!UserManager.getInstance().isLoggedIn()) {
                ((BaseActivity) getActivity()).openLoginActivity();
                ClickTracker.trackClick(view);
                return;
            }

            // The outcome arrives in onPermissionResult, which opens VideoSelectMainActivity or
            // shows a toast.
            checkStoragePermissions();
        }
        ClickTracker.trackClick(view);
    }


    @Override
    public void onDestroy() {
        // Pairs with the register call in initView, so no events reach a destroyed fragment.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PhotoItem event) {
        // 关注状态变更
        if (event.position == 9029) {
            // The extra holds a user id and the data a follow value. Both casts need boxed
            // Integers.
            int id = (int) event.getExtra();
            int follow = (int) event.getData();
            VideoListAdapter da = (VideoListAdapter) adapter;
            // Every post whose author has the matching id is updated, not just the first one.
            for (int i = 0; i < da.getItemCount(); i++) {
                if (id == da.getItem(i).getUser().getId()) {
                    da.getItem(i).getUser().setFollow(follow);
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onRefresh() {
        // A refresh restarts at page 1 and refetches the subject, which in turn refetches the
        // posts.
        pageIndex = 1;
        isRefresh = true;
        requestSubject();
    }

    @Override
    protected void requestData() {

        // Without a host activity there is no intent to read the topic id from.
        if (getActivity() == null) return;


        // The topic id fills the %d in the path, and buildPathPage appends the page part.
        String path = ApiUrls2.BASE_URL + String.format("/selfies/topics/%d/selfies", getActivity().getIntent().getIntExtra("id", 0)) + buildPathPage();
        RxHttp.get(path).toObservableResponseList(Post.class)
                .to(RxLife.toMain(this))
                .subscribe(this::onVideosLoaded, this::onVideosError);
    }

    @Override
    protected void onReload() {
        showState(3);
        // 请求标签
        requestSubject();
    }

    @Override
    public void onItemClick(View view, Post post, int i) {
        Intent intent = new Intent();
        intent.putExtra("pos", i);
        // Passes the adapter's whole list together with the tapped index and the current
        // pageIndex.
        intent.putExtra("_data", ((VideoListAdapter) adapter).getDataList());
        intent.putExtra("page", pageIndex);
        startActivityTo(intent, LiteUserVedioPlayActivity.class);
    }

    protected void requestSubject() {
        String path = ApiUrls2.BASE_URL + String.format("/selfies/topics/%d", getActivity().getIntent().getIntExtra("id", 0));
        RxHttp.get(path).toObservableResponse(TopicalDetail.class)
                .to(RxLife.toMain(this))
                .subscribe(this::onSubjectLoaded, this::onSubjectError);
    }

    public void setTitleView(TextView titleView) {
        this.titleView = titleView;
    }

    private void addHeader() {
        if (getActivity() == null) return;
        // Removes the previous header, so loading the subject again after onRefresh does not stack
        // headers.
        if (headerView != null) {
            adapter.removeHeaderView(headerView);
        }

        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.lite_user_subject_head_layout, null);

        if (adapter != null) {
            adapter.addHeaderView(headerView);
        }
        
        // MULTIPLY tints the header background with lite_follow_bg_color.
        headerView.getBackground().setColorFilter(getResources().getColor(R.color.lite_follow_bg_color), PorterDuff.Mode.MULTIPLY);
        ViewUtils.findView(headerView, R.id.ptk_like_click_root_id).setOnClickListener(this);
        ViewUtils.findView(headerView, R.id.ptk_play_click_root_id).setOnClickListener(this);

        ImageView avatarView = (ImageView) ViewUtils.findView(headerView, R.id.ptk_head_img_id);
        // nameView is replaced on each rebuild, and the shoot button checks this view's text.
        nameView = (TextView) ViewUtils.findView(headerView, R.id.ptk_head_name_id);
        TextView remarkView = (TextView) ViewUtils.findView(headerView, R.id.ptk_head_remark_id);
        TextView playCountView = (TextView) ViewUtils.findView(headerView, R.id.ptk_head_scs_id);
        likeImageView = (ImageView) ViewUtils.findView(headerView, R.id.ptk_like_img_id);
        likeTextView = (TextView) ViewUtils.findView(headerView, R.id.ptk_like_txt_id);

        // 设置数据
        ThisAppApplication.showImageAvatar(subject.getFace(), avatarView);
        nameView.setText(subject.getTitle());
        remarkView.setText(subject.getRemark());
        // The play count is shown with the " 次播放" suffix appended.
        playCountView.setText(subject.getPlayed() + " 次播放");
    }

    /**
     * The scroll listener does nothing until this has been called.
     */
    public void setToolbar(Toolbar mToolBar) {
        this.toolbar = mToolBar;
    }
}
