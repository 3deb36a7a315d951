/*
 * Shows one user's articles by reusing MelneFenMainItemFragment with a URL built from the activity
 * intent's "id" extra. The banner, notice, float and onInitialized hooks are emptied.
 * Pull-to-refresh is off and topics cannot be removed. A refresh clears the adapter and shows
 * state 3 before the base refresh runs. The base list video player is paused, resumed and released
 * with the fragment lifecycle, and is paused and stopped when the page turns invisible.
 */
package com.app.ui.fragment.freely;

import com.app.ui.fragment.main.MelneFenMainItemFragment;
import com.melnefen.wmjx.R;

import app.util2.AppHelper;

import api.ApiUrls2;

public class FreelyUserCenterListFragment extends MelneFenMainItemFragment {

    @Override
    public String getType() {
        // A missing "id" extra yields 0, giving usersUrl + "/0/articles".
        return ApiUrls2.usersUrl + "/" + getActivity().getIntent().getIntExtra("id", 0) + "/articles";
    }

    @Override
    protected void init() {
        super.init();
        // The error layout gets half of the second value from AppHelper.getScreenSize(). For
        // example, 1920 gives 960.
        errorLayout.getLayoutParams().height = AppHelper.getScreenSize()[1] / 2;
        recyclerView.setRefreshEnabled(false);

    }

    @Override
    protected void onInitialized() {

    }

    @Override
    protected void loadBanner() {

    }

    @Override
    protected void loadNotice() {

    }


    @Override
    protected void loadFloat() {

    }

    @Override
    protected boolean canRemoveTopics() {
        return false;
    }

    @Override
    public void onRefresh() {
        if (adapter != null) {
            // Old rows are cleared before showState(3) and the base refresh, so the list restarts
            // empty.
            adapter.clearData();
        }
        showState(3);
        super.onRefresh();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.freely_user_center_list_page_layout;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (listVideoView != null) {
            // Released after super.onDestroy() and then nulled, so any later pause, resume or
            // visibility call skips the player.
            listVideoView.release();
            listVideoView = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (listVideoView != null) {
            listVideoView.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (listVideoView != null) {
            listVideoView.resume();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // 不可见,释放
        if (!isVisibleToUser) {
            // Pausing comes before stopping whenever the page turns invisible.
            pauseListVideo();
            stopListVideo();
        }
    }
}
