/*
 * Shows article search results for a keyword, with duplicates removed within each page and against
 * rows already shown. A header offers to subscribe the keyword as a channel. init finds the views
 * and requests data at once if a keyword was set earlier; onTypeChanged reloads only once init has
 * found titleText. Each successful response posts PhotoItem 9010 and gives the keyword to the
 * adapter. On a refresh it also updates the subscribe header from the server's flag, then passes
 * the results to handleResult. Tapping the subscribe button saves the keyword as a channel in the
 * local database and posts 9031 or 9029.
 */
package com.app.ui.fragment.search;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.article.NewsArticle;

import com.app.ThisAppApplication;
import com.app.ui.activity.channel.entity.MyItemEntity;
import com.app.ui.activity.channel.entity.ChannelData;
import com.app.ui.adapter.main.MelneFenColumnAdapter;
import com.app.ui.adapter.search.SearchV3ResultAdapter;
import com.app.ui.fragment.base.RecyclerViewBaseRefreshFragment;
import com.taltetro.pullrecycleview.adapter.SuperBaseAdapter;
import com.melnefen.wmjx.R;
import com.quick.qt.analytics.android.sdk.QtDataInstrumented;
import com.rxjava.rxlife.RxLife;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import app.search.SearchDataListBean;

import app.util2.AppHelper;
import app.util2.ObjectFileStore;
import app.util2.PhotoItem;
import util.StringUtils2;
import app.util2.ToastHelper;

import org.greenrobot.eventbus.EventBus;

import rxhttp.wrapper.param.RxHttp;

import user.UserManager;

import app.ui.common.ClickGuard;
import app.analytics.ClickTracker;

import api.ApiUrls2;

public class SearchV3ResultFragment extends RecyclerViewBaseRefreshFragment<NewsArticle> implements View.OnClickListener, SuperBaseAdapter.OnChildClickCallback {
    private String keyword;
    private String searchType;
    private TextView subscribeButton;
    private TextView titleText;
    /**
     * Shows the first character of the keyword when the subscribe header is visible.
     */
    private TextView letterIcon;


