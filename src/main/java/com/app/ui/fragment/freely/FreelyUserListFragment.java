/*
 * User-center article list whose endpoint and setup depend on the "_ident" argument, and which can
 * filter by keyword. Instances come from the two factories. getType reads "_ident" to choose a
 * numbered sub-path or the plain articles path. init adds a divider for idents of 600 and above
 * and shows state 0 for 603. onTypeChanged stores a keyword, which buildPathPage appends as a
 * query parameter, and then reloads from page 1. Video lifecycle handling and the emptied base
 * hooks repeat the parent's.
 */
package com.app.ui.fragment.freely;

import android.net.Uri;
import android.os.Bundle;

import com.melnefen.wmjx.R;

import app.util2.AppHelper;
import util.StringUtils2;

import app.theme.ThemeSkinManager;

import decoration.ColorItemDecoration;

import api.ApiUrls2;

public class FreelyUserListFragment extends FreelyUserCenterListFragment {

    /**
     * Arguments are required: getType and init read them, so create instances only through these
     * factories.
     */
    public static FreelyUserListFragment newInstance(int index) {
        FreelyUserListFragment instance = new FreelyUserListFragment();
        Bundle bundle = new Bundle();
        // newInstance leaves "search" absent, so init reads it as false.
        bundle.putInt("_ident", index);
        instance.setArguments(bundle);
        return instance;
    }


    public static FreelyUserListFragment newSearchInstance(int index, boolean search) {
        FreelyUserListFragment instance = new FreelyUserListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("_ident", index);
        bundle.putBoolean("search", search);
        instance.setArguments(bundle);
        return instance;
    }

    private boolean searchMode;
    /**
     * Stays null until onTypeChanged runs. A null or empty keyword adds no query string.
     */
    private String keyword;

    @Override
    public String getType() {
        int index = getArguments().getInt("_ident");
        // Only 601 and 602 pass, since index - 600 must be 1 or 2. 601 maps to "/articles/0" and
        // 602 to "/articles/1", while 600, 603 and others use the plain path.
        if (index - 600 > 0 && index - 600 < 3) {
            return ApiUrls2.usersUrl + "/" + getActivity().getIntent().getIntExtra("id", 0) + "/articles/" + (index - 601);
        }
        return ApiUrls2.usersUrl + "/" + getActivity().getIntent().getIntExtra("id", 0) + "/articles";
    }

    @Override
    protected String getSearchKey() {
        return keyword;
    }

    @Override
    protected void init() {
        super.init();
        errorLayout.getLayoutParams().height = AppHelper.getScreenSize()[1] / 2;
        recyclerView.setRefreshEnabled(false);
        // Instances from newInstance read false here.
        searchMode = getArguments().getBoolean("search");
        int index = getArguments().getInt("_ident");
        if (index >= 600) {
            // Idents of 600 and above get a ColorItemDecoration colored from the current skin
            // pack.
            recyclerView.addItemDecoration(new ColorItemDecoration(ThemeSkinManager.getInstance().getCurrentSkinPack().getColor(R.color.list_big_fg_color)));
        }
        if (index == 603) {
            // Ident 603 starts in state 0.
            showState(0);
        }
    }

    @Override
    public void onTypeChanged(String type) {
        // Resets paging to the first page and sets isRefresh before reloading, so results for the
        // new keyword start from page 1.
        pageIndex = 1;
        isRefresh = true;
        keyword = type;
        onReload();
    }

    @Override
    protected String buildPathPage() {
        // Uri.encode percent-encodes the keyword. For example, "a b" appends "?keyword=a%20b"
        // after the base page suffix.
        final String keywordString = StringUtils2.isEmpty(keyword) ? "" : "?keyword=" + Uri.encode(keyword);
        return super.buildPathPage() + keywordString;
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
            // Old rows are cleared before showState(3) and the base refresh.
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
            listVideoView.release();
            // Nulled after release so later lifecycle calls skip the player.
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
            pauseListVideo();
            // Pausing comes before stopping whenever the page turns invisible.
            stopListVideo();
        }
    }
}
