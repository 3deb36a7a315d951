/*
 * Shows a video playback fragment and, when needed, first loads the posts it should play.
 * requestData() adds the fragment at once if the intent carries a "news_url", a positive "urlType"
 * or no id at all. Otherwise it posts the comma-separated ids to "selfies/search". onDataLoaded()
 * then reorders the result with sortByIdOrder() and writes "_data", "isLoad" and "pos" into the
 * activity's own intent before adding the fragment. onNewIntent() swaps in the new intent and
 * forwards a reload or a seek to the fragment already shown.
 */
package com.app.ui.activity.litevideo;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.app.ui.activity.BaseActivity;
import com.app.ui.fragment.litevideo.LiteVideoPlayNewsListFragment;
import com.melnefen.wmjx.R;
import com.rxjava.rxlife.RxLife;

import app.util2.AppHelper;
import util.StringUtils2;

import post.Post;
import post.SelfiesSearchRequest;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import rxhttp.wrapper.param.RxHttp;

import api.ApiUrls2;
import app.net.JsonUtils;

public class LiteVideoNewsDetailActivity extends BaseActivity<List<Post>> {

    private LiteVideoPlayNewsListFragment playNewsFragment;

    /**
     * commitAllowingStateLoss() lets the add go through even when the network result arrives after
     * the activity's state was saved, instead of throwing IllegalStateException. Such a
     * transaction may be lost if the activity is later restored.
     */
    private void showPlayFragment() {
        playNewsFragment = new LiteVideoPlayNewsListFragment();
        FragmentTransaction tx = getSupportFragmentManager().beginTransaction();
        tx.add(R.id.lite_video_play_fg_id, playNewsFragment);
        tx.commitAllowingStateLoss();
    }

    @Override
    protected String getTitleText() {
        return null;
    }

    private void onDataLoaded(List list) throws Throwable {
        // The reordered list is written before "isLoad" and before the fragment is added, so both
        // extras are in the intent by the time the fragment exists.
        getIntent().putExtra("_data", (Serializable) sortByIdOrder(list));
        getIntent().putExtra("isLoad", false);
        showPlayFragment();
    }

    private void onDataError(Throwable error) throws Throwable {
        showError(error);
    }

    /**
     * The id extra may be a String or an int. Matching posts are moved out of the given list into
     * the result in the order of the ids, so unnamed posts are dropped and a repeated id
     * contributes only once. For example, ids "7,3,1" with posts [3,7,9] give [7,3], leave [9] in
     * the given list, and store 1 as "pos".
     */
    private List<Post> sortByIdOrder(List<Post> posts) {
        String idStr = getIntent().getStringExtra("id");
        if (StringUtils2.isEmpty(idStr)) idStr = getIntent().getIntExtra("id", 0) + "";
        String[] ids = idStr.split(",");
        List<Post> sortedList = new ArrayList<>();
        // Spaces are stripped from the last token before it is parsed, as in requestData().
        int lastIndex = Integer.valueOf(ids[ids.length - 1].replace(" ", ""));
        if (idStr.contains(",")) {
            getIntent().putExtra("pos", lastIndex);
        }
        for (int i = 0; i < ids.length; i++) {
            String v = ids[i];
            // Spaces are removed only from non-numeric tokens; a token that is still not a number
            // makes Integer.valueOf throw.
            if (!AppHelper.isNumeric(v)) v = v.replace(" ", "");
            int id = Integer.valueOf(v);
            for (int j = 0; j < posts.size(); j++) {
                if (posts.get(j).getId() == id) {
                    sortedList.add(posts.get(j));
                    posts.remove(j);
                    j--;
                }
            }
        }
        return sortedList;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // After recreation the FragmentManager has already put the fragment back into the
        // container. Reusing it avoids adding a second fragment and sending a second request.
        if (savedInstanceState != null) {
            playNewsFragment = (LiteVideoPlayNewsListFragment) getSupportFragmentManager()
                    .findFragmentById(R.id.lite_video_play_fg_id);
            if (playNewsFragment != null) return;
        }
        requestData();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate() so the value is already set while the base class
        // creates the activity.
        nightMode = true;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.lite_video_detail_layout;
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent() makes the following getIntent() calls read the new extras. The checks then
        // run in a fixed order: "news_url" first, then "urlType", then "seek". Each does nothing
        // while no fragment is shown.
        setIntent(intent);
        if (!StringUtils2.isEmpty(getIntent().getStringExtra("news_url"))) {
            if (playNewsFragment != null) playNewsFragment.reloadContent();
            return;
        }

        if (getIntent().getIntExtra("urlType", 0) > 0) {
            if (playNewsFragment != null) playNewsFragment.reloadData();
            return;
        }


        long seek = getIntent().getLongExtra("seek", 0);
        if (seek > 0) {
            if (playNewsFragment != null) playNewsFragment.seekVideo(seek);
        }

    }

    @Override
    protected void requestData() {
        if (!StringUtils2.isEmpty(getIntent().getStringExtra("news_url"))) {
            showPlayFragment();
            return;
        }

        if (getIntent().getIntExtra("urlType", 0) > 0) {
            showPlayFragment();
            return;
        }

        String idStr = getIntent().getStringExtra("id");
        // The string extra is tried first, then the int one; an int of 0 means there is no id, so
        // the fragment is shown without a request.
        if (StringUtils2.isEmpty(idStr)) {
            int intId = getIntent().getIntExtra("id", 0);
            if (intId == 0) {
                showPlayFragment();
                return;
            }
            idStr = intId + "";
        }
        String[] ids = idStr.split(",");
        SelfiesSearchRequest request = new SelfiesSearchRequest();
        List<Integer> idList = new ArrayList<>();
        // The number after the last comma chooses which position's id is stored as "s_id". For
        // "12, 34, 1" the last token is 1, so the id 34 at i == 1 is stored. Other tokens that
        // fail to parse are skipped, but the last one is parsed outside the try, so a non-numeric
        // last token throws here.
        int lastIndex = Integer.valueOf(ids[ids.length - 1].replace(" ", ""));
        for (int i = 0; i < ids.length; i++) {
            String v = ids[i];
            if (!AppHelper.isNumeric(v)) v = v.replace(" ", "");
            try {
                int id = Integer.valueOf(v);
                idList.add(id);
                if (i == lastIndex) {
                    getIntent().putExtra("s_id", id);
                }
            } catch (Exception ignore) {
            }
        }
        request.setIds(idList);
        // RxLife.toMain delivers the response on the main thread and ends the request with the
        // activity's lifecycle, so both handlers run on the UI thread.
        RxHttp.postJson(ApiUrls2.SERVER_URL + "selfies/search").
                addAll(JsonUtils.toJson(request))
                .toObservableResponseList(Post.class)
                .to(RxLife.toMain(this))
                .subscribe(posts -> onDataLoaded(posts), throwable -> onDataError(throwable));
    }
}
