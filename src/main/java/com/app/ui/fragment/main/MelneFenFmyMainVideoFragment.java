package com.app.ui.fragment.main;

import com.melnefen.wmjx.R;

/**
 * Supplies only its layout; everything else is inherited from MelneFenMainItemFragment.
 */
public class MelneFenFmyMainVideoFragment extends MelneFenMainItemFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.melnefen_fmy_main_video_layout;
    }

}
