/*
 * Binds news-feed entries (NewsArticle) into a list by picking a layout resource per entry in
 * getItemType and filling that layout in convert, so the two methods must classify every entry the
 * same way. Entries flagged isAd dispatch on getType 0 to 17 to banners, text rows, countdowns,
 * bulletin boards and horizontally scrolling nested lists; entries carrying a news list become
 * group cards; the rest are laid out by which of face_1, face_2, face_3 and the video URL are
 * present. Nested list views are kept in per-type HashMaps keyed by adapter position, so a rebind
 * reattaches the same view instead of building a new one, and clearData empties those maps. A few
 * cards fetch missing data over RxHttp, write it back into the entry at a remembered position and
 * call notifyItemChanged, which binds that card again with the data filled in. Read state is
 * loaded in the constructor under the "_News_Read" key and shown through text colors.
 */
package com.app.ui.adapter.main;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import api.ApiUrls2;
import app.article.ColorTheme;
import app.article.NewsArticle;
import app.decoration.DividerDecoration;
import app.decoration.EdgeSpacingDecoration;
import app.decoration.ListSpacingDecoration;
import app.ui.marquee.NewsMarqueeAdapter;
import app.model4.FeedItem;
import app.model5.ContentItem;
import app.network.ApiUrls;
import app.core.KtUtilsKt;
import app.util2.AppHelper;
import app.util2.AppUtils;
import app.util2.PhotoItem;
import util.StringUtils2;
import app.util2.ToastHelper;
import app.vote2.VoteCandidate;
import app.wz.WzInfoAdapter;
import wzinfo.WzInfo;
import wzinfo.WzInfoDetail;

import com.app.ThisAppApplication;
import com.app.ui.activity.BaseActivity;
import com.app.ui.adapter.advert.AdvertBigPictureItemGroupAdapter;
import com.app.ui.adapter.advert.AdvertCircleListAdapter;
import com.app.ui.adapter.advert.AdvertHeadLineFollowItemGroupAdapter;
import com.app.ui.adapter.advert.AdvertImgTextAdapter;
import com.app.ui.adapter.advert.AdvertScrollTextItemGroupAdapter;
import com.app.ui.adapter.advert.AdvertSmallGraphItemGroupAdapter;
import com.app.ui.adapter.advert.AdvertTopicListAdapter;
import com.app.ui.adapter.advert.AdvertVideoItemGroupAdapter;
import com.app.ui.adapter.advert.HotsTopicalsListAdapter;
import com.app.ui.adapter.advert.HotsTopicalsMainListAdapter;
import com.app.ui.adapter.advert.HxVideoGroupAdapter;
import com.app.ui.adapter.advert.SpecialGroupListAdapter;
import com.app.ui.adapter.advert.SpecialNewsListAdapter;
import com.app.ui.adapter.advert.SpecialNewsZeroListAdapter;
import com.app.ui.adapter.freely.FreelyWtouTialListAdapter;
import com.app.ui.adapter.user.FootMarkListAdapter;
import com.app.ui.view.AutoScrollRecyclerView;
import com.app.ui.view.MultiImageViewLayout;
import com.app.ui.view.banner.AdvertListImageBanner;
import com.app.ui.view.circleindicator.CircleIndicator;
import com.app.ui.view.countdownview.CountDownView;
import com.app.ui.view.marqueeview.XMarqueeView;
import com.comjia.library.vote.VoteItem;
import com.comjia.library.vote.VoteListener;
import com.comjia.library.vote.VoteView;
import com.taltetro.pullrecycleview.adapter.BaseViewHolder2;
import com.taltetro.pullrecycleview.adapter.SuperBaseAdapter;
import com.melnefen.wmjx.R;
import com.rxjava.rxlife.RxLife;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import me.bakumon.library.view.BulletinView;

import org.greenrobot.eventbus.EventBus;

import rxhttp.wrapper.param.RxHttp;

/**
 * 文章列表适配器
 */
public class MelneFenColumnAdapter extends FreelyWtouTialListAdapter {
    /**
     * Adapter position of an entry whose play icon is being changed, or -1 for none; set by
     * setPlayPositions and reset to -1 by bindOralSeeding when the bound entry is not playing.
     * While it equals a position, convert leaves the three-image grid at that position as it is.
     */
    private int iconPosition = -1;
    /**
     * Adapter position used together with iconPosition to skip rebuilding the three-image grid; -1
     * means none. bindOralSeeding resets it to -1 whenever the bound entry reports isPlayRear.
     */
    private int playPosition = -1;
    /**
     * Position of the last bound ad of type 16. The load callbacks for that card read the entry at
     * this index and refresh it, so with two such cards only the one bound last receives the
     * fetched data.
     */
    private int wzInfoPosition = -1;
    /**
     * Position of the last bound ad of type 17, read by onOlympicLoaded to store the fetched
     * FeedItem and refresh that card.
     */
    private int olympicPosition = -1;

    /**
     * Theme given to the type 6 nested adapter through setStyle. It is applied only when that
     * nested list is first created, so a cached list keeps the theme it was built with.
     */
    private ColorTheme colorTheme;

    /**
     * Loading read state here, before any bind, lets applyReadTextColor and applyDefaultTextColor
     * color the first rows correctly; the same "_News_Read" key is used by onFtItemClick when it
     * marks an entry read.
     */
    public MelneFenColumnAdapter(Context context) {
        super(context);
        //获取已读
        loadReadState("_News_Read");
    }

    /**
     * Both positions are checked in convert: a three-image entry at either position keeps its
     * current grid instead of receiving a new image list. bindOralSeeding later sets one of them
     * back to -1, depending on whether the bound entry is playing.
     */
    public void setPlayPositions(int position, int position2) {
        iconPosition = position;
        playPosition = position2;
    }

    /**
     * Handles partial rebinds. Every payload is cast to String, and only the first one is
     * examined. A payload containing "countdown" comes from notifyCountdown and is split on "-":
     * for "countdown-false" the second part equals "false" and the countdown stops; for
     * "countdown-true" startCountDown runs again.
     */
    @Override
    protected void onBindItemWithPayloads(BaseViewHolder2 holder, NewsArticle item, int position, @NonNull List<Object> payloads) {
        if (payloads != null && !payloads.isEmpty()) {
            String payload = (String) payloads.get(0);
            if (payload.contains("countdown")) {
                // Example: notifyCountdown(true) sends "countdown-true", which splits into
                // ["countdown", "true"], so the else branch restarts the timer;
                // notifyCountdown(false) sends "countdown-false", which stops it.
                String[] arr = payload.split("-");
                CountDownView countDownView = (CountDownView) holder.getView(R.id.countdown_txt_id);
                // Layouts other than the countdown card have no countdown_txt_id view, so this
                // null check keeps a stray countdown payload from throwing.
                if (null != countDownView) {
                    if (arr[1].equals("false")) {
                        countDownView.stop();
                    } else {
                        startCountDown(item, position, countDownView);
                    }
                }
            }
        }
        // The base handling runs for every payload, including countdown ones, after the countdown
        // view has been updated.
        super.onBindItemWithPayloads(holder, item, position, payloads);

    }

