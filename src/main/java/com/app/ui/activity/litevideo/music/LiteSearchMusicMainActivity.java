/*
 * A music picker with two tabs, discover and favourites, held in a CommonTabLayout, plus a search
 * box. Focusing the search box swaps the tab area for a search fragment that is created on first
 * use. The chosen music goes back to the caller with result code 1, along with the extras
 * bgm_path, bgm_name and bgm_position set to 0. A local file comes back through pickMusicLauncher
 * with music_id set to -1, and any other code-1 result from onActivityResult passes its id
 * through. EventBus code 9033 refreshes the discover tab, and 9028 stops playback on the tab that
 * is not showing. The subscription runs from initViews to onDestroy.
 */
package com.app.ui.activity.litevideo.music;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.app.ui.activity.BaseActivity;
import com.app.ui.fragment.litevideo.music.LiteMusicSearchBaseFragment;
import com.app.ui.fragment.litevideo.music.LiteSearchMusicFaveFragment;
import com.app.ui.fragment.litevideo.music.LiteSearchMusicFragment;
import com.app.ui.fragment.litevideo.music.LiteSearchMusicSearchFragment;
import com.flyco.tablayout.CommonTabLayout;
import com.melnefen.wmjx.R;
import com.quick.qt.analytics.android.sdk.QtDataInstrumented;

