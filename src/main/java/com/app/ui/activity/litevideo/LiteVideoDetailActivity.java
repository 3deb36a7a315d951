/*
 * Plays one or more short videos given by id. The ids come from a comma-separated "id" string
 * extra or an int extra; requestData posts them to /selfies/search, and onVideosLoaded puts the
 * results, in the order of the ids, into the "_data" extra with "isLoad" set to false before
 * adding LiteVideoPlayListFragment. With a "news_url" extra, a positive "urlType" or an id of 0,
 * the fragment is added at once without a request. onNewIntent sends later intents to the existing
 * fragment to reload, refresh or seek.
 */
package com.app.ui.activity.litevideo;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.app.ui.activity.BaseActivity;
import com.app.ui.fragment.litevideo.LiteVideoPlayListFragment;
import com.melnefen.wmjx.R;
import com.rxjava.rxlife.RxLife;

import io.reactivex.rxjava3.functions.Consumer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import app.util2.AppHelper;
import util.StringUtils2;

import post.SelfiesSearchRequest;
import post.Post;

import app.net.JsonUtils;

import rxhttp.wrapper.param.RxHttp;

import api.ApiUrls2;

public class LiteVideoDetailActivity extends BaseActivity<List<Post>> {

    private LiteVideoPlayListFragment playListFragment;

    @Override
    protected String getTitleText() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.lite_video_detail_layout;
    }

    /**
     * Only shows the error; no fragment is added, so the screen stays empty.
     */
    private void onVideosError(Throwable err) throws Throwable {
        showError(err);
    }

    private void addPlayListFragment() {
        playListFragment = new LiteVideoPlayListFragment();
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.lite_video_play_fg_id, playListFragment);
        fragmentTransaction.commitAllowingStateLoss();
    }

    // orders the loaded videos by the comma-separated ids passed in the intent
    private List<Post> sortByIds(List<Post> list) {
        String idstr = getIntent().getStringExtra("id");
        if (StringUtils2.isEmpty(idstr)) {
            idstr = getIntent().getIntExtra("id", 0) + "";
        }
        String[] ids = idstr.split(",");
        List<Post> sortVideos = new ArrayList<>();//排好序的集合
        // "pos" is set only for a list of several ids; a parse failure on the last token leaves it
        // unset.
        if (idstr.contains(",")) {
            try {
                int lastId = Integer.valueOf(ids[ids.length - 1].replace(" ", ""));
                getIntent().putExtra("pos", lastId);//定位到最后面的那个视频
            } catch (Exception e) {
            }
        }
        for (int i = 0; i < ids.length; i++) {
            String numstr = ids[i];
            if (!AppHelper.isNumeric(numstr)) {
                numstr = numstr.replace(" ", "");
            }
            int id;
            try {
                id = Integer.valueOf(numstr);
            } catch (Exception e) {
                continue;
            }
            for (int k = 0; k < list.size(); k++) {
                if (list.get(k).getId() == id) {
                    sortVideos.add(list.get(k));
                    list.remove(k);
                    // Stepping back after the removal keeps the next item from being skipped, so
                    // every result with a repeated id is kept.
                    k--;
                }
            }
        }
        return sortVideos;
    }

    private void onVideosLoaded(List list) throws Throwable {
        // The cast works because sortByIds builds an ArrayList; the extras are stored before the
        // fragment is added.
        getIntent().putExtra("_data", (Serializable) sortByIds(list));//传递视频列表  单视频的情况也用个集合存储
        getIntent().putExtra("isLoad", false);//置为false 不加载
        addPlayListFragment();
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // On restore, the existing fragment is looked up and no new request is made.
        if (savedInstanceState != null) {
            playListFragment = (LiteVideoPlayListFragment) getSupportFragmentManager()
                    .findFragmentById(R.id.lite_video_play_fg_id);
        }
        if (playListFragment == null) {
            requestData();
        }
        getIntent().putExtra("isOldVideo", true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        nightMode = true;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so the reads below and later getIntent() calls see the new
        // extras. Only the first matching case runs, in the order news_url, urlType, seek; if no
        // fragment exists yet, nothing happens.
        setIntent(intent);
        String url = getIntent().getStringExtra("news_url");
        if (!StringUtils2.isEmpty(url)) {
            if (playListFragment != null) {
                playListFragment.reloadList();
            }
            return;
        }
        int type = getIntent().getIntExtra("urlType", 0);
        if (type > 0) {
            if (playListFragment != null) {
                playListFragment.refreshData();
            }
            return;
        }
        long pos = getIntent().getLongExtra("seek", 0);
        if (pos > 0) {
            if (playListFragment != null) {
                playListFragment.seekVideo(pos);//跳播视频进度
            }
            return;
        }
    }

    @Override
    protected void requestData() {
        String url = getIntent().getStringExtra("news_url");
        if (!StringUtils2.isEmpty(url)) {
            addPlayListFragment();
            return;
        }
        int type = getIntent().getIntExtra("urlType", 0);
        if (type > 0) {
            addPlayListFragment();
            return;
        }
        String idstr = getIntent().getStringExtra("id");
        if (StringUtils2.isEmpty(idstr)) {
            int id1 = getIntent().getIntExtra("id", 0);
            // With neither a string id nor a non-zero int id, the fragment is added without a
            // request.
            if (id1 == 0) {
                addPlayListFragment();
                return;
            }
            idstr = id1 + "";
        }
        String[] ids = idstr.split(",");
        SelfiesSearchRequest request = new SelfiesSearchRequest();
        String numstr;
        List<Integer> idlist = new ArrayList<>();
        for (int i = 0; i < ids.length; i++) {
            numstr = ids[i];
            // Ids are parsed the same way as in sortByIds, and unparseable tokens are skipped.
            if (!AppHelper.isNumeric(numstr)) {
                numstr = numstr.replace(" ", "");
            }
            try {
                int idValue = Integer.valueOf(numstr);
                idlist.add(idValue);
            } catch (Exception e) {
            }
        }
        request.setIds(idlist);
        RxHttp.postJson(ApiUrls2.BASE_URL + "/selfies/search")
                .addAll(JsonUtils.toJson(request)).toObservableResponseList(Post.class)
                .to(RxLife.toMain(this)).subscribe(new Consumer<List>() {
            @Override
            public void accept(List list) throws Throwable {
                onVideosLoaded(list);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Throwable {
                onVideosError(throwable);
            }
        });
    }
}
