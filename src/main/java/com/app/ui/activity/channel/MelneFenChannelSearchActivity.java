/*
 * Lets the user search channels by keyword and reports back whether a channel was added while the
 * screen was open. Results appear in a fragment created on the first search. A channel-added event
 * on the bus sets a flag, and pressing back returns that flag as the isadd extra with result code
 * 101.
 */
package com.app.ui.activity.channel;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.FragmentTransaction;

import com.app.ui.activity.BaseActivity;
import com.app.ui.activity.channel.entity.MyItemEntity;
import com.app.ui.fragment.search.SearchV3ResultFragment;
import com.melnefen.wmjx.R;

import app.util2.PhotoItem;
import util.StringUtils2;
import app.util2.ToastHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MelneFenChannelSearchActivity extends BaseActivity<MyItemEntity> {
    /**
     * Becomes true on the first channel-added event and stays true.
     */
    private boolean added;
    private SearchV3ResultFragment searchResultFragment;
    private EditText searchEdit;

    /**
     * The result fragment is added only once and shown again after that. Each call passes the new
     * keyword to it.
     */
    private void showSearchResult(String s) {
        FragmentTransaction searchTransaction = getSupportFragmentManager().beginTransaction();
        if (searchResultFragment == null) {
            searchResultFragment = new SearchV3ResultFragment();
            searchTransaction.add(R.id.channel_self_search_fg, searchResultFragment);
        }
        searchTransaction.show(searchResultFragment);
        searchTransaction.commitAllowingStateLoss();
        searchResultFragment.onTypeChanged(s);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.melnefen_channel_search_add_layout;
    }

    @Override
    protected String getTitleText() {
        return "频道搜索";
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        searchEdit = (EditText) findView(R.id.click_search_edit_id);
    }

    @Override
    public void click(View v) {
        int i = v.getId();
        // Title back goes through onBackPressed, so the result is still set.
        if (i == R.id.app_title_back_root) {
            onBackPressed();
        } else if (i == R.id.click_search_id) {
            hideKeyboard(v);
            String keyword = searchEdit.getText().toString();
            // An empty keyword shows a prompt instead of searching.
            if (StringUtils2.isEmpty(keyword)) {
                ToastHelper.getInstance().show("请输入关键字");
            } else {
                showSearchResult(keyword);
            }
        }
    }


    @Override
    public void onBackPressed() {
        // The result is set before super.onBackPressed closes the screen, so the caller receives
        // it.
        Intent intent = new Intent();
        intent.putExtra("isadd", added);
        setResult(101, intent);
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Unregisters here because registration happened in initViews.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PhotoItem photoItem) {
        // This is the same code DragRecyclerActivity handles as a channel being added.
        if (photoItem.position == 9029) {
            added = true;
        }
    }
}