import app.util2.PhotoItem;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import app.tab.TabItem;
import app.theme.ThemeSkinManager;
import app.analytics.ClickTracker;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LiteSearchMusicMainActivity extends BaseActivity<String> {

    private LinearLayout tabRoot;
    private FrameLayout searchFragmentContainer;
    private EditText searchEdit;
    private TextView searchButton;

    private CommonTabLayout tabLayout;
    LiteSearchMusicSearchFragment searchFragment;

    /**
     * Index into fragments: 0 is discover and 1 is favourites. Only onTabSelect changes it.
     */
    private int currentTab;
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private ArrayList<CustomTabEntity> tabItems = new ArrayList<>();

    /**
     * Registered in a field initializer, so registration happens during construction, before the
     * activity is started, as registerForActivityResult requires.
     */
    private ActivityResultLauncher<Intent> pickMusicLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                    this::onPickMusicResult);

    private void onPickMusicResult(ActivityResult result) {
        // A cancelled pick, or one with no data, leaves this screen open with nothing returned.
        if (result.getResultCode() != Activity.RESULT_OK || result.getData() == null) {
            return;
        }
        String bgmPath = result.getData().getStringExtra("bgm_path");
        String bgmName = result.getData().getStringExtra("bgm_name");
        Intent data = new Intent();
        // Unlike finishWithMusic, this result puts -1 under music_id rather than putting an id
        // under "id".
        data.putExtra("music_id", -1);
        data.putExtra("bgm_position", 0);
        data.putExtra("bgm_path", bgmPath);
        data.putExtra("bgm_name", bgmName);
        // The result code is 1, not RESULT_OK, so callers must check for 1.
        setResult(1, data);
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.lite_music_search_main_layot;
    }

    @Override
    protected String getTitleText() {
        return "选择音乐";
    }


    @Override
    protected void initViews(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);

        searchEdit = (EditText) findView(R.id.search_edit_id);
        searchButton = (TextView) findView(R.id.search_click_id);
        searchFragmentContainer = (FrameLayout) findView(R.id.lite_music_search_edit_fg_id);
        tabRoot = (LinearLayout) findView(R.id.lite_music_search_tab_root_id);
        // initTabs also calls bindSearchInput, so the search views must be found before it runs.
        initTabs();

        //选择本地音乐
        findViewById(R.id.select_local_music).setOnClickListener(v -> onSelectLocalMusic(v));
    }

    @QtDataInstrumented
    private void onSelectLocalMusic(View v) {
        Intent intent = new Intent();
        intent.setClass(this, LocalMusicSelectActivity.class);
        pickMusicLauncher.launch(intent);
        ClickTracker.trackViewOnClick(v);
    }

    /**
     * The search fragment is created and added on the first search only. Later searches call
     * search on the same instance.
     */
    private void runSearch(String value) {
        if (searchFragment == null) {
            searchFragment = new LiteSearchMusicSearchFragment();
            FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.lite_music_search_edit_fg_id, searchFragment);
            transaction.commitAllowingStateLoss();
        }

        searchFragment.search(value);
    }

    /**
     * Despite its name, this only stops playback in the fragment at the given tab index.
     */
    private void refreshFragment(int index) {
        LiteMusicSearchBaseFragment fragment = (LiteMusicSearchBaseFragment) fragments.get(index);
        fragment.stopPlayback();
    }

    /**
     * 0 shows the tabs and hides the search container. Any other value does the opposite.
     */
    private void updateSearchVisibility(int idx) {
        if (idx == 0) {
            searchFragmentContainer.setVisibility(View.GONE);
            tabRoot.setVisibility(View.VISIBLE);
        } else {
            searchFragmentContainer.setVisibility(View.VISIBLE);
            tabRoot.setVisibility(View.GONE);
        }
    }

    @Override
    public void click(View v) {
        switch (v.getId()) {
            case R.id.search_click_id:
                // The label is "搜索" only while the box has text, as set in afterTextChanged.
                // Otherwise the button cancels: it hides the keyboard and clears focus, and the
                // focus listener then hides the button and restores the tabs.
                if (searchButton.getText().toString().equals("搜索")) {
                    runSearch(searchEdit.getText().toString());
                    // Stops the current tab's playback so it does not overlap with search results.
                    refreshFragment(currentTab);
                } else {
                    hideKeyboard(v);
                    searchEdit.clearFocus();
                }
                break;
        }
        super.click(v);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == 1) {
            if (data == null) {
                return;
            }
            String path = data.getStringExtra("bgm_path");
            String name = data.getStringExtra("bgm_name");
            // The id falls back to 0 when the extra is absent.
            int id = data.getIntExtra("id", 0);
            finishWithMusic(path, name, id);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void finishWithMusic(String path, String name, int id) {
        Intent intent = new Intent();
        intent.putExtra("id", id);
        intent.putExtra("bgm_position", 0);
        intent.putExtra("bgm_path", path);
        intent.putExtra("bgm_name", name);
        setResult(1, intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onThemeSkinSwitchRunOnUiThread();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PhotoItem photoItem) {
        // For example, code 9028 with currentTab 1 stops playback in the discover tab at index 0.
        if (photoItem.position == 9033 && fragments.get(0) != null) {
            ((LiteSearchMusicFragment) fragments.get(0)).onRefresh();
        } else if (photoItem.position == 9028) {
            refreshFragment(currentTab == 0 ? 1 : 0);
        }
    }

    private void bindSearchInput() {
        searchEdit.setFocusable(true);
        searchEdit.setFocusableInTouchMode(true);
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Non-empty text turns the button into search and empty text into cancel. Every
                // edit also stops and clears earlier search results so they never sit under new
                // text.
                if (s.toString().length() > 0) {
                    searchButton.setText("搜索");
                } else {
                    searchButton.setText("取消");
                }
                if (searchFragment != null) {
                    searchFragment.stopPlayback();
                    searchFragment.clearResults();
                }
            }
        });
        searchEdit.setOnFocusChangeListener((v, hasFocus) -> onSearchFocusChange(v, hasFocus));
    }

    /**
     * fragments and tabItems are filled in the same order, so a tab position from the layout
     * indexes straight into fragments.
     */
    private void initTabs() {
        tabLayout = (CommonTabLayout) findView(R.id.search_music_tab_id);
        LiteSearchMusicFragment musicFragment = new LiteSearchMusicFragment();
        LiteSearchMusicFaveFragment faveFragment = new LiteSearchMusicFaveFragment();
        fragments.add(musicFragment);
        fragments.add(faveFragment);
        TabItem musicItem = new TabItem("发现音乐", 0, 0);
        TabItem myMusicItem = new TabItem("我的收藏", 0, 0);
        tabItems.add(musicItem);
        tabItems.add(myMusicItem);
        tabLayout.setTabData(tabItems, getSupportFragmentManager(), R.id.search_music_fg_id, fragments);
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                ((LiteMusicSearchBaseFragment)fragments.get(currentTab)).stopPlayback();
                // Playback on the old tab was stopped using the previous currentTab before it is
                // overwritten. The favourites tab is refreshed on every selection; the discover
                // tab is not.
                currentTab = position;
                if (currentTab == 1) {
                    ((LiteMusicSearchBaseFragment) fragments.get(currentTab)).onRefresh();
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        bindSearchInput();
    }

    /**
     * Gaining focus shows the search button and container and stops the current tab's playback.
     * Losing focus hides both and brings the tabs back.
     */
    private void onSearchFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            searchButton.setVisibility(View.VISIBLE);
            updateSearchVisibility(1);
            refreshFragment(currentTab);
        } else {
            searchButton.setVisibility(View.GONE);
            updateSearchVisibility(0);
        }
    }

    @Override
    public void onThemeSkinSwitchRunOnUiThread() {
        super.onThemeSkinSwitchRunOnUiThread();
        ThemeSkinManager.getInstance().applySkin();
    }

}
