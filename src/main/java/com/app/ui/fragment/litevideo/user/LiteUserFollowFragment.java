/*
 * Shows a three-column grid of either a user's own posts (listType 0) or the posts they liked
 * (listType 1). The user is the one whose id is in the hosting activity's "id" intent extra.
 * newInstance stores the list type as the "pos" argument, and onCreate reads it back. loadData
 * triggers onReload and then requestData. Results go to onListLoaded, which on a refresh of the
 * viewer's own posts list puts a pseudo-post built from the last saved VideoDraft in front.
 * Clicking a post opens a detail activity with a window of posts around it, and clicking the draft
 * entry opens the drafts list. EventBus events for listType 0 remove one post (9032) or clear and
 * reload (9040).
 */
package com.app.ui.fragment.litevideo.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import com.app.ThisAppApplication;
import com.app.ui.activity.litevideo.LiteVideoDetailActivity;
import com.app.ui.activity.litevideo.LiteVideoNewsDetailActivity;
import com.app.ui.activity.litevideo.drafts.LiteVideoDraftsListActivity;
import com.app.ui.fragment.base.RecyclerViewBaseRefreshFragment;
import com.taltetro.pullrecycleview.adapter.SuperBaseAdapter;
import com.melnefen.wmjx.R;
import com.rxjava.rxlife.RxLife;

import java.util.ArrayList;
import java.util.List;

import app.util2.PhotoItem;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import post.Post;

import draft.VideoDraft;

import rxhttp.wrapper.param.RxHttp;

import app.video.list.VideoListAdapter;

import api.ApiUrls2;

import user.UserManager;

public class LiteUserFollowFragment extends RecyclerViewBaseRefreshFragment<Post> implements SuperBaseAdapter.SpanSizeProvider {

    private int listType;

    private void onListLoaded(List list) throws Throwable {
        if (isRefresh) {
            // The default is 0 when the activity carries no "id" extra.
            int id = getActivity().getIntent().getIntExtra("id" , 0);
            // The draft entry is shown only on the viewer's own profile, and only in the posts
            // list, not the likes list.
            if (UserManager.getInstance().getUserId() == id && listType != 1) {
                List<VideoDraft> drafts = ThisAppApplication.getDatabase().findAll(VideoDraft.class);
                if (drafts != null && drafts.size() > 0) {
                    Post post = new Post();
                    // The last element of findAll is used for the cover, the video path and the
                    // title.
                    post.setFace(drafts.get(drafts.size() - 1).getCoverpath());
                    post.setVideo(drafts.get(drafts.size() - 1).getPath());
                    post.setTitle(drafts.get(drafts.size() - 1).getTitle());
                    post.setDrafts(true);
                    list.add(0, post);
                }
            }
            // A user with a draft but no posts still has one element here, so only a truly empty
            // first page ends the refresh and marks the list as having no more pages, skipping
            // onListLoaded.
            if (list.size() == 0) {
                recyclerView.refreshComplete();
                recyclerView.setNoMore(true);
                return;
            }
        }
        onListLoaded("", list);
    }

    private void onListError(Throwable throwable) throws Throwable {
        onDataLoaded();
    }