    /**
     * Full bind. Entries without a user go through the custom branches below and any other entry
     * goes to the base convert. Within the custom path the order is: type -8 three-slot card, then
     * double entries (nothing to bind), then ad types, then group cards that carry a news list,
     * then single articles. Each branch must find the views of the layout chosen by getItemType
     * for the same entry.
     */
    @Override
    public void convert(BaseViewHolder2 holder, NewsArticle item, int position) {
        // The same no-user test starts the ad and article branch of getItemType, so an entry that
        // fails it was given a layout by the base class and is bound there as well.
        if ((item.getExtend() != null && item.getExtend().isNoUser()) || item.getUser() == null) {
            if (item.getType() == -8) {
                // Each of the three slots is a third of the screen width minus space_48, and its
                // height keeps a 230:160 width-to-height ratio. Example: screenWidth 1080 and
                // space_48 at 144 px give (1080 - 144) / 3 = 312, and 312 / 230 * 160 = 217.04,
                // truncated to 217 px.
                int sWidth = (screenWidth - ThisAppApplication.getInstance().getResources().getDimensionPixelOffset(R.dimen.space_48)) / 3;
                sWidth = (int) ((float) sWidth / 230f * 160f);

                holder.getView(R.id.fmy_news_item_click_root_1).getLayoutParams().height = sWidth;
                holder.getView(R.id.fmy_news_item_click_root_2).getLayoutParams().height = sWidth;
                holder.getView(R.id.fmy_news_item_click_root_3).getLayoutParams().height = sWidth;

                // Each slot is registered as a child click target so that taps reach the adapter's
                // child-click callback with the view id, which tells the three slots apart.
                holder.setOnChildClickListener(R.id.fmy_news_item_click_root_1, new SuperBaseAdapter.OnItemChildClickListener());
                holder.setOnChildClickListener(R.id.fmy_news_item_click_root_2, new SuperBaseAdapter.OnItemChildClickListener());
                holder.setOnChildClickListener(R.id.fmy_news_item_click_root_3, new SuperBaseAdapter.OnItemChildClickListener());
            } else {
                //一般情况
                if (item.isHaveDouble()) {
                    //无需绑定

                } else {
                    // Not every layout chosen for this branch contains list_fg_id, hence the null
                    // check; the divider is hidden when the entry asks for isHaveDivision.
                    if (null != holder.getView(R.id.list_fg_id)) {
                        holder.setVisible(R.id.list_fg_id, !item.isHaveDivision());
                    }


                    // Ad cards are dispatched on getType; the value here must match the one
                    // getItemType used, because each branch looks up views that exist only in its
                    // own layout.
                    if (item.isAd()) {
                        int adType = item.getType();
                        String adLink = item.getLink();

                        // The more button is shown only when the ad has a link, but types 8 and 9
                        // later force it visible whatever the link holds.
                        if (null != holder.getView(R.id.more_root_click)) {
                            if (!StringUtils2.isEmpty(adLink)) {
                                holder.getView(R.id.more_root_click).setVisibility(View.VISIBLE);
                            } else {
                                holder.getView(R.id.more_root_click).setVisibility(View.GONE);
                            }
                            holder.setOnChildClickListener(R.id.more_root_click, new SuperBaseAdapter.OnItemChildClickListener());
                        }

                        // Types 0, 1 and 10 read index 0 of this list directly, so for those types
                        // the list must be non-null and non-empty or the bind throws.
                        List<ContentItem> adItems = item.getAds();

                        if (adType == 0) {
                            //设置banner
                            AdvertListImageBanner advertListImageBanner = holder.getView(R.id.advert_list_banner_id);
                            CircleIndicator indicator = holder.getView(R.id.news_banner_circle_indicator);
                            int defaultImgWidth = 750;
                            int defaultImgHeight = 300;

                            // The banner height comes from the w and h query parameters of the
                            // first banner URL, with 750x300 when either is missing. Example:
                            // "...?w=690&h=276" gives 690x276, and the banner is scaled to the
                            // screen width minus twice space_18. A non-numeric w or h makes
                            // parseDouble throw NumberFormatException.
                            String bannerStr = adItems.get(0).getBanner();
                            String w = AppHelper.getQueryParam("w", bannerStr);
                            String h = AppHelper.getQueryParam("h", bannerStr);

                            if (!StringUtils2.isEmpty(w) && !StringUtils2.isEmpty(h)) {
                                // The cast truncates fractional sizes: "690.7" becomes 690.
                                defaultImgWidth = (int) Double.parseDouble(w);
                                defaultImgHeight = (int) Double.parseDouble(h);
                            }

                            AppUtils.scaleViewHeight(advertListImageBanner, defaultImgHeight, defaultImgWidth, AppUtils.getScreenWidth()
                                    - ThisAppApplication.getInstance().getResources().getDimensionPixelOffset(R.dimen.space_18) * 2);

                            // The click receives the page index within adItems, and openListItem
                            // opens that ContentItem.
                            advertListImageBanner.setOnItemClickL(position1 -> openListItem(adItems, position1));

                            advertListImageBanner.setData(adItems);
                            // With a single item, auto-play and looping are turned off and the dot
                            // indicator is hidden, because there is nothing to page through.
                            if (adItems.size() > 1) {
                                //开始自动翻页
                                advertListImageBanner.setAutoPlay(true);
                                advertListImageBanner.setLoop(true);
                                indicator.setVisibility(View.VISIBLE);
                            } else {
                                indicator.setVisibility(View.GONE);
                                //取消轮播
                                advertListImageBanner.setAutoPlay(false);
                                advertListImageBanner.setLoop(false);
                            }
                            // start is called after the data and the play flags are set, so the
                            // banner starts with the current settings; the indicator is then bound
                            // to the banner's inner ViewPager to follow the page changes.
                            advertListImageBanner.start();

                            indicator.setViewPager(advertListImageBanner.getViewPager());
                        } else if (adType == 1) {
                            //设置文本
                            TextView item_txt_1 = holder.getView(R.id.text_ad_item_txt1);
                            TextView item_txt_2 = holder.getView(R.id.text_ad_item_txt2);
                            TextView item_txt_3 = holder.getView(R.id.text_ad_item_txt3);

                            ImageView item_img_1 = holder.getView(R.id.text_ad_item_img1);
                            ImageView item_img_2 = holder.getView(R.id.text_ad_item_img2);

                            // The three rows are registered as child click targets; each row's
                            // ContentItem is stored in its tag below, so the click handler can
                            // tell which ad was tapped.
                            holder.setOnChildClickListener(R.id.text_ad_item_txt1, new SuperBaseAdapter.OnItemChildClickListener());
                            holder.setOnChildClickListener(R.id.text_ad_item_txt2, new SuperBaseAdapter.OnItemChildClickListener());
                            holder.setOnChildClickListener(R.id.text_ad_item_txt3, new SuperBaseAdapter.OnItemChildClickListener());

                            // Three or more items show three rows and both separator images, two
                            // items show two rows and one separator, and anything else shows only
                            // the first row. Items past the third are never shown. Example: four
                            // ads show the titles of ads 0, 1 and 2.
                            if (adItems.size() > 2) {
                                item_txt_1.setVisibility(View.VISIBLE);
                                item_txt_2.setVisibility(View.VISIBLE);
                                item_txt_3.setVisibility(View.VISIBLE);

                                item_img_1.setVisibility(View.VISIBLE);
                                item_img_2.setVisibility(View.VISIBLE);

                                item_txt_1.setText(adItems.get(0).getTitle());
                                item_txt_2.setText(adItems.get(1).getTitle());
                                item_txt_3.setText(adItems.get(2).getTitle());

                                item_txt_1.setTag(adItems.get(0));
                                item_txt_2.setTag(adItems.get(1));
                                item_txt_3.setTag(adItems.get(2));

                            } else if (adItems.size() > 1) {
                                item_txt_1.setVisibility(View.VISIBLE);
                                item_txt_2.setVisibility(View.VISIBLE);
                                item_txt_3.setVisibility(View.GONE);

                                item_img_1.setVisibility(View.VISIBLE);
                                item_img_2.setVisibility(View.GONE);

                                item_txt_1.setText(adItems.get(0).getTitle());
                                item_txt_2.setText(adItems.get(1).getTitle());

                                item_txt_1.setTag(adItems.get(0));
                                item_txt_2.setTag(adItems.get(1));
                            } else {
                                item_txt_1.setVisibility(View.VISIBLE);
                                item_txt_2.setVisibility(View.GONE);
                                item_txt_3.setVisibility(View.GONE);

                                item_img_1.setVisibility(View.GONE);
                                item_img_2.setVisibility(View.GONE);

                                item_txt_1.setText(adItems.get(0).getTitle());

                                item_txt_1.setTag(adItems.get(0));
                            }
                        } else if (adType == 2) {
                            // The header title and icon are filled in before the nested list is
                            // attached; see bindTitleAndIcon for when the header is hidden.
                            bindTitleAndIcon(holder, item);

                            LinearLayout photoView = holder.getView(R.id.advert_item_header_recy1_id);

                            // Each per-type cache map is created on first use and is keyed by
                            // adapter position, not by entry id.
                            if (null == bigPictureViews)
                                bigPictureViews = new HashMap<>();

                            // Reuse path: a cached view is first removed from its old parent,
                            // because adding a view that still has a parent throws
                            // IllegalStateException. The container is emptied so that only this
                            // view remains, the ad list is handed to the cached adapter, and the
                            // view is attached again.
                            if (bigPictureViews.containsKey(position)) {
                                AutoScrollRecyclerView bigPictureView = bigPictureViews.get(position);
                                if (bigPictureView.getParent() != null) {
                                    ((ViewGroup) bigPictureView.getParent()).removeView(bigPictureView);
                                }
                                if (photoView.getChildCount() > 0) photoView.removeAllViews();
                                AdvertBigPictureItemGroupAdapter cAdapter = (AdvertBigPictureItemGroupAdapter) bigPictureView.getAdapter();
                                cAdapter.addData(adItems);
                                photoView.addView(bigPictureView);
                            } else {
                                if (photoView.getChildCount() > 0) photoView.removeAllViews();
                                // Creation path: a new auto-scrolling horizontal list with its own
                                // adapter is built, stored under this position and started.
                                // startScroll is called only here, so a reattached cached view
                                // keeps whatever scrolling state it already had.
                                AdvertBigPictureItemGroupAdapter cAdapter = new AdvertBigPictureItemGroupAdapter(context);
                                AutoScrollRecyclerView bigPictureView = new AutoScrollRecyclerView(context);

                                // A freshly constructed view has no decorations, so this adds the
                                // space_8 spacing exactly once for each created view.
                                if (bigPictureView.getItemDecorationCount() == 0) {
                                    bigPictureView.addItemDecoration(new ListSpacingDecoration(ThisAppApplication.getInstance().getResources()
                                            .getDimensionPixelOffset(R.dimen.space_8)));
                                }
                                bigPictureView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
                                bigPictureView.setAdapter(cAdapter);
                                cAdapter.addData(adItems);

                                photoView.addView(bigPictureView);
                                // Because the key is the adapter position, an entry that later
                                // moves to another position is given the view built for that
                                // position until clearData empties the cache.
                                bigPictureViews.put(position, bigPictureView);

                                bigPictureView.startScroll();
                            }
                        } else if (adType == 3) {
                            // Type 3 uses the shared header container; the null check skips
                            // binding when the inflated layout lacks it. The cache and attach
                            // steps follow the same pattern as type 2.
                            LinearLayout recyclerView = holder.getView(R.id.advert_item_header_recy_id);
                            if (null != recyclerView) {
                                if (null == scrollTextViews)
                                    scrollTextViews = new HashMap<>();

                                if (scrollTextViews.containsKey(position)) {
                                    AutoScrollRecyclerView scrollTextView = scrollTextViews.get(position);
                                    if (scrollTextView.getParent() != null) {
                                        ((ViewGroup) scrollTextView.getParent()).removeView(scrollTextView);
                                    }
                                    if (recyclerView.getChildCount() > 0) recyclerView.removeAllViews();
                                    AdvertScrollTextItemGroupAdapter cAdapter = (AdvertScrollTextItemGroupAdapter) scrollTextView.getAdapter();
                                    cAdapter.addData(adItems);
                                    recyclerView.addView(scrollTextView);
                                } else {
                                    if (recyclerView.getChildCount() > 0) recyclerView.removeAllViews();
                                    AdvertScrollTextItemGroupAdapter cAdapter = new AdvertScrollTextItemGroupAdapter(context);
                                    AutoScrollRecyclerView scrollTextView = new AutoScrollRecyclerView(context);

                                    if (scrollTextView.getItemDecorationCount() == 0) {
                                        scrollTextView.addItemDecoration(new ListSpacingDecoration(ThisAppApplication.getInstance().getResources()
                                                .getDimensionPixelOffset(R.dimen.space_8)));
                                    }
                                    scrollTextView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
                                    scrollTextView.setAdapter(cAdapter);
                                    cAdapter.addData(adItems);

                                    recyclerView.addView(scrollTextView);
                                    scrollTextViews.put(position, scrollTextView);

                                    scrollTextView.startScroll();
                                }
                            }
                        } else if (adType == 4) {
                            // Type 4 builds a plain horizontal RecyclerView with no spacing
                            // decoration and no auto scroll, cached in imgTextViews.
                            LinearLayout recyclerView = holder.getView(R.id.advert_item_header_recy_id);
                            if (null != recyclerView) {
                                if (null == imgTextViews)
                                    imgTextViews = new HashMap<>();

                                if (imgTextViews.containsKey(position)) {
                                    RecyclerView imgTextView = imgTextViews.get(position);
                                    if (imgTextView.getParent() != null) {
                                        ((ViewGroup) imgTextView.getParent()).removeView(imgTextView);
                                    }
                                    if (recyclerView.getChildCount() > 0) recyclerView.removeAllViews();
                                    AdvertImgTextAdapter cAdapter = (AdvertImgTextAdapter) imgTextView.getAdapter();
                                    cAdapter.addData(adItems);
                                    recyclerView.addView(imgTextView);
                                } else {
                                    if (recyclerView.getChildCount() > 0) recyclerView.removeAllViews();
                                    RecyclerView imgTextView = new RecyclerView(context);
                                    imgTextView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));

                                    AdvertImgTextAdapter cAdapter = new AdvertImgTextAdapter(context);
                                    imgTextView.setAdapter(cAdapter);
                                    cAdapter.addData(adItems);

                                    recyclerView.addView(imgTextView);
                                    imgTextViews.put(position, imgTextView);
                                }
                            }

                        } else if (adType == 5) {
                            // Type 5 is a horizontal list with space_8 spacing; it is not
                            // auto-scrolled.
                            LinearLayout recyclerView = holder.getView(R.id.advert_item_header_recy_id);
                            if (null != recyclerView) {
                                if (null == smallGraphViews)
                                    smallGraphViews = new HashMap<>();

                                if (smallGraphViews.containsKey(position)) {
                                    RecyclerView smallGraphView = smallGraphViews.get(position);
                                    if (smallGraphView.getParent() != null) {
                                        ((ViewGroup) smallGraphView.getParent()).removeView(smallGraphView);
                                    }
                                    if (recyclerView.getChildCount() > 0) recyclerView.removeAllViews();
                                    AdvertSmallGraphItemGroupAdapter cAdapter = (AdvertSmallGraphItemGroupAdapter) smallGraphView.getAdapter();
                                    cAdapter.addData(adItems);
                                    recyclerView.addView(smallGraphView);
                                } else {
                                    if (recyclerView.getChildCount() > 0) recyclerView.removeAllViews();
                                    AdvertSmallGraphItemGroupAdapter cAdapter = new AdvertSmallGraphItemGroupAdapter(context);
                                    RecyclerView smallGraphView = new RecyclerView(context);
                                    // An item view cache of 8 keeps up to eight off-screen rows
                                    // bound, so scrolling back and forth within the strip does not
                                    // rebind them.
                                    smallGraphView.setItemViewCacheSize(8);

                                    if (smallGraphView.getItemDecorationCount() == 0) {
                                        smallGraphView.addItemDecoration(new ListSpacingDecoration(ThisAppApplication.getInstance().getResources()
                                                .getDimensionPixelOffset(R.dimen.space_8)));
                                    }
                                    smallGraphView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));

                                    smallGraphView.setAdapter(cAdapter);
                                    cAdapter.addData(adItems);

                                    recyclerView.addView(smallGraphView);
                                    smallGraphViews.put(position, smallGraphView);
                                }
                            }
                        } else if (adType == 6) {
                            LinearLayout recyclerView = holder.getView(R.id.advert_item_header_recy_id);
                            if (null != recyclerView) {
                                if (null == headLineFollowViews)
                                    headLineFollowViews = new HashMap<>();

                                if (headLineFollowViews.containsKey(position)) {
                                    AutoScrollRecyclerView headLineFollowView = headLineFollowViews.get(position);
                                    // The cached view is reused only when it still has an adapter;
                                    // otherwise nothing is attached for this bind and the
                                    // container keeps its previous children.
                                    if (null != headLineFollowView.getAdapter()) {
                                        if (headLineFollowView.getParent() != null) {
                                            ((ViewGroup) headLineFollowView.getParent()).removeView(headLineFollowView);
                                        }
                                        if (recyclerView.getChildCount() > 0) recyclerView.removeAllViews();
                                        AdvertHeadLineFollowItemGroupAdapter cAdapter = (AdvertHeadLineFollowItemGroupAdapter) headLineFollowView.getAdapter();
                                        cAdapter.addData(adItems);
                                        recyclerView.addView(headLineFollowView);
                                    }
                                } else {
                                    if (recyclerView.getChildCount() > 0) recyclerView.removeAllViews();
                                    AutoScrollRecyclerView headLineFollowView = new AutoScrollRecyclerView(context);

                                    AdvertHeadLineFollowItemGroupAdapter cAdapter = new AdvertHeadLineFollowItemGroupAdapter(context);
                                    // The theme is set before the adapter receives data, so rows
                                    // built from the first data already use it.
                                    cAdapter.setStyle(colorTheme);

                                    headLineFollowView.setItemViewCacheSize(8);
                                    headLineFollowView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));

                                    headLineFollowView.setAdapter(cAdapter);
                                    cAdapter.addData(adItems);

                                    recyclerView.addView(headLineFollowView);
                                    headLineFollowViews.put(position, headLineFollowView);

                                    headLineFollowView.startScroll();
                                }
                            }
                        } else if (adType == 7) {
                            // Type 7 uses the header plus an auto-scrolling horizontal list in the
                            // second container (advert_item_header_recy1_id); like type 2, it
                            // starts scrolling only when first created.
                            bindTitleAndIcon(holder, item);

                            LinearLayout photoView = holder.getView(R.id.advert_item_header_recy1_id);

                            if (null == videoViews)
                                videoViews = new HashMap<>();

                            if (videoViews.containsKey(position)) {
                                AutoScrollRecyclerView videoView = videoViews.get(position);
                                if (videoView.getParent() != null) {
                                    ((ViewGroup) videoView.getParent()).removeView(videoView);
                                }
                                if (photoView.getChildCount() > 0) photoView.removeAllViews();
                                AdvertVideoItemGroupAdapter cAdapter = (AdvertVideoItemGroupAdapter) videoView.getAdapter();
                                cAdapter.addData(adItems);
                                photoView.addView(videoView);
                            } else {
                                if (photoView.getChildCount() > 0) photoView.removeAllViews();
                                AdvertVideoItemGroupAdapter cAdapter = new AdvertVideoItemGroupAdapter(context);
                                AutoScrollRecyclerView videoView = new AutoScrollRecyclerView(context);

                                if (videoView.getItemDecorationCount() == 0) {
                                    videoView.addItemDecoration(new ListSpacingDecoration(ThisAppApplication.getInstance().getResources()
                                            .getDimensionPixelOffset(R.dimen.space_8)));
                                }
                                videoView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
                                videoView.setAdapter(cAdapter);
                                cAdapter.addData(adItems);

                                photoView.addView(videoView);
                                videoViews.put(position, videoView);

                                videoView.startScroll();
                            }

                        } else if (adType == 8) {
                            // Type 8 lays the topics in a two-column grid. Focus is turned off on
                            // the nested list so that it does not take focus away from the outer
                            // list.
                            bindTitleAndIcon(holder, item);

                            LinearLayout photoView = holder.getView(R.id.advert_item_header_recy1_id);

                            if (null == topicViews)
                                topicViews = new HashMap<>();

                            if (topicViews.containsKey(position)) {
                                RecyclerView topicView = topicViews.get(position);
                                if (topicView.getParent() != null) {
                                    ((ViewGroup) topicView.getParent()).removeView(topicView);
                                }
                                if (photoView.getChildCount() > 0) photoView.removeAllViews();
                                AdvertTopicListAdapter cAdapter = (AdvertTopicListAdapter) topicView.getAdapter();
                                cAdapter.addData(adItems);
                                photoView.addView(topicView);
                            } else {
                                if (photoView.getChildCount() > 0) photoView.removeAllViews();
                                RecyclerView topicView = new RecyclerView(context);
                                topicView.setFocusable(false);
                                topicView.setFocusableInTouchMode(false);

                                AdvertTopicListAdapter cAdapter = new AdvertTopicListAdapter(context);

                                topicView.setLayoutManager(new GridLayoutManager(context, 2));
                                topicView.setAdapter(cAdapter);
                                cAdapter.addData(adItems);

                                photoView.addView(topicView);
                                topicViews.put(position, topicView);
                            }
                            // This forces the more button visible even when the link check above
                            // hid it.
                            holder.setVisible(R.id.more_root_click, true);
                            holder.setOnChildClickListener(R.id.more_root_click, new SuperBaseAdapter.OnItemChildClickListener());

                        } else if (adType == 9) {
                            // Type 9 is a horizontal list whose outer edges are padded by
                            // EdgeSpacingDecoration with space_12; the more button is forced
                            // visible afterwards, as for type 8.
                            bindTitleAndIcon(holder, item);

                            LinearLayout photoView = holder.getView(R.id.advert_item_header_recy1_id);

                            if (null == circleViews)
                                circleViews = new HashMap<>();

                            if (circleViews.containsKey(position)) {
                                RecyclerView circleView = circleViews.get(position);
                                if (circleView.getParent() != null) {
                                    ((ViewGroup) circleView.getParent()).removeView(circleView);
                                }
                                if (photoView.getChildCount() > 0) photoView.removeAllViews();
                                AdvertCircleListAdapter cAdapter = (AdvertCircleListAdapter) circleView.getAdapter();
                                cAdapter.addData(adItems);
                                photoView.addView(circleView);
                            } else {
                                if (photoView.getChildCount() > 0) photoView.removeAllViews();
                                RecyclerView circleView = new RecyclerView(context);

                                if (circleView.getItemDecorationCount() == 0) {
                                    circleView.addItemDecoration(new EdgeSpacingDecoration(ThisAppApplication.getInstance().getResources()
                                            .getDimensionPixelOffset(R.dimen.space_12)));
                                }

                                circleView.setFocusable(false);
                                circleView.setFocusableInTouchMode(false);

                                AdvertCircleListAdapter cAdapter = new AdvertCircleListAdapter(context);

                                circleView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
                                circleView.setAdapter(cAdapter);
                                cAdapter.addData(adItems);

                                photoView.addView(circleView);
                                circleViews.put(position, circleView);
                            }
                            holder.setVisible(R.id.more_root_click, true);
                            holder.setOnChildClickListener(R.id.more_root_click, new SuperBaseAdapter.OnItemChildClickListener());

                        } else if (adType == 10) {
                            // Countdown card: the background is scaled to the card width, and the
                            // timer is placed at fixed design offsets scaled from a 750-wide
                            // image. Example: phoneW 1000 with no w or h gives imgH = 1000 / 750 *
                            // 200 = 266.67, a height of 267 (rounded up), left = 308 / 750 * 1000
                            // = 410, and top = 140 / 200 * 266.67 = 186 when more than a day
                            // remains, or 92 / 200 * 266.67 = 122 otherwise.
                            ImageView backImg = holder.getView(R.id.countdown_img_id);
                            CountDownView countDownView = holder.getView(R.id.countdown_txt_id);
                            int phoneW = AppHelper.getScreenSize()[0] - ThisAppApplication.getInstance().getResources()
                                    .getDimensionPixelOffset(R.dimen.space_18) * 2;
                            String bannerImgUrl = item.getAds().get(0).getBanner();

                            String w = AppHelper.getQueryParam("w", bannerImgUrl);
                            String h = AppHelper.getQueryParam("h", bannerImgUrl);

                            double defaultImgWidth;
                            double defaultImgHeight;
                            if (!StringUtils2.isEmpty(w) && !StringUtils2.isEmpty(h)) {
                                defaultImgWidth = Double.parseDouble(w);
                                defaultImgHeight = Double.parseDouble(h);
                            } else {
                                defaultImgHeight = 200.0;
                                defaultImgWidth = 750.0;
                            }
                            double imgH = (double) phoneW / defaultImgWidth * defaultImgHeight;

                            // Times are compared in seconds: currentTimeMillis is divided by 1000
                            // so that it matches the ad's extend time.
                            long nowDate = System.currentTimeMillis() / 1000;
                            long endDate = item.getAds().get(0).getExtend().getTime();
                            boolean isGToDay = AppHelper.isOverOneDay(endDate - nowDate);

                            int left = (int) (308d / defaultImgWidth * (double) phoneW);
                            int top = (int) ((isGToDay ? 140d : 92d) / defaultImgHeight * imgH);

                            // The ceiling keeps the image from being one pixel short, and the
                            // margins assume the timer sits in a RelativeLayout; another parent
                            // would make the casts throw ClassCastException.
                            backImg.getLayoutParams().height = (int) Math.ceil(imgH);
                            ((RelativeLayout.LayoutParams) countDownView.getLayoutParams()).topMargin = top;
                            ((RelativeLayout.LayoutParams) countDownView.getLayoutParams()).leftMargin = left;

                            ThisAppApplication.showImageCover(bannerImgUrl, backImg);
                            // The image is loaded before the timer starts; startCountDown decides
                            // between running the timer and posting the expired event.
                            startCountDown(item, position, countDownView);
                        } else if (adType == 12) {
                            // Type 12 builds a horizontal non-focusable list in the header
                            // container without header binding or auto scroll.
                            LinearLayout photoView = holder.getView(R.id.advert_item_header_recy_id);

                            if (null == hotTopicalsViews)
                                hotTopicalsViews = new HashMap<>();

                            if (hotTopicalsViews.containsKey(position)) {
                                RecyclerView hotTopicalsView = hotTopicalsViews.get(position);
                                if (hotTopicalsView.getParent() != null) {
                                    ((ViewGroup) hotTopicalsView.getParent()).removeView(hotTopicalsView);
                                }
                                if (photoView.getChildCount() > 0) photoView.removeAllViews();
                                HotsTopicalsListAdapter cAdapter = (HotsTopicalsListAdapter) hotTopicalsView.getAdapter();
                                cAdapter.addData(adItems);
                                photoView.addView(hotTopicalsView);
                            } else {
                                if (photoView.getChildCount() > 0) photoView.removeAllViews();
                                RecyclerView hotTopicalsView = new RecyclerView(context);
                                hotTopicalsView.setFocusable(false);
                                hotTopicalsView.setFocusableInTouchMode(false);

                                HotsTopicalsListAdapter cAdapter = new HotsTopicalsListAdapter(context);

                                hotTopicalsView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
                                hotTopicalsView.setAdapter(cAdapter);
                                cAdapter.addData(adItems);

                                photoView.addView(hotTopicalsView);
                                hotTopicalsViews.put(position, hotTopicalsView);
                            }

                        } else if (adType == 13) {
                            // Type 13 fills the header first, then attaches a horizontal list
                            // backed by HotsTopicalsMainListAdapter.
                            bindTitleAndIcon(holder, item);

                            LinearLayout photoView = holder.getView(R.id.advert_item_header_recy_id);

                            if (null == hotTopicalsMainViews)
                                hotTopicalsMainViews = new HashMap<>();

                            if (hotTopicalsMainViews.containsKey(position)) {
                                RecyclerView hotTopicalsMainView = hotTopicalsMainViews.get(position);
                                if (hotTopicalsMainView.getParent() != null) {
                                    ((ViewGroup) hotTopicalsMainView.getParent()).removeView(hotTopicalsMainView);
                                }
                                if (photoView.getChildCount() > 0) photoView.removeAllViews();
                                HotsTopicalsMainListAdapter cAdapter = (HotsTopicalsMainListAdapter) hotTopicalsMainView.getAdapter();
                                cAdapter.addData(adItems);
                                photoView.addView(hotTopicalsMainView);
                            } else {
                                if (photoView.getChildCount() > 0) photoView.removeAllViews();
                                RecyclerView hotTopicalsMainView = new RecyclerView(context);
                                hotTopicalsMainView.setFocusable(false);
                                hotTopicalsMainView.setFocusableInTouchMode(false);

                                HotsTopicalsMainListAdapter cAdapter = new HotsTopicalsMainListAdapter(context);

                                hotTopicalsMainView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
                                hotTopicalsMainView.setAdapter(cAdapter);
                                cAdapter.addData(adItems);

                                photoView.addView(hotTopicalsMainView);
                                hotTopicalsMainViews.put(position, hotTopicalsMainView);
                            }
                        } else if (adType == 14) {
                            // Type 14 is a horizontal list with focus disabled, cached in
                            // specialGroupViews.
                            LinearLayout photoView = holder.getView(R.id.advert_item_header_recy_id);

                            if (null == specialGroupViews)
                                specialGroupViews = new HashMap<>();

                            if (specialGroupViews.containsKey(position)) {
                                RecyclerView specialGroupView = specialGroupViews.get(position);
                                if (specialGroupView.getParent() != null) {
                                    ((ViewGroup) specialGroupView.getParent()).removeView(specialGroupView);
                                }
                                if (photoView.getChildCount() > 0) photoView.removeAllViews();
                                SpecialGroupListAdapter cAdapter = (SpecialGroupListAdapter) specialGroupView.getAdapter();
                                cAdapter.addData(adItems);
                                photoView.addView(specialGroupView);
                            } else {
                                if (photoView.getChildCount() > 0) photoView.removeAllViews();
                                RecyclerView specialGroupView = new RecyclerView(context);
                                specialGroupView.setFocusable(false);
                                specialGroupView.setFocusableInTouchMode(false);

                                SpecialGroupListAdapter cAdapter = new SpecialGroupListAdapter(context);

                                specialGroupView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
                                specialGroupView.setAdapter(cAdapter);
                                cAdapter.addData(adItems);

                                photoView.addView(specialGroupView);
                                specialGroupViews.put(position, specialGroupView);
                            }
                        } else if (adType == 15) {
                            // Type 15 is an auto-scrolling horizontal list; scrolling is started
                            // only when the view is first created.
                            LinearLayout photoView = holder.getView(R.id.advert_item_header_recy_id);

                            if (null == hxVideoViews)
                                hxVideoViews = new HashMap<>();

                            if (hxVideoViews.containsKey(position)) {
                                AutoScrollRecyclerView hxVideoView = hxVideoViews.get(position);
                                if (hxVideoView.getParent() != null) {
                                    ((ViewGroup) hxVideoView.getParent()).removeView(hxVideoView);
                                }
                                if (photoView.getChildCount() > 0) photoView.removeAllViews();
                                HxVideoGroupAdapter cAdapter = (HxVideoGroupAdapter) hxVideoView.getAdapter();
                                cAdapter.addData(adItems);
                                photoView.addView(hxVideoView);
                            } else {
                                if (photoView.getChildCount() > 0) photoView.removeAllViews();
                                AutoScrollRecyclerView hxVideoView = new AutoScrollRecyclerView(context);
                                hxVideoView.setFocusable(false);
                                hxVideoView.setFocusableInTouchMode(false);

                                HxVideoGroupAdapter cAdapter = new HxVideoGroupAdapter(context);

                                hxVideoView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
                                hxVideoView.setAdapter(cAdapter);
                                cAdapter.addData(adItems);

                                photoView.addView(hxVideoView);
                                hxVideoViews.put(position, hxVideoView);
                                hxVideoView.startScroll();
                            }
                        } else if (adType == 16) {
                            // Type 16 remembers its position so that the load callbacks can write
                            // results into this entry. Each half of the card is filled from the
                            // entry when present; otherwise a fetch is started, and its callback
                            // stores the result and rebinds this position.
                            wzInfoPosition = position;
                            BulletinView listView = holder.getView(R.id.wz_info_bv);
                            if (item.getWzinfoData() != null) {
                                // The bulletin adapter is installed only while the board is empty,
                                // so later binds keep the running board; flipping and animation
                                // are stopped and the old views are removed before the new adapter
                                // is set.
                                if (listView.getChildCount() == 0) {
                                    listView.stopFlipping();
                                    listView.clearAnimation();
                                    listView.removeAllViews();
                                    listView.setAdapter(new WzInfoAdapter(context, item.getWzinfoData()));
                                    // openArticle opens the whole card entry; the tapped bulletin
                                    // index is passed along but not used to pick a row.
                                    listView.setOnBulletinItemClickListener(pos -> openArticle(item, pos));
                                }
                            } else {
                                // Every bind while the list is still null starts another request,
                                // because the card's data is set only when a response arrives.
                                loadWzList();
                            }
                            if (item.getWzinfo() != null) {
                                // Each count is formatted with one decimal and false as the second
                                // argument of formatLargeNumberDecimals.
                                holder.setText(R.id.ycs_txt, AppHelper.formatLargeNumberDecimals(item.getWzinfo().getAllnum_cs(), false, 1));
                                holder.setText(R.id.ybj_txt, AppHelper.formatLargeNumberDecimals(item.getWzinfo().getAllnum_bj(), false, 1));
                                holder.setText(R.id.dcl_txt, AppHelper.formatLargeNumberDecimals(item.getWzinfo().getAllnum_zb(), false, 1));
                                holder.setText(R.id.jjcs_txt, AppHelper.formatLargeNumberDecimals(item.getWzinfo().getAllnum_jjcs(), false, 1));
                            } else {
                                loadWzTotal();
                            }
                        } else if (adType == 17) {
                            //奥运会
                            olympicPosition = position;
                            // The content string holds comma-separated fields and needs at least
                            // four. Example: "a,b,c,d" puts a, b, c and d into txt2, one, two and
                            // three. With fewer fields, or no comma at all, the four views keep
                            // their previous text. When no data is present yet, loadOlympic
                            // fetches it and its callback rebinds this card.
                            if (item.getmOlympicGames() != null) {
                                String content = item.getmOlympicGames().getContent();
                                if (!StringUtils2.isEmpty(content) && content.contains(",")) {
                                    String[] values = content.split(",");
                                    if (values.length > 3) {
                                        holder.setText(R.id.txt2, values[0]);
                                        holder.setText(R.id.one, values[1]);
                                        holder.setText(R.id.two, values[2]);
                                        holder.setText(R.id.three, values[3]);
                                    }
                                }
                            } else {
                                loadOlympic();
                            }
                        }

                        // After the type switch, any ad layout that has the shared header
                        // container gets its top margin set: 0 for type 6 and space_10 otherwise.
                        // The LayoutParams class depends on the parent in the inflated layout, so
                        // ConstraintLayout params are checked first and any other params are cast
                        // to LinearLayout params.
                        LinearLayout photoView = holder.getView(R.id.advert_item_header_recy_id);
                        if (null != photoView) {
                            if (item.getType() == 6) {
                                ((LinearLayout.LayoutParams) photoView.getLayoutParams()).topMargin = 0;
                            } else {
                                if (photoView.getLayoutParams() instanceof ConstraintLayout.LayoutParams) {
                                    ((ConstraintLayout.LayoutParams) photoView.getLayoutParams()).topMargin = ThisAppApplication.getInstance().getResources().getDimensionPixelOffset(R.dimen.space_10);
                                } else {
                                    ((LinearLayout.LayoutParams) photoView.getLayoutParams()).topMargin = ThisAppApplication.getInstance().getResources().getDimensionPixelOffset(R.dimen.space_10);
                                }
                            }
                        }
                        // For ads this replaces the isHaveDivision result above: the divider is
                        // hidden for type 7 and shown for every other ad type, in layouts that
                        // have it.
                        if (item.getType() == 7) {
                            if (null != holder.getView(R.id.list_fg_id)) {
                                holder.setVisible(R.id.list_fg_id, false);
                            }
                        } else {
                            if (null != holder.getView(R.id.list_fg_id)) {
                                holder.setVisible(R.id.list_fg_id, true);
                            }
                        }

                    } else {
                        // Group cards: an entry with a non-empty extend style is bound by style
                        // ("zt-1", "zt-0", "zt-2"; any other style binds nothing here); without a
                        // style, types 67 and 77 get the image plus marquee and any other type
                        // gets the plain group header.
                        if (item.getNews() != null) {
                            if (item.getExtend() != null && !StringUtils2.isEmpty(item.getExtend().getStyle())) {
                                String style = item.getExtend().getStyle();
                                // "zt-1": an optional title, an optional top image scaled from its
                                // w and h (750x200 by default), and a vertical nested list of the
                                // news entries.
                                if (style.equals("zt-1")) {
                                    holder.setOnChildClickListener(R.id.netimg_night_img_root_id, new SuperBaseAdapter.OnItemChildClickListener());

                                    String url = item.getFace_2();
                                    if (StringUtils2.isEmpty(item.getTitle())) {
                                        holder.setVisible(R.id.group_txt_id, false);
                                    } else {
                                        holder.setVisible(R.id.group_txt_id, true);
                                        holder.setText(R.id.group_txt_id, item.getTitle());
                                    }

                                    // With no face_2 URL the image block is hidden instead of
                                    // being scaled to the default size.
                                    if (StringUtils2.isEmpty(url)) {
                                        holder.setVisible(R.id.netimg_night_img_root_id, false);
                                    } else {
                                        holder.setVisible(R.id.netimg_night_img_root_id, true);
                                        int defaultImgWidth = 750;
                                        int defaultImgHeight = 200;

                                        String w = AppHelper.getQueryParam("w", url);
                                        String h = AppHelper.getQueryParam("h", url);

                                        if (!StringUtils2.isEmpty(w) && !StringUtils2.isEmpty(h)) {
                                            defaultImgWidth = (int) Double.parseDouble(w);
                                            defaultImgHeight = (int) Double.parseDouble(h);
                                        }
                                        int sWidth = AppUtils.getScreenWidth() - ThisAppApplication.getInstance().getResources()
                                                .getDimensionPixelOffset(R.dimen.space_18) * 2;

                                        AppUtils.scaleViewHeight(holder.getView(R.id.netimg_night_img_root_id),
                                                defaultImgHeight, defaultImgWidth, sWidth);
                                        ImageView img = holder.getView(R.id.netimg_night_img_id);
                                        // The radius is space_6 in pixels and is passed for the
                                        // first two corner arguments of loadRoundImage, with 0 for
                                        // the other two.
                                        float r = ThisAppApplication.getInstance().getResources().getDimensionPixelOffset(R.dimen.space_6);
                                        KtUtilsKt.loadRoundImage(img, url, R.drawable.default_loading, r, r, 0f,
                                                0f, false);
                                    }

                                    FrameLayout photoView = holder.getView(R.id.spacial_recy_id);
                                    if (null == specialNewsViews)
                                        specialNewsViews = new HashMap<>();

                                    // On reuse the cached list is reattached without new data, so
                                    // it keeps showing the news it was created with.
                                    if (specialNewsViews.containsKey(position)) {
                                        RecyclerView specialNewsView = specialNewsViews.get(position);
                                        if (specialNewsView.getParent() != null) {
                                            ((ViewGroup) specialNewsView.getParent()).removeView(specialNewsView);
                                        }
                                        if (photoView.getChildCount() > 0) photoView.removeAllViews();
                                        photoView.addView(specialNewsView);
                                    } else {
                                        if (photoView.getChildCount() > 0) photoView.removeAllViews();
                                        RecyclerView specialNewsView = new RecyclerView(context);

                                        SpecialNewsListAdapter cAdapter = new SpecialNewsListAdapter(context);

                                        specialNewsView.setLayoutManager(new LinearLayoutManager(context));
                                        specialNewsView.setAdapter(cAdapter);
                                        cAdapter.addData(item.getNews());

                                        photoView.addView(specialNewsView);
                                        specialNewsViews.put(position, specialNewsView);
                                    }
                                } else if (style.equals("zt-0")) {
                                    // "zt-0": the title and more button, plus a vertical nested
                                    // list with dividers 12 in from each side; like "zt-1", a
                                    // cached list is reattached without new data.
                                    holder.setOnChildClickListener(R.id.group_more_root_id, new SuperBaseAdapter.OnItemChildClickListener());

                                    holder.setText(R.id.group_txt_id, item.getTitle());

                                    FrameLayout photoView = holder.getView(R.id.spacial_recy_id);
                                    if (null == specialNewsZeroViews)
                                        specialNewsZeroViews = new HashMap<>();

                                    if (specialNewsZeroViews.containsKey(position)) {
                                        RecyclerView specialNewsZeroView = specialNewsZeroViews.get(position);
                                        if (specialNewsZeroView.getParent() != null) {
                                            ((ViewGroup) specialNewsZeroView.getParent()).removeView(specialNewsZeroView);
                                        }
                                        if (photoView.getChildCount() > 0) photoView.removeAllViews();
                                        photoView.addView(specialNewsZeroView);
                                    } else {
                                        if (photoView.getChildCount() > 0) photoView.removeAllViews();
                                        RecyclerView specialNewsZeroView = new RecyclerView(context);

                                        // The divider uses the shape_list_fg_item_bg drawable, and
                                        // this decoration is added only when the view is first
                                        // created.
                                        DividerDecoration dividerDecoration = new DividerDecoration(specialNewsZeroView.getContext(), RecyclerView.VERTICAL);
                                        dividerDecoration.setMarginLeft(12);
                                        dividerDecoration.setMarginRight(12);
                                        dividerDecoration.setDrawable(ThisAppApplication.getInstance().getResources().getDrawable(R.drawable.shape_list_fg_item_bg));
                                        specialNewsZeroView.addItemDecoration(dividerDecoration);

                                        SpecialNewsZeroListAdapter cAdapter = new SpecialNewsZeroListAdapter(context);

                                        specialNewsZeroView.setLayoutManager(new LinearLayoutManager(context));
                                        specialNewsZeroView.setAdapter(cAdapter);
                                        cAdapter.addData(item.getNews());

                                        photoView.addView(specialNewsZeroView);
                                        specialNewsZeroViews.put(position, specialNewsZeroView);
                                    }
                                } else if (style.equals("zt-2")) {
                                    // "zt-2" nests another MelneFenColumnAdapter, so nested rows
                                    // are laid out by the same rules; its item taps go to
                                    // onFtItemClick, which opens the article and marks it read in
                                    // the nested adapter.
                                    holder.setOnChildClickListener(R.id.user_ft, new SuperBaseAdapter.OnItemChildClickListener());

                                    LinearLayout photoView = holder.getView(R.id.advert_item_header_recy_id);
                                    if (null == userFtViews)
                                        userFtViews = new HashMap<>();

                                    if (userFtViews.containsKey(position)) {
                                        RecyclerView userFtView = userFtViews.get(position);
                                        if (userFtView.getParent() != null) {
                                            ((ViewGroup) userFtView.getParent()).removeView(userFtView);
                                        }
                                        if (photoView.getChildCount() > 0) photoView.removeAllViews();
                                        // The nested adapter is a MelneFenColumnAdapter. Clearing it
                                        // before adding also drops its own position caches, so the
                                        // reused list shows only this item's news.
                                        MelneFenColumnAdapter cAdapter = (MelneFenColumnAdapter) userFtView.getAdapter();
                                        cAdapter.clearData();
                                        cAdapter.addData(item.getNews());
                                        photoView.addView(userFtView);
                                    } else {
                                        if (photoView.getChildCount() > 0) photoView.removeAllViews();
                                        RecyclerView userFtView = new RecyclerView(context);

                                        MelneFenColumnAdapter cAdapter = new MelneFenColumnAdapter(context);
                                        // setHeaderAsItem is set before data is added and before
                                        // the adapter is attached to the view.
                                        cAdapter.setHeaderAsItem(true);
                                        cAdapter.setOnItemClickListener((childView, item1, position1) ->
                                                onFtItemClick(cAdapter, childView, (NewsArticle) item1, position1));

                                        userFtView.setLayoutManager(new LinearLayoutManager(context));
                                        userFtView.setAdapter(cAdapter);
                                        cAdapter.addData(item.getNews());

                                        photoView.addView(userFtView);
                                        userFtViews.put(position, userFtView);
                                    }
                                }
                            } else if (item.getType() != 67 && item.getType() != 77) {
                                // Plain group header: the divider is shown except at position 0 or
                                // when isHaveDivision is set; the whole header row is hidden when
                                // the title, icon and link are all empty.
                                if (position != 0 && !item.isHaveDivision()) {
                                    holder.setVisible(R.id.list_fg_id, true);
                                } else {
                                    holder.setVisible(R.id.list_fg_id, false);
                                }
                                if (StringUtils2.isEmpty(item.getTitle()) && StringUtils2.isEmpty(item.getIcon())
                                        && StringUtils2.isEmpty(item.getLink())) {
                                    holder.setVisible(R.id.group_root_id, false);
                                } else {
                                    holder.setVisible(R.id.group_root_id, true);
                                    // The icon view is shown only when an icon URL is present, and
                                    // the title text is set whether or not an icon is shown.
                                    if (!StringUtils2.isEmpty(item.getIcon())) {
                                        ThisAppApplication.showImageCover(item.getIcon(), (ImageView) holder.getView(R.id.img));
                                        holder.setVisible(R.id.img, true);
                                    } else {
                                        holder.setVisible(R.id.img, false);
                                    }
                                    holder.setText(R.id.group_txt_id, item.getTitle());
                                }
                            } else {
                                // Types 67 and 77: an optional top image and a vertically flipping
                                // marquee of the news entries.
                                holder.setOnChildClickListener(R.id.netimg_night_img_root_id, new SuperBaseAdapter.OnItemChildClickListener());

                                String url = item.getFace_2();
                                if (StringUtils2.isEmpty(url)) {
                                    holder.setVisible(R.id.netimg_night_img_root_id, false);
                                } else {
                                    holder.setVisible(R.id.netimg_night_img_root_id, true);

                                    // Same sizing as "zt-1", except that the sizes are parsed as
                                    // double and truncated to int only when passed to
                                    // scaleViewHeight; the default is again 750x200.
                                    String w = AppHelper.getQueryParam("w", url);
                                    String h = AppHelper.getQueryParam("h", url);

                                    double imgWidth;
                                    double imgHeight;
                                    if (!StringUtils2.isEmpty(w) && !StringUtils2.isEmpty(h)) {
                                        imgWidth = Double.parseDouble(w);
                                        imgHeight = Double.parseDouble(h);
                                    } else {
                                        imgHeight = 200.0;
                                        imgWidth = 750.0;
                                    }

                                    int sWidth = AppUtils.getScreenWidth() - ThisAppApplication.getInstance().getResources()
                                            .getDimensionPixelOffset(R.dimen.space_18) * 2;

                                    AppUtils.scaleViewHeight(holder.getView(R.id.netimg_night_img_root_id),
                                            (int) imgHeight, (int) imgWidth, sWidth);
                                    ImageView img = holder.getView(R.id.netimg_night_img_id);
                                    float r = ThisAppApplication.getInstance().getResources().getDimensionPixelOffset(R.dimen.space_6);
                                    KtUtilsKt.loadRoundImage(img, url, R.drawable.default_loading, r, r, 0f,
                                            0f, false);
                                }

                                // The marquee is built only when there is at least one news entry;
                                // otherwise the container keeps whatever it held before.
                                if (item.getNews() != null && !item.getNews().isEmpty()) {
                                    FrameLayout photoView = holder.getView(R.id.xmarq_scroll_id);
                                    if (null == marqueeViews)
                                        marqueeViews = new HashMap<>();

                                    // On reuse, setData hands the current news to the cached
                                    // marquee adapter, unlike the "zt" styles, which keep their
                                    // original data.
                                    if (marqueeViews.containsKey(position)) {
                                        XMarqueeView marqueeView = marqueeViews.get(position);
                                        if (marqueeView.getParent() != null) {
                                            ((ViewGroup) marqueeView.getParent()).removeView(marqueeView);
                                        }
                                        if (photoView.getChildCount() > 0) photoView.removeAllViews();
                                        NewsMarqueeAdapter cAdapter = (NewsMarqueeAdapter) marqueeView.getAdapter();
                                        cAdapter.setData(item.getNews());
                                        photoView.addView(marqueeView);
                                    } else {
                                        if (photoView.getChildCount() > 0) photoView.removeAllViews();
                                        XMarqueeView marqueeView = new XMarqueeView(context);
                                        marqueeView.setSingleLine(false);
                                        // At most three rows are shown at once. With three or
                                        // fewer entries the count equals the list size and
                                        // flipping with fewer entries is turned off; example: 2
                                        // entries give an item count of 2, and 5 entries give 3
                                        // with flipping.
                                        if (item.getNews().size() <= 3) {
                                            marqueeView.setFlippingLessCount(false);
                                            marqueeView.setItemCount(item.getNews().size());
                                        } else {
                                            marqueeView.setItemCount(3);
                                        }
                                        marqueeView.setAdapter(new NewsMarqueeAdapter(item.getNews()));
                                        photoView.addView(marqueeView);
                                        marqueeViews.put(position, marqueeView);
                                    }
                                }
                            }
                        } else {
                            // Single articles: the image fields decide the layout in the same
                            // order as getItemType, and load records whether the meta rows (time,
                            // source, counts, tags, type label) must be skipped.
                            String img1 = item.getFace_1();
                            String img2 = item.getFace_2();
                            String img3 = item.getFace_3();
                            String videoUrl = item.getVideoUrl();
                            //为 true 时不绑定时间、来源等信息
                            boolean load = false;

                            // When load becomes true, either for a fetched vote entry or a pure ad
                            // image, the meta and type-label blocks further down are skipped
                            // entirely.
                            if (item.getType() == 34) {
                                //投票稿加载的内容
                                if (null != item.getExtend() && item.getExtend().getLoad() == 1) {
                                    load = true;
                                    //是加载回来的
                                    holder.setText(R.id.votes_item_title_id, item.getTitle());

                                    VoteView voteView = holder.getView(R.id.vote_view_id);
                                    // The position is stored on the VoteView and read back when a
                                    // vote is cast, so the vote is reported for the position at
                                    // bind time.
                                    voteView.setTag(position);
                                    voteView.setVoteListener(new VoteListener() {
                                        @Override
                                        public boolean onVote(View view, int index, boolean isCancel) {
                                            // The tapped index selects the candidate whose goodApi
                                            // path is posted. Returning true accepts the vote, and
                                            // the request runs in postVote.
                                            postVote(item.getItems().get(index).getGoodApi(), (Integer) voteView.getTag(), item.getId());
                                            return true;
                                        }
                                    });
                                    // Candidates are bound after the listener is set;
                                    // bindVoteItems locks the view and preselects the last
                                    // candidate with canVote set to 1.
                                    bindVoteItems(item.getItems(), voteView);
                                }
                            }

                            if (!load) {
                                // Pure ad image: no title but a face_2 image. Its size comes from
                                // the w and h query parameters, with 750x150 by default. When this
                                // adapter's runtime class is FootMarkListAdapter, any shape taller
                                // than half its width is replaced by 750x400; example: 750x500 has
                                // a ratio of 0.667, so it becomes 750x400, while 750x300 (0.4) is
                                // kept.
                                if (StringUtils2.isEmpty(item.getTitle()) && !StringUtils2.isEmpty(img2)) {
                                    //纯广告布局 --
                                    load = true;
                                    String w = AppHelper.getQueryParam("w", img2);
                                    String h = AppHelper.getQueryParam("h", img2);

                                    double imgWidth;
                                    double imgHeight;
                                    if (!StringUtils2.isEmpty(w) && !StringUtils2.isEmpty(h)) {
                                        imgWidth = Double.parseDouble(w);
                                        imgHeight = Double.parseDouble(h);
                                    } else {
                                        imgHeight = 150.0;
                                        imgWidth = 750.0;
                                    }
                                    if (this instanceof FootMarkListAdapter) {
                                        //足迹列表：高宽比超过0.5时改用 750x400
                                        if (imgHeight / imgWidth > 0.5d) {
                                            imgHeight = 400.0;
                                            imgWidth = 750.0;
                                        }
                                    }

                                    int sWidth = AppUtils.getScreenWidth() - ThisAppApplication.getInstance().getResources()
                                            .getDimensionPixelOffset(R.dimen.space_18) * 2;

                                    AppUtils.scaleViewHeight(holder.getView(R.id.melnefen_column_item_ad_root_id),
                                            (int) imgHeight, (int) imgWidth, sWidth);
                                    // loadImage is given default_loading as its placeholder while
                                    // img2 loads.
                                    ImageView netimg_night_img_id = holder.getView(R.id.netimg_night_img_id);
                                    KtUtilsKt.loadImage(netimg_night_img_id, img2, R.drawable.default_loading);
                                } else if (!StringUtils2.isEmpty(img1) && !StringUtils2.isEmpty(img2) && !StringUtils2.isEmpty(img3)) {
                                    //三图布局 --
                                    if (!(playPosition == position || iconPosition == position || selectedPosition == position)) {
                                        // Reached only when the position matches none of
                                        // playPosition, iconPosition and selectedPosition; at
                                        // those positions the existing grid is left untouched. The
                                        // grid shows the three images in one round-cornered,
                                        // non-clickable row with a height of space_72d5 and 4 px
                                        // padding between images.
                                        MultiImageViewLayout gridLayout = holder.getView(R.id.column_item_grid_id);
                                        if (gridLayout != null) {
                                            gridLayout.setRound(true);
                                            gridLayout.setIsOneRow(true);
                                            gridLayout.setNotClick(true);
                                            gridLayout.setOneRowHeight(ThisAppApplication.getInstance().getResources()
                                                    .getDimensionPixelOffset(R.dimen.space_72d5));
                                            gridLayout.setPxImagePadding(4);
                                            gridLayout.setMaxRowCount(3);

                                            List<String> imgs = new ArrayList<>();
                                            imgs.add(img1);
                                            imgs.add(img2);
                                            imgs.add(img3);
                                            gridLayout.setList(imgs);
                                        }
                                    }
                                } else if (StringUtils2.isEmpty(img1) && !StringUtils2.isEmpty(img2) && StringUtils2.isEmpty(img3)) {
                                    //单张大图布局
                                    String w = AppHelper.getQueryParam("w", img2);
                                    // Single large image: only face_2 is set. The size comes from
                                    // the w and h query parameters, with 375x211 by default, and
                                    // the FootMarkListAdapter rule replaces shapes taller than
                                    // half their width with 750x400. getItemType picks the atlas
                                    // layout for type 71 and the live layout otherwise; both are
                                    // expected to contain melnefen_column_item_live_img_id.
                                    String h = AppHelper.getQueryParam("h", img2);

                                    double imgWidth;
                                    double imgHeight;
                                    if (!StringUtils2.isEmpty(w) && !StringUtils2.isEmpty(h)) {
                                        imgWidth = Double.parseDouble(w);
                                        imgHeight = Double.parseDouble(h);
                                    } else {
                                        imgWidth = 375.0;
                                        imgHeight = 211.0;
                                    }
                                    if (this instanceof FootMarkListAdapter && imgHeight / imgWidth > 0.5d) {
                                        imgHeight = 400.0;
                                        imgWidth = 750.0;
                                    }

                                    int sWidth = AppUtils.getScreenWidth() - ThisAppApplication.getInstance().getResources()
                                            .getDimensionPixelOffset(R.dimen.space_18) * 2;

                                    AppUtils.scaleViewHeight(holder.getView(R.id.melnefen_column_item_live_img_id),
                                            (int) imgHeight, (int) imgWidth, sWidth);
                                    // The image view is looked up with a null check, so a layout
                                    // without netimg_night_img_id still binds its other parts.
                                    if (holder.getView(R.id.netimg_night_img_id) != null) {
                                        ThisAppApplication.showImageSource(img2, (ImageView) holder.getView(R.id.netimg_night_img_id));
                                    }
                                } else if (!StringUtils2.isEmpty(img1) && StringUtils2.isEmpty(img3)) {
                                    //播音员布局 --
                                    AppUtils.scaleViewHeight(holder.getView(R.id.column_img_root_id), 180, 240,
                                            (int) ((AppUtils.getScreenWidth() - ThisAppApplication.getInstance().getResources()
                                                    .getDimensionPixelOffset(R.dimen.space_12) * 3 - ThisAppApplication.getInstance()
                                                    .getResources().getDimensionPixelOffset(R.dimen.space_4) * 2) * 0.28));

                                    // face_1 with no face_3 (face_2 may be set): the image box is
                                    // a 240:180 width-to-height shape whose width is 0.28 of the
                                    // screen width minus three space_12 and two space_4. Example:
                                    // 1080 px with space_12 at 36 and space_4 at 12 gives (1080 -
                                    // 108 - 24) * 0.28 = 265.44, truncated to 265.
                                    ThisAppApplication.showImageSource(img1, holder.getView(R.id.netimg_night_img_id));
                                } else if (!StringUtils2.isEmpty(img3) && StringUtils2.isEmpty(img1) && StringUtils2.isEmpty(img2)) {
                                    //右侧单图布局
                                    AppUtils.scaleViewHeight(holder.getView(R.id.column_img_root_id), 180, 240,
                                            (int) ((AppUtils.getScreenWidth() - ThisAppApplication.getInstance().getResources()
                                                    .getDimensionPixelOffset(R.dimen.space_12) * 3 - ThisAppApplication.getInstance()
                                                    .getResources().getDimensionPixelOffset(R.dimen.space_4) * 2) * 0.28));

                                    // Only face_3 set: the same box sizing as the branch above,
                                    // filled with the face_3 image.
                                    ThisAppApplication.showImageSource(img3, holder.getView(R.id.netimg_night_img_id));
                                } else if (!StringUtils2.isEmpty(img2) && !StringUtils2.isEmpty(videoUrl)
                                        || item.getType() == 73 || item.getType() == 64) {
                                    // Video card: face_2 is the thumbnail and the player container
                                    // is sized 16:9 to the screen width minus twice space_18. The
                                    // container becomes a click target only when face_3 contains
                                    // ".mp4"; otherwise taps on it are not registered here.
                                    ThisAppApplication.showImageSource(item.getFace_2(), (ImageView) holder.getView(R.id.thumb));

                                    AppUtils.scaleViewHeight(holder.getView(R.id.player_container), 9, 16, AppUtils.getScreenWidth()
                                            - ThisAppApplication.getInstance().getResources().getDimensionPixelOffset(R.dimen.space_18) * 2);

                                    if (img3 != null && img3.contains(".mp4")) {
                                        holder.setOnChildClickListener(R.id.player_container, new SuperBaseAdapter.OnItemChildClickListener());
                                    }
                                }
                            }

                            // The title row is hidden when the title is empty; applyReadTextColor
                            // colors the title by whether this entry id is in the read set.
                            if (holder.getView(R.id.column_item_title_id) != null) {
                                if (!StringUtils2.isEmpty(item.getTitle())) {
                                    holder.setVisible(R.id.column_item_title_id, true);
                                    holder.setText(R.id.column_item_title_id, item.getTitle());
                                    //判断是否已读
                                    applyReadTextColor(holder, R.id.column_item_title_id, item.getId());
                                } else {
                                    holder.setVisible(R.id.column_item_title_id, false);
                                }

                            }
                            //来源
                            String author = item.getSource();

                            // Meta block: release time, source, like, comment and read counts,
                            // duration and tags, all skipped for fetched votes and pure ad images.
                            if (!load) {
                                if (item.getType() != 25) {
                                    // Release times are in seconds; 0 hides the time, type 25
                                    // always hides it, and any other value is multiplied by 1000
                                    // and formatted relative to now with the "yyyy-MM-dd HH:mm"
                                    // pattern.
                                    if (item.getReleaseTime() == 0) {
                                        holder.setVisible(R.id.column_item_noimg_time_id, false);
                                    } else {
                                        holder.setVisible(R.id.column_item_noimg_time_id, true);

                                        holder.setText(R.id.column_item_noimg_time_id, AppHelper.formatRelativeTime(
                                                AppUtils.formatTimestamp(item.getReleaseTime() * 1000), "yyyy-MM-dd HH:mm", true));
                                    }
                                } else {
                                    holder.setVisible(R.id.column_item_noimg_time_id, false);
                                }

                                //作者
                                if (holder.getView(R.id.column_item_source) != null) {
                                    if (!StringUtils2.isEmpty(author)) {
                                        holder.setVisible(R.id.column_item_source, true);
                                        holder.setText(R.id.column_item_source, author);
                                    } else {
                                        holder.setVisible(R.id.column_item_source, false);
                                    }
                                }

                                // When the visable_read_num resource is false, readNum is forced
                                // to 0, which only hides the read-count view; the text is still
                                // set from getView.
                                int readNum = item.getView();
                                if (!ThisAppApplication.getInstance().getResources().getBoolean(R.bool.visable_read_num)) {
                                    readNum = 0;
                                }
                                int commentNum = item.getCommentCount();
                                int likeNum = item.getLikeCount();
                                // The counts view is shown when either count is above zero.
                                if (commentNum > 0 || likeNum > 0) {
                                    //有点赞或评论时才显示
                                    holder.getView(R.id.column_item_noimg_pl_id).setVisibility(View.VISIBLE);
                                } else {
                                    holder.getView(R.id.column_item_noimg_pl_id).setVisibility(View.GONE);
                                }
                                // Likes come first, then two spaces only when both parts exist,
                                // then comments. Example: 0 likes and 3 comments give just the
                                // comment part, and 12 likes and 3 comments give both parts
                                // separated by the two spaces.
                                String plLikeStr = "";
                                if (likeNum > 0) {
                                    plLikeStr = "赞 " + AppHelper.formatLargeNumber(likeNum + "", false);
                                }
                                if (commentNum > 0) {
                                    if (!StringUtils2.isEmpty(plLikeStr)) {
                                        plLikeStr += "  ";
                                    }
                                    plLikeStr += "评" + AppHelper.formatLargeNumber(commentNum + "", false);
                                }

                                holder.setText(R.id.column_item_noimg_pl_id, plLikeStr);

                                if (readNum == 0) {
                                    holder.getView(R.id.column_item_noimg_read_id).setVisibility(View.GONE);
                                } else {
                                    holder.getView(R.id.column_item_noimg_read_id).setVisibility(View.VISIBLE);
                                }

                                holder.setText(R.id.column_item_noimg_read_id, "阅 " + AppHelper.formatLargeNumber(item.getView() + "", false));

                                //已读
                                applyDefaultTextColor(holder, R.id.column_item_noimg_time_id, item.getId());
                                applyDefaultTextColor(holder, R.id.column_item_noimg_read_id, item.getId());
                                applyDefaultTextColor(holder, R.id.column_item_noimg_pl_id, item.getId());

                                // The duration badge appears only in layouts with video_time_id
                                // and only when the duration is above zero.
                                if (null != holder.getView(R.id.video_time_id)) {
                                    if (item.getExtend() != null && item.getExtend().getDuration() > 0) {
                                        holder.setText(R.id.video_time_id, AppHelper.formatDuration(item.getExtend().getDuration()));
                                        holder.setVisible(R.id.video_time_root_id, true);
                                    } else {
                                        holder.setVisible(R.id.video_time_root_id, false);
                                    }
                                }

                                String labTag = item.getTag();
                                if (!StringUtils2.isEmpty(labTag)) {
                                    // Tags are comma separated. String.split drops trailing empty
                                    // strings, so a tag string of "," yields an empty array and
                                    // the tag row is hidden even though the string is not empty.
                                    String kTag[] = labTag.split(",");
                                    List<String> mTag = new ArrayList(Arrays.asList(kTag));
                                    if (!mTag.isEmpty()) {
                                        LinearLayout tagsView = holder.getView(R.id.labview);

                                        holder.setVisible(R.id.labview, true);
                                        AppHelper.fillTagViews(mTag, tagsView);

                                    } else {
                                        holder.setVisible(R.id.labview, false);
                                    }
                                } else {
                                    holder.setVisible(R.id.labview, false);
                                }
                            }

                            // Type label: each listed type maps to a fixed text and background
                            // drawable, and types without a label hide the badge. The zt
                            // background is the default drawable, so only the live, video and type
                            // 7/70/71/72 entries set a drawable of their own.
                            if (!load) {
                                int type = item.getType();
                                String vText = "";
                                int drawable = R.drawable.news_list_item_type_zt_bg;
                                if (type == 61) {
                                    vText = "直播";
                                    drawable = R.drawable.news_list_item_type_live_bg;
                                } else if (type == 24 || type == 64 || type == 73) {
                                    vText = "视频";
                                    drawable = R.drawable.news_list_item_type_video_bg;
                                } else if (type == 7 || type == 70 || type == 71 || type == 72) {
                                    vText = "大江号";
                                    drawable = R.drawable.news_list_item_type_zt_bg;
                                } else if (type == 4) {
                                    vText = "论坛";
                                } else if (type == 5) {
                                    vText = "问政";
                                } else if (type == 25) {
                                    vText = "专题";
                                } else if (type == 32) {
                                    vText = "活动";
                                } else if (type == 3) {
                                    vText = "招募";
                                } else if (type == 62) {
                                    vText = "视觉";
                                } else if (type == 34) {
                                    vText = "话题";
                                } else if (type == 120) {
                                    vText = "百科";
                                }
                                if (StringUtils2.isEmpty(vText)) {
                                    holder.getView(R.id.column_item_noimg_type2_id).setVisibility(View.GONE);
                                } else {
                                    holder.setBackgroundResource(R.id.column_item_noimg_type2_id, drawable);
                                    holder.setText(R.id.column_item_noimg_type2_id, vText);
                                    holder.getView(R.id.column_item_noimg_type2_id).setVisibility(View.VISIBLE);
                                }

                                // The whole meta row is hidden only when all eight children are
                                // GONE. The type1 and type3 views are not set in this method, so
                                // their visibility comes from the layout or other binding code;
                                // this check also assumes every one of these views exists in the
                                // layout.
                                if (holder.getView(R.id.column_item_noimg_time_id).getVisibility() == View.GONE
                                        && holder.getView(R.id.column_item_noimg_type1_id).getVisibility() == View.GONE
                                        && holder.getView(R.id.column_item_noimg_type2_id).getVisibility() == View.GONE
                                        && holder.getView(R.id.column_item_noimg_type3_id).getVisibility() == View.GONE
                                        && holder.getView(R.id.column_item_noimg_pl_id).getVisibility() == View.GONE
                                        && holder.getView(R.id.column_item_noimg_read_id).getVisibility() == View.GONE
                                        && holder.getView(R.id.column_item_source).getVisibility() == View.GONE
                                        && holder.getView(R.id.labview).getVisibility() == View.GONE) {
                                    holder.getView(R.id.column_item_tag_root_id).setVisibility(View.GONE);
                                } else {
                                    holder.getView(R.id.column_item_tag_root_id).setVisibility(View.VISIBLE);
                                }

                                // Two checks set the live-start marker one after the other; the
                                // second one decides the final state, showing it for types 2, 72
                                // and 24 and hiding it otherwise.
                                if (null != holder.getView(R.id.melnefen_column_item_live_start_id)) {
                                    if (type == 2) {
                                        holder.getView(R.id.melnefen_column_item_live_start_id).setVisibility(View.VISIBLE);
                                    } else {
                                        holder.getView(R.id.melnefen_column_item_live_start_id).setVisibility(View.GONE);
                                    }
                                }
                                if (null != holder.getView(R.id.melnefen_column_item_live_start_id)) {
                                    if (type == 2 || item.getType() == 72 ||
                                            item.getType() == 24) {
                                        holder.getView(R.id.melnefen_column_item_live_start_id).setVisibility(View.VISIBLE);
                                    } else {
                                        holder.getView(R.id.melnefen_column_item_live_start_id).setVisibility(View.GONE);
                                    }
                                }
                                // Runs at the end of the meta path so that the audio control's
                                // icon matches the entry's current play state.
                                bindOralSeeding(holder, item);
                            }
                        }
                    }

                    // selectedPosition applies to a single bind: after any bind in this no-user
                    // path (except double entries), it is reset to -1.
                    selectedPosition = -1;
                }
            }
        } else {
            // Entries that have a user are bound entirely by the base adapter.
            super.convert(holder, item, position);
        }

    }

    /**
     * Returns a layout resource id as the view type, checked in this order: CSP ads, type -8,
     * double entries, entries with news, then no-user ads and articles; anything else falls back
     * to the base class. For each entry the layout chosen here decides which view ids convert can
     * find.
     */
    @Override
    protected int getItemType(int position, NewsArticle item) {
        if (item.getmCspAd() != null) {
            //csp
            return R.layout.csp_hold_ad_feed_item_layout;
        }
        if (item.getType() == -8) {
            return R.layout.melnefen_fmy_news_item_ad_other_layout;
        }
        if (item.isHaveDouble()) {
            return R.layout.melnefen_column_double_fg_item_layout;
        }
        // For entries with news, a recognised extend style wins; then types 67 and 77 get the
        // marquee layout, but only when extend is non-null; every other case uses the plain group
        // layout.
        if (item.getNews() != null) {
            if (item.getExtend() != null) {

                String style = item.getExtend().getStyle();
                if (!StringUtils2.isEmpty(style)) {
                    if (style.equals("zt-1")) {
                        return R.layout.melnefen_column_item_special_news_layout;
                    } else if (style.equals("zt-0")) {
                        return R.layout.melnefen_column_item_special_news_zero_layout;
                    } else if (style.equals("zt-2")) {
                        return R.layout.torvitix_news_list_main_wz_group_layout;
                    }
                }
                if (item.getType() == 67 || item.getType() == 77) {
                    //跑马灯
                    return R.layout.melnefen_column_item_special_news_autoscroll_layout;
                }
            }
            return R.layout.melnefen_column_item_group_layout;
        } else {
            String img1 = item.getFace_1();
            String img2 = item.getFace_2();
            String img3 = item.getFace_3();
            String videoUrl = item.getVideoUrl();

            // The same no-user test as in convert; entries with a user reach the base getItemType
            // at the end.
            if ((item.getExtend() != null && item.getExtend().isNoUser()) || item.getUser() == null) {
                if (item.isAd()) {
                    int type = item.getType();
                    if (type == 0) {
                        //大图轮播
                        return R.layout.advert_list_banner_img_item_layout;
                    } else if (type == 1) {
                        return R.layout.melnefen_text_ad_item_layout;
                    } else if (type == 2) {
                        //大图横向标题滚动
                        return R.layout.advert_list_video_recycle_root_layout;
                    } else if (type == 3) {
                        return R.layout.advert_list_imgtxt_recycle_root_layout;
                    } else if (type == 4) {
                        return R.layout.advert_list_imgtxt_recycle_root1_layout;
                    } else if (type == 5) {
                        //小图横滚
                        return R.layout.advert_list_imgtxt_recycle_root_layout;
                    } else if (type == 6) {
                        return R.layout.advert_list_imgtxt_recycle_root1_layout;
                    } else if (type == 7) {
                        return R.layout.advert_list_video_recycle_root_layout;
                    } else if (type == 8) {
                        return R.layout.advert_list_video_recycle_root_layout;
                    } else if (type == 9) {
                        return R.layout.advert_list_grid_recycle_root_layout;
                    } else if (type == 10) {
                        return R.layout.advert_countdown_list_layout;
                    } else if (type == 12) {
                        //热词
                        return R.layout.advert_list_imgtxt_recycle_root_layout;
                    } else if (type == 13) {
                        return R.layout.advert_list_hprc_group_recycle_root_layout;
                    } else if (type == 14) {
                        return R.layout.advert_list_imgtxt_recycle_root_layout;
                    } else if (type == 15) {
                        return R.layout.advert_list_imgtxt_recycle_root_layout;
                    } else if (type == 16) {
                        //问政信息
                        return R.layout.advert_list_wz_info_item_layout;
                    } else if (type == 17) {
                        //奥运会
                        return R.layout.olympic_games_list_item_layout;
                    }
                    // An unlisted ad type (11, or anything above 17) gets no_advert_list_layout,
                    // and convert binds only the shared header and divider logic for it.
                    return R.layout.no_advert_list_layout;
                } else {
                    // Only a type 34 entry whose extend load equals 1 gets the vote layout,
                    // matching the test convert uses before binding the VoteView.
                    if (item.getType() == 34
                            && item.getExtend() != null
                            && item.getExtend().getLoad() == 1) {
                        //投票稿
                        return R.layout.news_list_votes_item_layout;
                    } else {
                        // The image branches are checked in order and the first match wins.
                        // Example: face_1 and face_2 set with face_3 empty and a title present is
                        // not three-image, so it reaches the face_1-without-face_3 test and gets
                        // the broadcaster layout, the same branch convert takes.
                        if (StringUtils2.isEmpty(item.getTitle()) && !StringUtils2.isEmpty(img2)) {
                            //纯广告布局 --
                            return R.layout.melnefen_column_item_advert_layout;
                        } else if (!StringUtils2.isEmpty(img1) && !StringUtils2.isEmpty(img2) && !StringUtils2.isEmpty(img3)) {
                            //三图布局 --
                            return R.layout.melnefen_column_item_moreimg_layout;
                        } else if (!StringUtils2.isEmpty(img1) && StringUtils2.isEmpty(img3)) {
                            //播音员布局 --
                            return R.layout.melnefen_column_item_oneimg_rair_seeding_layout;
                        } else if (!StringUtils2.isEmpty(img3) && StringUtils2.isEmpty(img1) && StringUtils2.isEmpty(img2)) {
                            //右侧单图布局
                            return R.layout.melnefen_column_item_oneimg_right_rair_seeding_layout;
                        } else if (StringUtils2.isEmpty(img1) && !StringUtils2.isEmpty(img2) && StringUtils2.isEmpty(img3)) {
                            if (item.getType() == 71) {
                                return R.layout.melnefen_column_item_atlas_layout;
                            } else {
                                return R.layout.melnefen_column_item_live_layout;
                            }
                        } else if (!StringUtils2.isEmpty(img2) && !StringUtils2.isEmpty(videoUrl)
                                || item.getType() == 73 || item.getType() == 64) {
                            //视频
                            return R.layout.melnefen_column_item_video_layout;
                        } else {
                            //一般情况
                            return R.layout.melnefen_column_item_noimg_layout;
                        }
                    }
                }
            }
        }
        return super.getItemType(position, item);
    }

    /**
     * Bind path that runs the base binding and then only reapplies the read colors of the meta
     * texts and title and the audio control state, without rebuilding the layout-specific content.
     */
    @Override
    protected void onBindItem(BaseViewHolder2 holder, NewsArticle item, int position) {
        super.onBindItem(holder, item, position);
        //已读
        applyDefaultTextColor(holder, R.id.column_item_noimg_time_id, item.getId());
        applyDefaultTextColor(holder, R.id.column_item_noimg_read_id, item.getId());
        applyDefaultTextColor(holder, R.id.column_item_noimg_pl_id, item.getId());
        applyDefaultTextColor(holder, R.id.column_item_source, item.getId());
        //判断是否已读
        applyReadTextColor(holder, R.id.column_item_title_id, item.getId());

        bindOralSeeding(holder, item);
    }

    //bannerBigPicture
    private HashMap<Integer, AutoScrollRecyclerView> bigPictureViews;
    //scroll
    private HashMap<Integer, AutoScrollRecyclerView> scrollTextViews;

    /**
     * Per-type caches of nested views keyed by adapter position, created lazily in convert and
     * emptied by clearViewCaches. They keep strong references to the views until they are cleared.
     */
    private HashMap<Integer, RecyclerView> imgTextViews;
    private HashMap<Integer, RecyclerView> smallGraphViews;
    private HashMap<Integer, AutoScrollRecyclerView> videoViews;
    private HashMap<Integer, RecyclerView> topicViews;
    private HashMap<Integer, RecyclerView> specialNewsViews;
    private HashMap<Integer, RecyclerView> specialNewsZeroViews;
    private HashMap<Integer, RecyclerView> userFtViews;
    private HashMap<Integer, RecyclerView> circleViews;
    private HashMap<Integer, RecyclerView> hotTopicalsViews;
    private HashMap<Integer, RecyclerView> hotTopicalsMainViews;
    private HashMap<Integer, RecyclerView> specialGroupViews;
    private HashMap<Integer, AutoScrollRecyclerView> headLineFollowViews;
    private HashMap<Integer, AutoScrollRecyclerView> hxVideoViews;
    /**
     * Marquee views flip on their own, so clearViewCaches stops them before dropping the
     * references.
     */
    private HashMap<Integer, XMarqueeView> marqueeViews;

    /**
     * Only the cache maps are emptied; views that are still attached stay in their containers
     * until the next bind replaces them. Marquees are stopped and their animations cleared before
     * their map is emptied.
     */
    private void clearViewCaches() {
        if (headLineFollowViews != null) {
            headLineFollowViews.clear();
        }
        if (imgTextViews != null) {
            imgTextViews.clear();
        }
        if (smallGraphViews != null) {
            smallGraphViews.clear();
        }
        if (bigPictureViews != null) {
            bigPictureViews.clear();
        }
        if (scrollTextViews != null) {
            scrollTextViews.clear();
        }
        if (videoViews != null) {
            videoViews.clear();
        }
        if (topicViews != null) {
            topicViews.clear();
        }
        if (specialNewsViews != null) {
            specialNewsViews.clear();
        }
        if (specialNewsZeroViews != null) {
            specialNewsZeroViews.clear();
        }
        if (hotTopicalsViews != null) {
            hotTopicalsViews.clear();
        }
        if (circleViews != null) {
            circleViews.clear();
        }
        if (hotTopicalsMainViews != null) {
            hotTopicalsMainViews.clear();
        }
        if (userFtViews != null) {
            userFtViews.clear();
        }
        if (specialGroupViews != null) {
            specialGroupViews.clear();
        }
        if (marqueeViews != null) {
            Set<Integer> keys = marqueeViews.keySet();
            for (Integer key : keys) {
                marqueeViews.get(key).stopFlipping();
                marqueeViews.get(key).clearAnimation();
            }
            marqueeViews.clear();
        }
    }

    /**
     * The base data is cleared first and then the view caches, so that after new data arrives
     * every position builds fresh nested views instead of reusing ones made for the old entries.
     */
    @Override
    public void clearData() {
        super.clearData();
        clearViewCaches();
    }

    /**
     * The index comes from the banner click, and adItems must still hold that index.
     */
    private void openListItem(List<ContentItem> adItems, int position1) {
        AppHelper.openItem(adItems.get(position1), context);
    }

    /**
     * The position is ignored; the whole entry is passed to openNewsItem.
     */
    private void openArticle(NewsArticle item, int position) {
        AppHelper.openNewsItem(item, context);
    }

    //设置倒计时
    private void startCountDown(NewsArticle item, int position, CountDownView countDownView) {

        // Runs the timer only inside the ad's validity window, with all times in seconds; outside
        // it, an event with position code 9070, the adapter position as data and the ad id as
        // extra is posted instead. Example: start 900, end 5000, now 1000 and extend time 4600
        // give a countdown of 3600 seconds.
        int phoneW = AppHelper.getScreenSize()[0] - ThisAppApplication.getInstance().getResources()
                .getDimensionPixelOffset(R.dimen.space_18) * 2;
        long startDate = item.getAds().get(0).getValidity().getStart();
        long endDate = item.getAds().get(0).getValidity().getEnd();

        long nowDate = System.currentTimeMillis() / 1000;

        if (nowDate > startDate && nowDate < endDate) {
            long lastDate = item.getAds().get(0).getExtend().getTime() - nowDate;
            String countdownColor = item.getAds().get(0).getExtend().getColor();
            // Without a configured color, white is used for every digit, unit and suffix.
            if (StringUtils2.isEmpty(countdownColor)) {
                countdownColor = "#FFFFFF";
            }

            boolean isGToDay = AppHelper.isOverOneDay(lastDate);
            // The font sizes depend on whether more than a day remains: 26 and 20 when it does, 32
            // and 28 otherwise.
            float fbwz = isGToDay ? 26 : 32;
            int ftwz = isGToDay ? 20 : 28;

            // The tag holds the adapter position so that the end listener can report which card
            // finished.
            countDownView.setTag(position);
            // Each cell is phoneW / 18 wide when more than a day remains, or phoneW / 10
            // otherwise; -2 is the Android WRAP_CONTENT value for the height. The end listener is
            // attached after start.
            countDownView.setCountdownTime(lastDate)
                    .setDayUnitColor(countdownColor)
                    .setDayUnitGravity(CountDownView.Gravity.GRAVITY_CENTER)
                    .setDayUnitSize(fbwz)
                    .setDayColor(countdownColor)
                    .setDayGravity(CountDownView.Gravity.GRAVITY_CENTER)
                    .setDayBgColor("#00000000")
                    .setHourUnitColor(countdownColor)
                    .setHourUnitGravity(CountDownView.Gravity.GRAVITY_CENTER)
                    .setHourUnitSize(fbwz)
                    .setHourColor(countdownColor)
                    .setHourGravity(CountDownView.Gravity.GRAVITY_CENTER)
                    .setHourBgColor("#00000000")
                    .setMinuteColor(countdownColor)
                    .setMinuteSize(fbwz)
                    .setMinuteBgColor("#00000000")
                    .setMinuteGravity(CountDownView.Gravity.GRAVITY_CENTER)
                    .setSecondColor(countdownColor)
                    .setSecondSize(fbwz)
                    .setSecondBgColor("#00000000")
                    .setSecondGravity(CountDownView.Gravity.GRAVITY_CENTER)
                    .setSuffixColor(countdownColor)
                    .setSuffixSize(ftwz)
                    .setSuffixGravity(CountDownView.Gravity.GRAVITY_CENTER)
                    .setItemSize(isGToDay ? phoneW / 18 : phoneW / 10, -2).start()
                    .setCountDownEndListener(() -> onCountDownEnd(countDownView, item));
        } else {
            EventBus.getDefault().post(new PhotoItem().setData(position)
                    .setExtra(item.getAds().get(0).getId()).setPosition(9070));
        }
    }

    /**
     * Static so that it uses only its arguments; it posts the same 9070 event as an out-of-window
     * countdown, with the position stored in the view's tag.
     */
    private static void onCountDownEnd(CountDownView countDownView, NewsArticle item) {
        int pos = (Integer) countDownView.getTag();
        EventBus.getDefault().post(new PhotoItem().setData(pos)
                .setExtra(item.getAds().get(0).getId()).setPosition(9070));
    }

    /**
     * Hides the header when the title, icon and link are all empty. Otherwise the title and icon
     * are shown only when present, and the icon's width is scaled so that its height matches
     * space_24. Example: space_24 at 72 px and an icon URL with w=96 and h=48 give a factor of 72
     * / 48 = 1.5 and a width of 144; without w or h the icon is square at 72.
     */
    private void bindTitleAndIcon(BaseViewHolder2 holder, NewsArticle item) {
        String icon = item.getIcon();
        if (StringUtils2.isEmpty(item.getTitle()) && StringUtils2.isEmpty(icon) &&
                StringUtils2.isEmpty(item.getLink())) {
            holder.setVisible(R.id.group_root_id, false);
        } else {
            holder.setVisible(R.id.group_root_id, true);
            if (!StringUtils2.isEmpty(item.getTitle())) {
                holder.setVisible(R.id.group_txt_id, true);
                holder.setText(R.id.group_txt_id, item.getTitle());
            } else {
                holder.setVisible(R.id.group_txt_id, false);
            }
            if (!StringUtils2.isEmpty(icon)) {
                holder.setVisible(R.id.img, true);

                String w1 = AppHelper.getQueryParam("w", icon);
                String h1 = AppHelper.getQueryParam("h", icon);

                double sizeD = ThisAppApplication.getInstance().getResources().getDimension(R.dimen.space_24);
                double iconWidth = sizeD;
                double iconHeight = sizeD;

                if (!StringUtils2.isEmpty(w1) && !StringUtils2.isEmpty(h1)) {
                    iconWidth = Double.parseDouble(w1);
                    iconHeight = Double.parseDouble(h1);
                }
                double pfConst = sizeD / iconHeight;

                int iconLayoutW = (int) (iconWidth * pfConst);

                holder.getView(R.id.img).getLayoutParams().width = iconLayoutW;
                ThisAppApplication.showImageSource(item.getIcon(), holder.getView(R.id.img));
            } else {
                holder.setVisible(R.id.img, false);
            }
        }
    }

    /**
     * 投票项目控件绑定
     *
     * @param items    投票项
     * @param describe 投票控件
     */
    private void bindVoteItems(List<VoteCandidate> items, VoteView describe) {
        // An empty or null candidate list clears the VoteView and returns before any other state
        // is set.
        if (items == null || items.size() == 0) {
            describe.removeAllViews();
            return;
        }
        //绘制投票控件
        List<VoteItem> data = new ArrayList<>();
        // selectPos ends at the last candidate whose canVote equals 1; example: flags 0, 1, 0, 1
        // give 3. It stays -1 when no candidate has the flag.
        int selectPos = -1;
        //添加数据
        for (int i = 0; i < items.size(); i++) {
            //可以投票的item
            if (items.get(i).getCanVote() == 1) {
                selectPos = i;
            }
            //添加当前投票信息到数据列表
            final VoteItem voteItem = new VoteItem();
            voteItem.setNumber(items.get(i).getNumber());
            voteItem.setProportion(items.get(i).getProportion());
            voteItem.setTitle(items.get(i).getTitle());
            voteItem.setView(items.get(i).getView());
            voteItem.setVotes(items.get(i).getVotes());
            data.add(voteItem);
        }
        //设置是否可投票
        describe.setCanVote(selectPos > -1);
        describe.setVoteData(data);
        //设置动画时长
        describe.setAnimationRate(600L);
        // With a selectable candidate the view is locked and that candidate is shown as selected;
        // otherwise the lock is released.
        if (selectPos >= 0) {
            //设置投票锁定
            describe.setLock(true);
            //默认选中
            final VoteItem item = describe.getVoteItem(selectPos);
            describe.selectVoteItem(item, true);
        } else {
            describe.setLock(false);
        }
    }

    /**
     * Layouts with the audio control show it only when readable equals 1. The icon reflects
     * isPlayRear, and that flag also decides which of playPosition and iconPosition is reset to
     * -1, ending the grid-skip for later binds.
     */
    private void bindOralSeeding(BaseViewHolder2 holder, NewsArticle item) {
        if (null != holder.getView(R.id.oral_seeding_click_id)) {
            if (item.getReadable() == 1) {
                holder.setVisible(R.id.oral_seeding_click_id, true);
                if (item.isPlayRear()) {
                    //正在播放
                    playPosition = -1;
                    holder.setBackgroundResource(R.id.rair_seeding_list_icon_id, R.mipmap.rair_seeding_list_play_icon);
                } else {
                    iconPosition = -1;
                    holder.setBackgroundResource(R.id.rair_seeding_list_icon_id, R.mipmap.rair_seeding_list_icon);
                }
                holder.setOnChildClickListener(R.id.oral_seeding_click_id, new SuperBaseAdapter.OnItemChildClickListener());
            } else {
                holder.setVisible(R.id.oral_seeding_click_id, false);
            }
        }
    }

    /**
     * Only the first type 10 ad in the data is notified. The adapter position adds the header
     * count and 1 to the data index; example: index 4 with one header gives 6. The payload is
     * "countdown-" followed by isPause, which onBindItemWithPayloads reads.
     */
    public void notifyCountdown(boolean isPause) {
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).isAd()) {
                if (data.get(i).getType() == 10) {
                    notifyItemChanged(i + 1 + getHeaderCount(), "countdown-" + isPause);
                    break;
                }
            }
        }
    }

    /**
     * The request is bound to the hosting activity's lifecycle through RxLife and delivers its
     * results on the main thread, so context must be a BaseActivity. The progress dialog is shown
     * after subscribing; when this runs on the main thread, the callbacks cannot run until it
     * returns.
     */
    private void postVote(String url, int pos, int id) {
        RxHttp.postJson(ApiUrls2.apiBaseUrl + url)
                .toObservableResponse(String.class)
                .to(RxLife.toMain((BaseActivity) context))
                .subscribe(s -> onVoteSucceeded(id, pos, s), e -> onVoteError(e));
        ((BaseActivity) context).showProgressDialog();
    }

    /**
     * On success the dialog is dismissed, a thank-you toast is shown, and an event with position
     * code 9050, the entry id as extra and the stored position as data is posted.
     */
    private void onVoteSucceeded(int id, int data, String s) throws Throwable {
        ((BaseActivity) context).dismissProgressDialog();
        ToastHelper.getInstance().show("谢谢参与!");
        EventBus.getDefault().post(new PhotoItem().setPosition(9050).setExtra(id).setData(data));
    }

    /**
     * Errors are handed to the activity's showError.
     */
    private void onVoteError(Throwable error) throws Throwable {
        ((BaseActivity) context).showError(error);
    }

    /**
     * Fetches the data for the type 17 card from the helpApi base URL plus the flavor suffix and
     * "/olympic"; context must be a FragmentActivity for the lifecycle binding.
     */
    private void loadOlympic() {
        RxHttp.get(ApiUrls.helpApi + AppHelper.getFlavorSuffix() + "/olympic")
                .toObservableResponse(FeedItem.class)
                .to(RxLife.toMain((FragmentActivity) context))
                .subscribe(feedItem -> onOlympicLoaded(feedItem), e -> onOlympicError(e));
    }

    /**
     * The result is written into the entry at olympicPosition and that card is refreshed at the
     * data index plus the header count plus 1; the rebind then finds the data and does not fetch
     * again.
     */
    private void onOlympicLoaded(FeedItem feedItem) throws Throwable {
        getItems().get(olympicPosition).setmOlympicGames(feedItem);
        notifyItemChanged(olympicPosition + getHeaderCount() + 1);
    }

    /**
     * Failures are ignored, so the card keeps its current text and the next bind of that card
     * requests again.
     */
    private static void onOlympicError(Throwable error) throws Throwable {
    }

    //加载问政信息
    private void loadWzTotal() {
        // The year comes from the first element of splitDate for the current time and is appended
        // to the totals path.
        Date startDate = new Date();
        int year = AppHelper.splitDate(startDate.getTime())[0];
        RxHttp.get(ApiUrls.minsUrl + "/Home/Report/frontend_all_total/year/" + year)
                .toObservableResponse(WzInfoDetail.class)
                .to(RxLife.toMain((FragmentActivity) context))
                .subscribe(wzTotal -> onWzTotalLoaded(wzTotal), e -> onWzTotalError(e));
    }

    /**
     * Stores the totals in the type 16 entry and rebinds that position with the same header and +1
     * offset used elsewhere.
     */
    private void onWzTotalLoaded(WzInfoDetail wzTotal) throws Throwable {
        getItems().get(wzInfoPosition).setWzinfo(wzTotal);
        notifyItemChanged(wzInfoPosition + 1 + getHeaderCount());
    }

    /**
     * Failures are ignored, so the totals stay unset and the next bind of the card fetches again.
     */
    private static void onWzTotalError(Throwable error) throws Throwable {

    }

    /**
     * Fetches the bulletin list for the current year; the callback stores it in the type 16 entry
     * and rebinds that card.
     */
    private void loadWzList() {
        Date startDate = new Date();
        int year = AppHelper.splitDate(startDate.getTime())[0];
        RxHttp.get(ApiUrls.minsUrl + "/Home/Report/frontend_all_jjcs/year/" + year)
                .toObservableResponseList(WzInfo.class)
                .to(RxLife.toMain((FragmentActivity) context))
                .subscribe(wzInfos -> onWzListLoaded(wzInfos), e -> onWzListError(e));
    }

    /**
     * After this rebind the bulletin board is still empty, so convert installs a WzInfoAdapter for
     * the list that was just stored.
     */
    private void onWzListLoaded(List<WzInfo> infos) throws Throwable {
        getItems().get(wzInfoPosition).setWzinfoData(infos);
        notifyItemChanged(wzInfoPosition + 1 + getHeaderCount());
    }

    /**
     * Failures are ignored, so the next bind of the card requests the list again.
     */
    private static void onWzListError(Throwable error) throws Throwable {

    }

    /**
     * Runs for taps inside a "zt-2" nested list: the tapped entry is opened, marked read in the
     * nested adapter, and that row is notified with the "wmjxposition" payload. That payload
     * contains no "countdown", so onBindItemWithPayloads passes it straight to the base handling.
     */
    private void onFtItemClick(MelneFenColumnAdapter wzListAdapter, View view, NewsArticle item, int pos) {
        openArticle(item, pos);
        wzListAdapter.markRead("_News_Read", item.getId());
        wzListAdapter.notifyItemChanged(pos, "wmjxposition");
    }

    public int getDataSize() {
        return data.size();
    }

    /**
     * Returns null when the data is null or the position is past the end; a negative position
     * still reaches data.get and throws IndexOutOfBoundsException.
     */
    @Override
    public NewsArticle getItem(int position) {
        List<NewsArticle> items = data;
        if (items != null && items.size() > position) {
            return data.get(position);
        }
        return null;
    }
}
