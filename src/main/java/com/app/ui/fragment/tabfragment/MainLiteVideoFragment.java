/*
 * Shows the lite-video list as a main tab: it reuses LiteVideoListFragment with its own layout and
 * refreshes, if visible, on the secondary action.
 */
package com.app.ui.fragment.tabfragment;

import com.app.ui.fragment.litevideo.LiteVideoListFragment;

/**
 * 轻视频主 tab：直接复用 {@link LiteVideoListFragment}，仅覆盖布局。
 */
public class MainLiteVideoFragment extends LiteVideoListFragment {

    @Override
    protected int getLayoutId() {
        return com.melnefen.wmjx.R.layout.wmjx_main_lite_video_list_layout;
    }

    @Override
    public void onSecondaryAction() {
        refreshIfVisible();
    }
}
