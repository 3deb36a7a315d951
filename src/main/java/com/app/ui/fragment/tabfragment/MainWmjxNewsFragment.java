/*
 * Reuses MainNewsFragment's behaviour unchanged and only supplies its own layout resource.
 */
package com.app.ui.fragment.tabfragment;

import com.melnefen.wmjx.R;

public class MainWmjxNewsFragment extends MainNewsFragment {
    @Override
    protected int getLayoutId() {
        return R.layout.melnefen_main_layout;
    }
}