    /**
     * pos becomes listType in onCreate: 1 selects the likes list and any other value the posts
     * list.
     */
    public static final LiteUserFollowFragment newInstance(int pos , String title) {
        LiteUserFollowFragment fragment = new LiteUserFollowFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("pos" , pos);
        fragment.setTitle(title);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void onItemClick(View itemView, Post item, int position) {
        if (item.isDrafts()) {
            startClass(LiteVideoDraftsListActivity.class);
            return;
        }
        // Builds the window of posts passed to the detail screen. For position 15 and 40 items:
        // end is 25, start is 5, items 5 to 24 are passed, and position becomes 10. For position
        // 35 and 40 items: start is 25, end is capped at 40, and position becomes 10. For position
        // 10 or less the whole list is passed unchanged.
        int pos = position;
        ArrayList list = new ArrayList();
        int start;
        int end;
        if (pos > 10) {
            end = position + 10;
            if (end < adapter.data.size()) {
                start = position - 10;
            } else {
                start = position - 10;
                end = adapter.data.size();
            }
            // Rebases the clicked index into the sub-list, so it points at the same post inside
            // the window.
            position -= start;
        } else {
            start = 0;
            end = adapter.data.size();
        }
        while (start < end) {
            // Guards against indexes past the data size.
            if (start < adapter.data.size()) {
                list.add(((VideoListAdapter)adapter).getDataList().get(start));
            }
            ++start;
        }
        Intent intent = new Intent();
        intent.putExtra("pos" , position);
        intent.putExtra("_data" , list);
        intent.putExtra("page" , pageIndex);
        intent.putExtra("urlid" , getActivity().getIntent().getIntExtra("id" , 0));
        // The detail screen gets urlType 1001 for the likes list and 1002 for the posts list.
        if (listType == 1) {
            intent.putExtra("urlType", 1001);
        } else {
            intent.putExtra("urlType", 1002);
        }
        // Type 73 posts open the news detail screen. Only the other branch calls
        // super.onItemClick, and it passes the original unrebased index.
        if (item.getType() == 73) {
            startActivityTo(intent , LiteVideoNewsDetailActivity.class);
        } else {
            startActivityTo(intent , LiteVideoDetailActivity.class);
            super.onItemClick(itemView, item, pos);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.lite_user_follow_frag_layout;
    }

    @Override
    public int getSpanSize(GridLayoutManager layoutManager, int position) {
        return 1;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        init();
        // Pull-to-refresh is disabled, so a refresh comes only from onReload or event 9040.
        recyclerView.setRefreshEnabled(false);
        adapter = new VideoListAdapter(getActivity());
        ((VideoListAdapter)adapter).setSpanSizeProvider(this);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
    }

    @Override
    protected void loadData() {
        onReload();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments listType stays 0, the posts list.
        if (getArguments() != null) {
            listType = getArguments().getInt("pos" , 0);
        }
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PhotoItem data) {
        // Only the posts list reacts to these events.
        if (listType != 0) {
            return;
        } else {
            int what = data.position;
            switch (what) {
                case 9032:
                    // The event data is taken as the data index of the post to remove.
                    int id = (int) data.getData();
                    List<Post> list = ((VideoListAdapter) this.adapter).getDataList();
                    // a draft entry at the top shifts the list position by one
                    if (list != null && list.size() > 0) {
                        if (list.get(0).isDrafts())
                            id++;
                    }
                    ((VideoListAdapter) this.adapter).getDataList().remove(id);
                    // The adapter position is one past the data index.
                    adapter.notifyItemRemoved(id + 1);
                    break;
                case 9040:
                    // The old items are cleared before the refresh so the reloaded first page does
                    // not append to them.
                    adapter.clearData();
                    onRefresh();
                    break;
            }
        }
    }


    @Override
    protected void requestData() {
        String url;
        if (listType == 1) {
            // For user id 7 the URL is BASE_URL plus "/selfies/users/7/selfies/likes" followed by
            // the page suffix from buildPathPage.
            url = ApiUrls2.BASE_URL + String.format("/selfies/users/%d/selfies/likes" , getActivity().getIntent().getIntExtra("id", 0)) + buildPathPage();
        } else {
            url = ApiUrls2.BASE_URL + String.format("/selfies/users/%d/selfies" , getActivity().getIntent().getIntExtra("id", 0)) + buildPathPage();
        }
        RxHttp.get(url).toObservableResponseList(Post.class)
                .to(RxLife.toMain(this))
                .subscribe(data -> onListLoaded(data) , err -> onListError(err));
    }

    @Override
    protected void onReload() {
        showState(3);
        requestData();
    }


}
