/*
 * Builds the recommended dynamics feed on top of the shared list fragment and adds a horizontal
 * header of followed users. After a refresh that returns items, handleResult records the newest
 * item id and calls loadFollowedUsers. updateHeader then fills the header, adds a final "all
 * followed" entry and marks users with articles newer than the stored follow read time. That read
 * time is kept in UserManager and is moved to the present on each header load. While
 * setHidden(true) is in effect, loadData does nothing, and only some events trigger a refresh.
 */
package com.app.ui.fragment.dynamic;

import android.content.Intent;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.bean.user.UserEntity;
import com.app.ui.activity.freely.FreelyUserMainActivity;
import com.app.ui.activity.freely.UserSearchFollowActivity;
import com.app.ui.activity.headline.MelnefenHeadLineSubscribeAddMainActivity;
import com.app.ui.fragment.main.MelneFenMainItemFragment;
import com.melnefen.wmjx.R;
import com.quick.qt.analytics.android.sdk.QtDataInstrumented;
import com.rxjava.rxlife.RxLife;

import java.util.List;

import app.util2.AppHelper;
import app.util2.ViewUtils;
import app.util2.PhotoItem;

import app.article.NewsArticle;

import me.jingbin.library.ByRecyclerView;
import me.jingbin.library.adapter.BaseByViewHolder;
import me.jingbin.library.adapter.BaseRecyclerAdapter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rxhttp.wrapper.param.RxHttp;

import app.core.KtUtilsKt;

import user.UserManager;

import app.network.ApiUrls;

import api.ApiUrls2;

import app.analytics.ClickTracker;

public class DynamicRecommendListFragment extends MelneFenMainItemFragment {
    private ByRecyclerView recyclerView2;
    private View headerView;
    /**
     * Created once in updateHeader together with headerView and recyclerView2, then reused by
     * later loads.
     */
    BaseRecyclerAdapter<UserEntity> headerAdapter;
    /**
     * Copy of the read time stored in UserManager as of the last header load, in seconds; bindView
     * compares each user's last article time against it.
     */
    private long followReadTime;

    /**
     * Null or empty data removes the header, so a user with no follows or a failed request sees no
     * header row.
     */
    private void updateHeader(List<UserEntity> data) {
        if (data == null || data.isEmpty()) {
            if (headerView != null) {
                adapter.removeHeaderView(headerView);
            }
            return;
        }
        // Inflates and configures the header only the first time; later calls only reattach it and
        // swap its data.
        if (headerView == null) {
            headerView = LayoutInflater.from(getActivity()).inflate(R.layout.dynamic_recomment_head_layout, null);
            recyclerView2 = (ByRecyclerView) ViewUtils.findView(headerView, R.id.by_recycle_id);
            recyclerView2.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
            headerAdapter = new BaseRecyclerAdapter<UserEntity>(R.layout.dynamic_recommend_list_top_item_layout) {
                @Override
                protected void bindView(BaseByViewHolder<UserEntity> holder, UserEntity text, int position) {
                    // Each item is a fixed fraction of the screen width, so about four and a half
                    // items are visible; a 1080 px screen gives 240 px items.
                    float width = AppHelper.getScreenSize()[0] / 4.5f;
                    holder.getView(R.id.root_id).getLayoutParams().width = (int) width;
                    // Type -1 marks the added "all followed" entry, which uses a fixed image
                    // instead of a user logo.
                    if (text.getType() == -1) {
                        KtUtilsKt.loadResourceImage((ImageView) holder.getView(R.id.user_face_id), R.mipmap.dynamic_all_click);
                    } else {
                        KtUtilsKt.loadImageWithPlaceholder((ImageView) holder.getView(R.id.user_face_id), text.getLogo(), R.drawable.skin_user_center_face);
                    }
                    holder.setText(R.id.name_id, text.getName());
                    long time = followReadTime;
                    // The dot shows when the user's last article is newer than the read time
                    // stored before this load, which is kept in seconds.
                    if (text.getLastArticleDatetime() > time) {
                        holder.setVisible(R.id.visable_id, true);
                    } else {
                        holder.setVisible(R.id.visable_id, false);
                    }
                }
            };
            recyclerView2.setOnItemClickListener((view, position) -> {
                onHeaderItemClick(view, position);
            });
            recyclerView2.setAdapter(headerAdapter);
        }
        // Adds the header at position 0 only when it has no parent. onRefresh removes all headers,
        // so after a refresh this adds it again.
        if (headerView.getParent() == null) {
            adapter.addHeaderView(headerView, 0);
        }
        // The old read time is copied before the new one is saved below; otherwise every user
        // would be compared against the present and no dot would show.
        followReadTime = UserManager.getInstance().getFollowReadTime();
        headerAdapter.clear();
        UserEntity all = new UserEntity();
        all.setType(-1);
        all.setName("全部关注");
        // Appends the "all followed" entry to the end of the response list itself; with three
        // followed users the header shows four items.
        data.add(all);
        headerAdapter.setNewData(data);
        // Saves the present in seconds, matching the unit of the article times. On the next load,
        // only articles newer than this visit show a dot.
        UserManager.getInstance().setFollowReadTime(System.currentTimeMillis() / 1000);
    }