    @Override
    protected void initView() {
        init();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.search_news_root_layout;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void loadData() {
    }

    @Override
    protected boolean shouldDeduplicate() {
        return true;
    }
    @Override
    public void onTypeChanged(String keyword) {
        this.keyword = keyword;
        // titleText stays null until init runs, so a keyword that arrives earlier is only stored;
        // init then requests data itself when the keyword is non-empty.
        if(titleText==null)
            return;
        if (!StringUtils2.isEmpty(this.keyword)) {
            onReload();
        } else {
            showState(1);
        }
    }

    @Override
    protected void init() {
        adapter = new SearchV3ResultAdapter(getActivity());
        super.init();
        adapter.setOnChildClickCallback(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        subscribeButton = rootView.findViewById(R.id.tv_btn_edit_add);
        subscribeButton.setOnClickListener(this);

        titleText = rootView.findViewById(R.id.search_news_root_txt_id);
        letterIcon = rootView.findViewById(R.id.search_news_root_txt_img_id);

        // Covers a keyword given through setKeyword or onTypeChanged before the views existed.
        if (!StringUtils2.isEmpty(keyword)) {
            requestData();
        }
    }

    /**
     * Null or empty input comes back unchanged. Otherwise it drops repeats within the page, judged
     * by equals through addIfAbsent, and drops items that match an adapter row by type and title.
     * Example: new page [A, A, B] with an existing row of B's type and title gives [A].
     */
    @Override
    protected List<NewsArticle> filterDuplicates(List<NewsArticle> newsEntityList) {
        if(newsEntityList==null||newsEntityList.isEmpty())
            return newsEntityList;
        //过滤列表中的重复显示项
        ArrayList<NewsArticle> articleList = new ArrayList<>();
        // Both branches give the same result; the stream branch is used only on API 24 (N) and
        // above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            newsEntityList.stream().forEach(en -> {
                addIfAbsent(articleList, en);
            });
            List<NewsArticle> existingList = ((MelneFenColumnAdapter) adapter).getDataList();
            return articleList.stream()
                    .filter(en -> isNotInList(existingList, en))
                    .collect(Collectors.toList());
        }
        List<NewsArticle> existingList = ((MelneFenColumnAdapter) adapter).getDataList();
        for (NewsArticle en : newsEntityList) {
            boolean found = false;
            for (NewsArticle en2 : existingList)
                found |= isSameItem(en, en2);
            if (!found)
                addIfAbsent(articleList, en);
        }
        return articleList;
    }

    /**
     * contains relies on NewsArticle.equals, so this check is separate from the type and title
     * match in isSameItem.
     */
    private static void addIfAbsent(List<NewsArticle> dest, NewsArticle newsEntity) {
        if (!dest.contains(newsEntity))
            dest.add(newsEntity);
    }

    /**
     * Objects.equals makes two null titles count as the same, provided the types are also equal.
     */
    private static boolean isSameItem(NewsArticle newsArticle1, NewsArticle newsArticle2) {
        return newsArticle1.getType() == newsArticle2.getType() && Objects.equals(newsArticle1.getTitle(), newsArticle2.getTitle());
    }

    private static boolean isNotInList(List<NewsArticle> existing, NewsArticle newsEntity) {
        return existing.stream().noneMatch(en2 -> isSameItem(newsEntity, en2));
    }

    /**
     * Inserts the new entity at index count, the number of saved entities whose defined is 0.
     * Example: saved entities with defined [0, 0, 1] give count 2, so the new one goes before the
     * third. Keyword and alias are both englishName, and the title is the one shown in the header.
     */
    private void addToChannel(String englishName, String title) {
        ArrayList<MyItemEntity> myItemOriginal = ThisAppApplication.getDatabase().findAll(MyItemEntity.class);
        MyItemEntity entity = new MyItemEntity();
        entity.setTitle(title);
        entity.setKeyword(englishName);
        entity.setAlias(englishName);
        entity.setSelf(true);
        entity.setDefined(false);
        int count = 0;
        for (int i = 0; i < myItemOriginal.size(); i++) {
            if (myItemOriginal.get(i).defined == 0) {
                count++;
            }
        }
        myItemOriginal.add(count, entity);
        // Every entity, including the new one, gets pid 0 before the table is rewritten.
        for (MyItemEntity myItemEntity : myItemOriginal) {
            myItemEntity.setPid(0);
        }
        // deleteAll and then saveAll replace the whole table, so the stored order is the list
        // order after the insertion.
        ThisAppApplication.getDatabase().deleteAll(MyItemEntity.class);
        ThisAppApplication.getDatabase().saveAll(myItemOriginal);
        ToastHelper.getInstance().show("添加成功！");
        // After saving, the button is disabled so the same keyword cannot be added again from this
        // header.
        if (this.getActivity() != null) {
            subscribeButton.setText("已订阅");
            subscribeButton.setEnabled(false);
        }

        Activity ma = this.getActivity();
        // The "drag" intent extra defaults to false; it picks event 9029 when true and 9031
        // otherwise.
        boolean isFromDrag = ma.getIntent().getBooleanExtra("drag", false);
        if (!isFromDrag)
            EventBus.getDefault().post(new PhotoItem().setPosition(9031));
        else
            EventBus.getDefault().post(new PhotoItem().setPosition(9029));

    }

    /**
     * Showing resets the button to an enabled state with its subscribe label; hiding only sets the
     * header to GONE and leaves the button as it is.
     */
    private void updateSubscribeState(boolean show) {
        if (show) {
            rootView.findViewById(R.id.search_news_root_txt_root_id).setVisibility(View.VISIBLE);
            subscribeButton.setText("订阅");
            subscribeButton.setEnabled(true);
        } else {
            rootView.findViewById(R.id.search_news_root_txt_root_id).setVisibility(View.GONE);
        }
    }

    /**
     * The header is left unchanged when the keyword is empty or the user id is 0. A false server
     * flag hides it.
     */
    private void refreshSubscribeState(boolean show) {
        // refresh show subscribe area or hidden for every cache conditions
        if (StringUtils2.isEmpty(keyword))
            return;
        if(UserManager.getInstance().getUserId()==0)
            return;
        if (!show) {
            updateSubscribeState(false);
            return;
        }
        if (StringUtils2.isEmpty(keyword)) {
            updateSubscribeState(false);
            return;
        }

        if (null == this.titleText) {
            return;
        }

        // The title keeps at most five characters: "abcdefg" shows as "abcde...", and that
        // shortened text is what the checks below compare.
        if (keyword.length() > 5) {
            titleText.setText(keyword.substring(0, 5) + "...");
        } else {
            titleText.setText(keyword);
        }
        boolean containInChannel = false;
        // Titles from the online and offline lists of the channel data in the cache file are
        // matched against the shown title. When the load returns null, only the database check
        // below applies.
        ChannelData myChannelData = new ObjectFileStore<ChannelData>().loadObject(
                ThisAppApplication.getInstance().getCacheDir().toString()
                        + "channle.dat");
        String title = titleText.getText().toString();

        if (myChannelData != null) {
            for (int i = 0; i < myChannelData.getOnline().size(); i++) {
                if (title.equals(myChannelData.getOnline().get(i).getTitle())) {
                    containInChannel = true;
                    break;
                }
            }
            for (int i = 0; i < myChannelData.getOffline().size(); i++) {
                if (title.equals(myChannelData.getOffline().get(i).getTitle())) {
                    containInChannel = true;
                    break;
                }
            }
        }

        // check whether it was already subscribed by the user
        List<MyItemEntity> myChannel = ThisAppApplication.getDatabase().findAll(MyItemEntity.class);
        // The full, untruncated keyword is matched against each saved channel's keyword.
        for (int k = 0; k < myChannel.size(); k++) {
            String channelId = myChannel.get(k).getKeyword();
            if (keyword.equals(channelId)) {
                containInChannel = true;
                break;
            }
        }

        // The header stays hidden when any match was found; otherwise letterIcon gets the
        // keyword's first character and the header is shown.
        if (containInChannel) {
            updateSubscribeState(false);
        } else {
            letterIcon.setText(keyword.substring(0, 1));
            updateSubscribeState(true);
        }
    }

    @Override
    @QtDataInstrumented
    public void onClick(View view) {
        //订阅
        int id = view.getId();
        if (id == R.id.tv_btn_edit_add) {
            // ClickGuard.canClick gates rapid repeat taps. The title passed on is the header text,
            // which may be shortened.
            if (ClickGuard.canClick())
                addToChannel(keyword, titleText.getText().toString());
        }
        // Click tracking runs for every click, including ones that ClickGuard blocked.
        ClickTracker.trackViewOnClick(view);
    }

    @Override
    public void onItemClick(View view, NewsArticle newsArticle, int i) {
        AppHelper.openNewsItem(newsArticle,requireContext());
        super.onItemClick(view, newsArticle, i);
    }

    /**
     * Child clicks open the article at position i, the same as tapping the row.
     */
    @Override
    public void onItemChildClick(SuperBaseAdapter adapter, View v, int i) {
        SearchV3ResultAdapter radapter = (SearchV3ResultAdapter) this.adapter;
        onItemClick(v, radapter.getItem(i), i);
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    protected void requestData() {
        // Path is SEARCH_URL/2/ plus the encoded keyword and the page suffix; searchType is not
        // part of it.
        String url = ApiUrls2.SEARCH_URL + "/2/" + AppHelper.urlEncode(keyword) + buildPathPage();
        RxHttp.get(url).toObservableResponse(SearchDataListBean.class).to(RxLife.toMain(this)).subscribe(this::onSearchResult, this::onSearchError);
    }

    private void onSearchResult(SearchDataListBean data) throws Throwable {
        EventBus.getDefault().post(new PhotoItem().setPosition(9010));
        if (null != adapter) {
            ((SearchV3ResultAdapter) adapter).setKeyword(keyword);
        }
        // The subscribe header is updated only on a refresh, and it is hidden when the server
        // clears the subscribe flag.
        if (isRefresh)
            refreshSubscribeState(data.getSubscribe());
        if (isRefresh && recyclerView != null)
            recyclerView.scrollToPosition(0);
        handleResult("", data.getResults());
    }

    private void onSearchError(Throwable error) throws Throwable {
        finishLoad();
    }

    @Override
    protected void onReload() {
        showState(3);
        onRefresh();
        super.onReload();
    }

    public void setSearchType(String searchType) {
        this.searchType = searchType;
    }
}
