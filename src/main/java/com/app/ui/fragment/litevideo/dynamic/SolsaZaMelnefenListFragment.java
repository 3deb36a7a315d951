/*
 * Reuses the feed fragment unchanged except that, after the base setup, it sets the root view's
 * background color and switches the adapter to night mode.
 */
package com.app.ui.fragment.litevideo.dynamic;

import com.melnefen.wmjx.R;

import app.solsaza.SolsaZaAdapter;

public class SolsaZaMelnefenListFragment extends SolsaZaListFragment{

    @Override
    protected void initView() {
        super.initView();
        rootView.findViewById(R.id.lite_dynamic_root_id)
                .setBackgroundColor(getResources().getColor(R.color.lite_follow_bg_color));
        ((SolsaZaAdapter)adapter).setNightMode(true);
    }
}
