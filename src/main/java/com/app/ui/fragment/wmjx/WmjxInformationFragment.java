/*
 * Tab fragment that reuses MainNewsFragment's news tabs but opens on the second tab. Its secondary
 * action reloads only while initialized is false, and init registers it on the default EventBus
 * before binding views.
 */
package com.app.ui.fragment.wmjx;

import com.app.ui.activity.channel.entity.MyItemEntity;
import com.app.ui.fragment.tabfragment.MainNewsFragment;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class WmjxInformationFragment extends MainNewsFragment {

    @Override
    protected void init() {
        EventBus.getDefault().register(this);
        bindViews();
        this.currentIndex = 0;
        this.initialized = false;
    }

    @Override
    protected void setupTabs(List<MyItemEntity> information) {
        super.setupTabs(information);
        this.currentIndex = 1;
        viewPager.setCurrentItem(1);
    }

    @Override
    public void onSecondaryAction() {
        if (!this.initialized) {
            onReload();
        }
    }
}
