/*
 * Shows headline topic categories as tabs. initViews reveals the title-bar search icon, then
 * requestData fetches the topic type list. setupTabs builds one HeadlineAddFragment per topic, in
 * list order, bound to the ViewPager and to a tab strip titled with the topic names. The search
 * icon opens SearchNewsActivity with type -1, and its tint follows the current skin.
 */
package com.app.ui.activity.headline;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.app.ui.activity.BaseActivity;
import com.app.ui.activity.search.SearchNewsActivity;
import com.app.ui.fragment.headline.HeadlineAddFragment;
import com.flyco.tablayout.SlidingCustomTabLayout;
import com.melnefen.wmjx.R;
import com.rxjava.rxlife.RxLife;

import app.model.post.TopicItem;
import app.theme.ThemeSkinManager;
import pager.TabPagerAdapter;

import java.util.ArrayList;
import java.util.List;

import rxhttp.wrapper.param.RxHttp;

import api.ApiUrls2;

public class MelnefenHeadLineSubscribeAddMainActivity extends BaseActivity  <List<TopicItem>> {
    private SlidingCustomTabLayout tabLayout;
    private ViewPager pager;
    /**
     * Stays false until setupTabs completes; fragments is null until then, so onResume checks this
     * first.
     */
    private boolean loaded;
    private TabPagerAdapter pagerAdapter;
    private ArrayList<Fragment>fragments;
    @Override
    protected int getLayoutId() {
        return R.layout.headline_subscribe_add_main_layout;
    }

    @Override
    protected String getTitleText() {
        return getResources().getString(R.string.headline_name);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        tabLayout = (SlidingCustomTabLayout) findView(R.id.bbs_tabtool_id);
        pager = (ViewPager) findView(R.id.page_id);
        findViewById(R.id.app_title_right_root).setVisibility(View.VISIBLE);
        findViewById(R.id.app_title_right_id_img).setVisibility(View.VISIBLE);

        findViewById(R.id.app_title_right_id).setVisibility(View.GONE);
        findViewById(R.id.app_title_right_id).getLayoutParams().width= getResources().getDimensionPixelOffset(R.dimen.space_26);
        findViewById(R.id.app_title_right_id).getLayoutParams().height= getResources().getDimensionPixelOffset(R.dimen.space_26);
        requestData();
        onThemeSkinSwitchRunOnUiThread();

    }

    @Override
    public void click(View v) {
        if (v.getId()==R.id.app_title_right_root){
            Intent intent=new Intent();
            intent.putExtra("type", -1);
            startActivityWithIntent(intent,SearchNewsActivity.class);
            return;
        }
        super.click(v);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The pager index matches fragments because the adapter is built from that same list; only
        // the visible tab refreshes each time the activity returns to the foreground.
        if (loaded && !fragments.isEmpty()){
            ((HeadlineAddFragment)fragments.get(pager.getCurrentItem())).onRefresh();
        }
    }

    @Override
    public void onThemeSkinSwitchRunOnUiThread() {
        super.onThemeSkinSwitchRunOnUiThread();
        // On the original skin the icon is tinted night_color with SRC_IN, which replaces its
        // colours by the tint; other skins clear the filter to show the icon's own colours.
        if (ThemeSkinManager.getInstance().isOriginalSkin()){
            ((ImageView)findViewById(R.id.app_title_right_id_img)).setImageResource(R.mipmap.freely_topic_search_icon);
            ((ImageView)findViewById(R.id.app_title_right_id_img)).setColorFilter(getResources().getColor(R.color.night_color), PorterDuff.Mode.SRC_IN);
        }else{
            ((ImageView)findViewById(R.id.app_title_right_id_img)).clearColorFilter();
            ((ImageView)findViewById(R.id.app_title_right_id_img)).setImageResource(R.mipmap.freely_topic_search_icon);
        }
    }



    @Override
    protected void requestData() {
        // RxLife.toMain delivers the response on the main thread and drops it once this activity's
        // lifecycle ends.
        RxHttp.get(ApiUrls2.topicsBaseUrl+"/topics/type").toObservableResponseList(TopicItem.class).to(RxLife.toMain(this))
                .subscribe(this::onListLoaded,this::onListError);
        super.requestData();
    }
    private void onListLoaded(List<TopicItem> topicItems) throws Throwable{
        // The progress dialog is dismissed here on success; the error path hands off to showError
        // instead.
        dismissProgressDialog();
        setupTabs(topicItems);
    }
    private void onListError(Throwable e)throws Throwable{
        showError(e);
    }

    private void setupTabs(List<TopicItem> topicItems){
        pagerAdapter=new TabPagerAdapter(getSupportFragmentManager());
        fragments=new ArrayList<>();
        // Titles run parallel to fragments: index i of both comes from topicItems[i]. An empty
        // list builds no tabs but still sets loaded, and onResume's isEmpty check then skips the
        // refresh.
        String[]arr=new String[topicItems.size()];
        for (int i=0;i<topicItems.size();i++){
            HeadlineAddFragment fragment=new HeadlineAddFragment();
            fragment.setTopicId(topicItems.get(i).getId());
            arr[i]=topicItems.get(i).getName();
            fragments.add(fragment);
        }
        pagerAdapter.setFragments(fragments);
        pager.setAdapter(pagerAdapter);
        tabLayout.setViewPager(pager,arr);
        loaded=true;
    }
}