    private void loadFollowedUsers() {
        // Requests the followed-users list; errors are handled like an empty result, which removes
        // the header.
        RxHttp.get(ApiUrls.usersPath + "/follows/20-1")
                .toObservableResponseList(UserEntity.class)
                .to(RxLife.toMain(this))
                .subscribe(data -> {
                    updateHeader(data);
                }, e -> {
                    updateHeader(null);
                });
    }

    private void onHeaderItemClick(View view, int position) {
        // The "all followed" entry opens the follow search screen. Any other entry opens that
        // user's page, with the user id passed as "id".
        if (headerAdapter.getItemData(position).getType() == -1) {
            startClass(UserSearchFollowActivity.class);
        } else {
            Intent intent = new Intent();
            intent.putExtra("id", headerAdapter.getItemData(position).getId());
            startActivityTo(intent, FreelyUserMainActivity.class);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dynamic_recommend_list_main_layout;
    }

    @Override
    public void onSecondaryAction() {
        super.onSecondaryAction();
    }

    @Override
    public String getType() {
        return ApiUrls2.pageRoot + "/dynamic";
    }

    @Override
    protected void finishLoad() {
        // Does nothing once the fragment is detached; if no rows exist after loading, it shows the
        // error state.
        if (getActivity() == null) {
            return;
        }
        super.finishLoad();
        if (adapter.getItemCount() == 0) {
            showErrorState();
        }
    }

    @Override
    protected void handleResult(String flag, List<NewsArticle> data) {
        if (getActivity() == null || data == null) {
            return;
        }
        // isRefresh is read before super.handleResult runs, so the branches below use the value
        // from before that call.
        boolean b = isRefresh;
        super.handleResult(flag, data);
        if (adapter.getItemCount() > 0) {
            findViewByIdCached(R.id.not_data_root_id).setVisibility(View.GONE);
            showLoadingState();
            // Only a refresh records the newest item's id and reloads the followed users. Loading
            // more pages leaves both alone.
            if (b) {
                if (!data.isEmpty()) {
                    UserManager.getInstance().setLatestDynamicId(data.get(0).getId());
                }
                //加载关注
                loadFollowedUsers();
            }
        } else {
            // An empty result on a refresh shows the no-data view and hides the state view. For a
            // load-more, it only changes the state.
            if (!b) {
                showContentState();
            } else {
                if (data.size() == 0) {
                    findViewByIdCached(R.id.not_data_root_id).setVisibility(View.VISIBLE);
                    if (stateView != null) {
                        stateView.setVisibility(View.GONE);
                    }
                } else {
                    findViewByIdCached(R.id.not_data_root_id).setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    protected void init() {
        super.init();
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // Puts a 1 px gap above every row, which gives thin separators between items.
                outRect.set(0, 1, 0, 0);
            }
        });
    }

    @Override
    protected void initView() {
        useStateView = true;
        super.initView();
        findViewByIdCached(R.id.find_user_click_id).setOnClickListener(this);
    }

    @Override
    protected void loadData() {
        // While the fragment is marked hidden through setHidden, data loading is skipped.
        if (hidden2) {
            return;
        }
        super.loadData();
    }

    private boolean hidden2;

    public void setHidden(boolean hidden) {
        hidden2 = hidden;
    }

    @Override
    @QtDataInstrumented
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.find_user_click_id: {
                //发现用户
                startClass(MelnefenHeadLineSubscribeAddMainActivity.class);
                break;
            }
        }
        super.onClick(view);
        ClickTracker.trackViewOnClick(view);
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PhotoItem photoItem) {
        // These three positions trigger a refresh, and all other events go to the superclass.
        // While hidden, a refresh happens only if the fragment is user-visible or the event is
        // 9005.
        if (photoItem.position == 9020 || photoItem.position == 9004 || photoItem.position == 9005) {
            if (!hidden2) {
                onRefresh();
            } else {
                if (getUserVisibleHint() || photoItem.position == 9005) {
                    onRefresh();
                }
            }
        } else {
            super.onEventMainThread(photoItem);
        }
    }

    @Override
    public void onRefresh() {
        // Headers are removed first, so the followed-users header disappears until handleResult
        // loads it again after the refresh.
        if (adapter != null) {
            adapter.removeAllHeaderView();
        }
        super.onRefresh();
    }

    @Override
    protected void onReload() {
        super.onReload();
    }
}
