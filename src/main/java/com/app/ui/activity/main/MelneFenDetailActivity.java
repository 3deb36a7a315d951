/*
 * Shows one news article. requestData fetches a NewsItem by the intent's "id" extra, and
 * bindNewsData stores it as the web view's tag, then loads its HTML or link, the optional video,
 * the header metadata and the author's follow state. Most later handlers read the article back
 * from webView.getTag() and return early while it is unset. Counts arrive in onCommentListLoaded,
 * which then requests the first comment page; buildCommentList turns that page into adapter rows
 * and attaches the scroll listener that calls onLoadMore at the bottom. An event path renders a
 * share poster from a screenshot, a QR code and an asset background, saves it to the cache
 * directory and passes the file to an uploader loaded by reflection.
 */
package com.app.ui.activity.main;

import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import app.article.NewsArticle;
import app.article.ArticleStats;
import app.article.NewsItem;

import app.ui.adapter.PlayPositionCache;

import com.app.ThisAppApplication;
import com.app.bean.user.UserEntity;
import com.app.bean.user.UserFollowState;
import com.app.ui.activity.comment.AllCommentActivity;
import com.app.ui.activity.comment.CommentNewsViewActivity;
import com.app.ui.activity.freely.FreelyUserMainActivity;
import com.app.ui.activity.main.news.DetailBaseNewsActivity;
import com.app.ui.view.banner.AdvertListImageBanner;
import com.app.ui.view.goodview.GoodView;
import com.app.ui.view.oragle.OrageDetailIjkVideoView;
import com.app.ui.view.oragle.OrageStandardVideoController;
import com.donkingliang.consecutivescroller.ConsecutiveScrollerLayout;
import com.melnefen.wmjx.R;
import com.rxjava.rxlife.RxLife;

import app.ui.common.ClickGuard;

import app.forum.bean.Comment;

import app.model5.ChannelType;
import app.model5.ContentItem;

import app.network.ApiUrls;

import api.ApiUrls2;

import app.core.KtUtilsKt;

import app.util2.AppHelper;
import app.util2.AppUtils;
import app.util2.NetworkUtils3;
import app.util2.PhotoItem;
import util.StringUtils2;
import app.util2.TextLayoutUtils;
import app.util2.ToastHelper;

import qrcode.QrCodeUtils;

import http.HttpMethod;

import collect.CollectItem;
import comment.CommentCountInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import media.player.ProgressListener;

import app.log3.Logger;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rxhttp.wrapper.param.RxHttp;

import user.UserManager;

public class MelneFenDetailActivity extends DetailBaseNewsActivity<NewsItem> implements ProgressListener {

    /**
     * Created together with videoView in setupVideo, and only when the article has a video URL.
     * Otherwise both stay null, so every video path here checks videoView or videoController
     * first.
     */
    private OrageStandardVideoController videoController;
    private OrageDetailIjkVideoView videoView;
    /**
     * Looked up in initViews. It is used for bottom detection, scrolling to the comment list,
     * re-checking layout during page progress and resetting to the top on reload.
     */
    private ConsecutiveScrollerLayout scrollLayout;

    /**
     * 处理关注/取消关注的点击逻辑
     */
    private void toggleFollow() {
        // The follow icon's tag holds the current follow state written by updateFollowButton. A
        // true tag sends DELETE, a false tag sends POST, and a missing tag (state not loaded yet)
        // sends nothing. A logged-out user is sent to login first.
        ImageView followIcon = (ImageView) findViewById(R.id.follow_detail_add_img_id);
        if (!UserManager.getInstance().isLogin()) {
            openLoginActivity();
            return;
        }
        // Without a bound article there is no author id to send.
        if (webView.getTag() == null) return;
        NewsItem article = (NewsItem) webView.getTag();
        if (followIcon.getTag() != null) {
            if ((boolean) followIcon.getTag()) {
                toggleFollow(article.getUser().getId(), HttpMethod.DELETE);
            } else {
                toggleFollow(article.getUser().getId(), HttpMethod.POST);
            }
        }
    }

    /**
     * 更新关注按钮的显示状态
     */
    private void updateFollowButton(boolean isFollowed) {
        // Both the icon and its container change background, so the two must be kept in step when
        // adding new states.
        ImageView followIcon = (ImageView) findViewById(R.id.follow_detail_add_img_id);
        LinearLayout followRoot = (LinearLayout) findViewById(R.id.headline_detail_gz_root_txt_id);
        if (!isFollowed) {
            followIcon.setBackgroundResource(R.mipmap.headline_add_follow);
            followRoot.setBackgroundResource(R.drawable.headline_detail_add_follow_bg);
        } else {
            followIcon.setBackgroundResource(R.mipmap.headline_add_follow_yes);
            followRoot.setBackgroundResource(R.drawable.headline_detail_center_add_follow_yes_bg);
        }
        // toggleFollow reads this flag on the next click to choose between DELETE and POST.
        followIcon.setTag(isFollowed);
    }

    private void bindScrollListener() {
        // Called at the end of each buildCommentList run, so the listener exists only once the
        // first comment rows have been added.
        scrollLayout.setOnVerticalScrollChangeListener(this::onScrollChanged);
    }

    /**
     * Returns null when the asset cannot be opened or read. The stream is closed by
     * try-with-resources in both cases.
     */
    private Bitmap loadBackgroundBitmap() {
        AssetManager assetManager = getAssets();
        Bitmap backgroundBitmap = null;
        try (InputStream bgStream = assetManager.open("disk_shared_bg.jpg")) {
            backgroundBitmap = BitmapFactory.decodeStream(bgStream);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return backgroundBitmap;
    }

    private void loadTopAdverts(String adSpace) {
        // The URL is adsPath, then the flavor suffix, then "/" and the ad space; for example
        // "news_content_top" is appended as its last segment. RxLife.toMain delivers the list on
        // the main thread, tied to this activity's lifecycle.
        RxHttp.get(ApiUrls.adsPath + AppHelper.getFlavorSuffix() + "/" + adSpace)
                .toObservableResponseList(ContentItem.class)
                .to(RxLife.toMain(this))
                .subscribe(this::onTopAdvertsLoaded);
    }

    private void loadBottomAdverts(String adSpace) {
        // Same request as loadTopAdverts; only the callback differs, so results land in the bottom
        // banner.
        RxHttp.get(ApiUrls.adsPath + AppHelper.getFlavorSuffix() + "/" + adSpace)
                .toObservableResponseList(ContentItem.class)
                .to(RxLife.toMain(this))
                .subscribe(this::onBottomAdvertsLoaded);
    }

    private void updateCommentCount(int commentCount) {
        // Does nothing unless the badge view exists in the layout. A zero count leaves the badge
        // as it was, but the like count is still refreshed.
        if (findViewById(R.id.comment_number_click_id) != null) {
            if (commentCount > 0) {
                findViewById(R.id.comment_number_click_id).setVisibility(View.VISIBLE);
                TextView commentNum = (TextView) findViewById(R.id.comment_count_id);
                commentNum.setText(commentCount + "");
                commentNum.setVisibility(View.VISIBLE);
            }
            updateLikeCount();
        }
    }

    private void setupVideo(String coverUrl, String videoUrl) {
        // A URL that StringUtils2 treats as empty leaves the whole video area untouched and
        // videoView null.
        if (!StringUtils2.isEmpty(videoUrl)) {
            // The three static header views are hidden so the player takes their place at the top.
            findViewById(R.id.top_fg1).setVisibility(View.GONE);
            findViewById(R.id.top_fg_space).setVisibility(View.GONE);
            findViewById(R.id.top_fg2).setVisibility(View.GONE);
            videoView = findView(R.id.headline_vedio_detail_video);
            videoController = new OrageStandardVideoController(this);
            videoController.setVidoeType("video");
            videoController.setAddIntegral(false);
            videoView.setAutoRotate(false);
            videoView.setVideoController(videoController);
            videoView.addOnStateChangeListener(this);
            // The player subclass only adds two options when the player is configured; everything
            // else is inherited.
            videoView.setCustomMediaPlayer(new com.dueeeke.videoplayer.player.IjkPlayer(this) {
                @Override
                public void setOptions() {
                    mediaPlayer.setOption(1, "dns_cache_clear", 1L);
                    mediaPlayer.setOption(4, "enable-accurate-seek", 1L);
                }
            });
            int sw = AppUtils.getScreenWidth();
            // Passes 9 and 16 in the same height, width, available-width order that
            // bindAdvertBanner uses, giving the player a 16:9 box across the full screen width.
            AppUtils.scaleViewHeight(videoView, 9, 16, sw);
            videoView.setVisibility(View.VISIBLE);
            // The controller and the view get the same host-prefixed URL. The controller's copy is
            // the key used by PlayPositionCache in onPlayStateChanged and onDestroy.
            videoController.setV_url(AppHelper.prependHostIfRelative(videoUrl));
            videoView.setUrl(AppHelper.prependHostIfRelative(videoUrl));
            ThisAppApplication.showImageCover(AppHelper.prependHostIfRelative(coverUrl), videoController.getThumb());
            // Playback starts right after binding, with no user action.
            videoView.start();
        }
    }

    private void uploadCapturedScreen(String filePath) {
        // The uploader class is found by name at runtime, and its uploadloadRequest(String) is
        // invoked with the saved file path. A missing class, a missing method or an exception
        // thrown inside it all end in the upload-failed toast.
        try {
            Class<?> clazz = Class.forName("com.app.disk.UploadCaptureScreen");
            Object stu = clazz.newInstance();
            Method method = clazz.getDeclaredMethod("uploadloadRequest", String.class);
            method.invoke(stu, filePath);
        } catch (Exception e) {
            ToastHelper.getInstance().show("上传失败");
        }
    }

    private void onScrollChanged(View v, int scrollX, int scrollY, int oldScrollY) {
        // isLoading is set before onLoadMore, so repeated scroll events at the bottom start only
        // one load. It is not reset in this class.
        if (scrollLayout.isScrollBottom() && !isLoading) {
            isLoading = true;
            onLoadMore();
        }
    }

    private void onCommentsLoaded(List dataList) throws Throwable {
        // Comments that arrive after the article was cleared, or before it was bound, are dropped.
        if (webView != null && webView.getTag() != null) {
            ArticleStats data = new ArticleStats();
            data.setComments(dataList);
            buildCommentList(data);
        }
    }

    /**
     * A null pack still builds the title and recommendation rows, so a failed request leaves an
     * empty comment section rather than nothing.
     */
    private void onCommentsError(Throwable error) throws Throwable {
        buildCommentList(null);
    }

    private void onTopAdvertsLoaded(List adData) throws Throwable {
        showTopAdverts(adData);
    }

    private void onBottomAdvertsLoaded(List bottomData) throws Throwable {
        showBottomAdverts(bottomData);
    }

    private void showUploadingAndCapture() {
        // The toast is shown first; the poster is then built and saved on the main thread inside
        // shareAsPoster.
        ToastHelper.getInstance().show("正在后台上传，请稍候！");
        shareAsPoster();
    }

    private void openAdvertItem(List bannerList, int position) {
        // position indexes the same list passed to the banner's setSource in bindAdvertBanner.
        ContentItem itemData = (ContentItem) bannerList.get(position);
        AppHelper.openItemWithFlag(itemData, this, true);
    }

    private Bitmap mergePosterBitmaps(Bitmap bgBitmap, Bitmap topBitmap, Bitmap qrBitmap) {
        // The output copies the background's size and config, and the background is drawn first so
        // the other images sit on top of it.
        Bitmap final_bitmap = Bitmap.createBitmap(bgBitmap.getWidth(), bgBitmap.getHeight(), bgBitmap.getConfig());
        Canvas canvas = new Canvas(final_bitmap);
        Paint paint = new Paint();
        paint.setColor(Color.BLACK);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DARKEN));
        canvas.drawBitmap(bgBitmap, new Matrix(), paint);
        // The top image is centred in a fixed 924-pixel width, not the background's width. A
        // 905-pixel-wide capture gives left (924-905)/2 = 9 and right 914, from y 198 down.
        int topOffset = 198;
        canvas.drawBitmap(topBitmap,
                new Rect(0, 0, topBitmap.getWidth(), topBitmap.getHeight()),
                new Rect((924 - topBitmap.getWidth()) / 2,
                        topOffset,
                        (924 - topBitmap.getWidth()) / 2 + topBitmap.getWidth(),
                        topBitmap.getHeight() + topOffset), null);
        // The QR code is stretched into a fixed 225 x 195 box with its top-left corner at (5,
        // 1350), whatever its own size.
        canvas.drawBitmap(qrBitmap,
                new Rect(0, 0, qrBitmap.getWidth(), qrBitmap.getHeight()),
                new Rect(5, 1350, 230, 1545), null);
        return final_bitmap;
    }

    private void saveBitmap(Bitmap bitmap, String fileName) {
        // A null bitmap is skipped with no toast.
        if (bitmap != null) {
            try {
                // The file goes into the external cache directory under the given name. If
                // getExternalCacheDir() returns null, the exception is caught below like any write
                // failure.
                String dir = this.getExternalCacheDir().getAbsolutePath() + File.separator + fileName;
                File filePic = new File(dir);
                FileOutputStream fos = new FileOutputStream(filePic);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
                fos.close();
                // Upload runs only after the stream has been flushed and closed, so the uploader
                // sees the complete file.
                uploadCapturedScreen(dir);
            } catch (Exception e) {
                ToastHelper.getInstance().show("上传失败");
            }
        }
    }

    private void bindAdvertBanner(final AdvertListImageBanner banner, List adList) {
        // Callers pass only non-empty lists. The first ad's image URL alone decides the banner's
        // aspect ratio. If that URL is empty, the method returns and the banner stays hidden.
        String firstUrl = ((ContentItem) adList.get(0)).getBanner();
        if (StringUtils2.isEmpty(firstUrl)) return;
        String heightStr = AppHelper.getQueryParam("h", firstUrl);
        String widthStr = AppHelper.getQueryParam("w", firstUrl);
        // Defaults give a 1:5 height-to-width ratio when the URL has no usable "w" and "h" query
        // values.
        double imgH = 150;
        double imgW = 750;
        try {
            if (!StringUtils2.isEmpty(widthStr) && !StringUtils2.isEmpty(heightStr)) {
                // Width is parsed into a temporary first, so either both parsed values replace the
                // defaults or, if either parse throws, neither does. For "...?w=750&h=300" the
                // ratio becomes 300:750.
                double parsedW = Double.valueOf(widthStr);
                imgH = Double.valueOf(heightStr);
                imgW = parsedW;
            }
        } catch (Exception e) {
            // ignore
        }
        // Available width is the screen width minus two space_18 margins, the same width the tag
        // layout in bindNewsMeta measures against.
        int screenW2 = AppUtils.getScreenWidth() - ThisAppApplication.getInstance().getResources().getDimensionPixelOffset(R.dimen.space_18) * 2;
        // The int casts truncate fractional values, so "h=150.7" is used as 150.
        AppUtils.scaleViewHeight(banner, (int) imgH, (int) imgW, screenW2);
        banner.setOnItemClickL(position -> openAdvertItem(adList, position));
        banner.setIndicatorStyle(0);
        banner.setIndicatorSelectorRes(R.drawable.detail_news_main_advert_line_unselect, R.drawable.detail_news_advert_line_select);
        banner.setSource(adList);
        // Auto-scroll and the indicator are on only when there is more than one ad.
        if (adList.size() > 1) {
            banner.setAutoScrollEnable(true);
            banner.setIndicatorShow(true);
        } else {
            banner.setAutoScrollEnable(false);
            banner.setIndicatorShow(false);
        }
        banner.setVisibility(View.VISIBLE);
        banner.startScroll();
    }

    private void showBottomAdverts(List bottomAds) {
        // An empty or null list leaves both the spacer and the banner hidden.
        if (bottomAds != null && !bottomAds.isEmpty()) {
            Space ads_space = findView(R.id.buttom_space_id);
            ads_space.setVisibility(View.VISIBLE);
            AdvertListImageBanner banner = (AdvertListImageBanner) findView(R.id.buttom_advert_list_banner_id);
            bindAdvertBanner(banner, bottomAds);
        }
    }

    private void bindNewsData(NewsItem data) {
        // A null response switches the page to state 1 and binds nothing.
        if (data == null) {
            showState(1);
            return;
        }
        applyDetailConfig(data.getExtend());
        // bindNewsMeta, updateReadCount, the click handlers and the poster path all read the
        // article from this tag, so it must be set before the steps below.
        webView.setTag(data);
        // Articles without a link are rendered from their HTML. Editor CSS, image-click hooks,
        // host prefixes on video sources and data-original image attributes are applied in this
        // order before loading. The bridge then receives the static AppUtils.imageUrls list.
        if (StringUtils2.isEmpty(data.getLink())) {
            String content = data.getContent();
            content = AppHelper.injectHeadContent(content, KtUtilsKt.getEditorCss());
            content = AppHelper.injectImageClick(content);
            content = AppHelper.prependVideoSrcHost(content);
            content = AppHelper.replaceImgSrcWithDataOriginal(content);
            loadHtmlContent(content);
            jsBridge.setImageUrls(AppUtils.imageUrls);
        } else {
            webView.loadUrl(AppUtils.prependCdnUrl(data.getLink()));
        }
        // Sends the entry event with false; finish sends the matching event with true.
        if (data.getShare() != null)
            analyticsEnterLeave(data.getShare().getNews_id(), data.getShare().getLink(), false);
        String video = data.getVideo();
        // The cover is passed as an empty string, so only the video URL decides whether a player
        // is created.
        setupVideo("", video);
        bindNewsMeta();
        CollectItem collectItem = new CollectItem();
        collectItem.setId(data.getID());
        collectItem.setTitle(data.getTitle());
        collectItem.setType(ChannelType.News.getIndex());
        // The collect item carries the article's id, title and the news channel index.
        loadCommentList(collectItem);
        bindAuthorInfo(data.getUser());
        // The controller exists only if setupVideo found a video URL.
        if (videoController != null)
            videoController.setVideo_duration(data.getVideo_duration());
    }

    private void updateReadCount(int count) {
        // When the visable_read_num boolean resource is false the count is forced to 0, so the
        // time line is left unchanged.
        if (!ThisAppApplication.getInstance().getResources().getBoolean(R.bool.visable_read_num))
            count = 0;
        if (count > 0) {
            // Counts can arrive after the activity started finishing or before the article is
            // bound; both cases are ignored.
            if (webView == null || webView.getTag() == null || isFinishing())
                return;
            NewsItem data = (NewsItem) webView.getTag();
            TextView timeText = (TextView) rootView.findViewById(R.id.headling_detail_tth_name_id);
            String timeStr = "";
            // Only numeric release times are formatted. They are seconds, so 120 becomes 120000 ms
            // before formatting to "yyyy-MM-dd HH:mm".
            if (!StringUtils2.isEmpty(data.getReleaseTime()) && AppHelper.isNumeric(data.getReleaseTime())) {
                long ts = Long.valueOf(data.getReleaseTime()) * 1000;
                String matchs = AppUtils.formatTimestamp(ts);
                timeStr = AppUtils.reformatDate(matchs, "yyyy-MM-dd HH:mm");
                if (!StringUtils2.isEmpty(timeStr)) {
                    timeStr = timeStr + "  |  ";
                }
            }
            if (count != 0) {
                // The result reads "<time>  |  阅读 <count>", or just the read part when the release
                // time could not be formatted.
                timeStr = timeStr + "阅读 " + AppHelper.formatLargeNumber(count + "", false);
            }
            timeText.setText(timeStr);
        }
    }

    private void showTopAdverts(List adList) {
        if (adList == null || adList.isEmpty()) return;
        Space ads_space = findView(R.id.top_space_id);
        ads_space.setVisibility(View.VISIBLE);
        AdvertListImageBanner banner = (AdvertListImageBanner) findView(R.id.top_advert_list_banner_id);
        bindAdvertBanner(banner, adList);
    }

    private void bindAuthorInfo(UserEntity user) {
        // Only an author with a positive id gets the header, a follow-state request and click
        // listeners.
        if (user != null && user.getId() > 0) {
            followUser(user.getId());
            findViewById(R.id.headline_gz_txt_root_id).setVisibility(View.VISIBLE);
            findViewById(R.id.top_title_icon).setVisibility(View.GONE);
            TextView name = (TextView) findViewById(R.id.headline_nick_title_id);
            name.setText(user.getName());
            ImageView face = (ImageView) findViewById(R.id.comment_user_face_id);
            ThisAppApplication.showImageWithPlaceholder(user.getLogo(), face, R.drawable.skin_user_center_face);
            // An ident value of 1 shows the freely_user_v_id badge view; other values leave it as
            // laid out.
            if (user.getIdent() == 1)
                findViewById(R.id.freely_user_v_id).setVisibility(View.VISIBLE);
            // The follow button is hidden when the author is the logged-in user, though its click
            // listener is still attached.
            if (user.getId() == UserManager.getInstance().getUserId())
                findViewById(R.id.headline_detail_gz_root_txt_id).setVisibility(View.GONE);
            findViewById(R.id.headline_detail_gz_root_txt_id).setOnClickListener(this);
            findViewById(R.id.headline_gz_txt_root_id).setOnClickListener(this);
        }
    }

    private void shareAsPoster() {
        // The capture is scaled to fit within 905 x 1002 before the article is checked.
        Bitmap topBitmap = scaleBitmap(captureTopView(), 905, 1002);
        NewsItem data = (NewsItem) webView.getTag();
        if (data == null || data.getShare() == null) return;
        // The QR code encodes the share link at size 200. The file name is the title, the current
        // time as yyyyMMddhhmm, then ".png".
        Bitmap qrCodeBitmap = QrCodeUtils.createQrCode(data.getShare().getLink(), 200);
        Bitmap bgBitmap = loadBackgroundBitmap();
        saveBitmap(mergePosterBitmaps(bgBitmap, topBitmap, qrCodeBitmap),
                data.getTitle() + AppUtils.formatCurrentDate("yyyyMMddhhmm") + ".png");
        // The three source bitmaps are recycled after the merge has drawn them into the new
        // bitmap; the merged bitmap is not recycled here.
        topBitmap.recycle();
        qrCodeBitmap.recycle();
        bgBitmap.recycle();
    }

    private Bitmap scaleBitmap(Bitmap origin, int newWidth, int newHeight) {
        int height = origin.getHeight();
        int width = origin.getWidth();
        // The smaller of the two ratios is used for both axes, so the result fits inside the box
        // and keeps its aspect. A 1080 x 1500 origin into 905 x 1002 takes min(0.668, 0.838) =
        // 0.668, giving about 721 x 1002.
        float scale1 = (float) newHeight / height;
        float scale = Math.min(scale1, (float) newWidth / width);
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        return Bitmap.createBitmap(origin, 0, 0, width, height, matrix, true);
    }

    @Override
    protected void onEmptyLayoutClick() {
        // Refetches the article before the base handling. initViews and onPermissionGranted also
        // go through here to start a load.
        requestData();
        super.onEmptyLayoutClick();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.news_detail_app_new_layout;
    }

    @Override
    protected String getTitleText() {
        // Returns null for the title text.
        return null;
    }

    protected void loadCommentsData() {
        // The URL is commentListUrl + contentType + "/" + id + "/5-1". With contentType set in
        // initViews and id 42, it ends in "/42/5-1". A missing id extra becomes 0.
        int newsId = getIntent().getIntExtra("id", 0);
        String api = ApiUrls2.commentListUrl + contentType + "/" + newsId + "/5-1";
        requestComments(api);
    }

    protected void requestComments(String api) {
        RxHttp.get(api)
                .toObservableResponseList(Comment.class)
                .to(RxLife.toMain(this))
                .subscribe(this::onCommentsLoaded, this::onCommentsError);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // contentType and sourceType are in place before the base class initialisation runs.
        contentType = ChannelType.News.getIndex() + "";
        sourceType = "news";
        super.initViews(savedInstanceState);
        scrollLayout = findView(R.id.scroll_root_id);
        // Starts the first article request once the views exist.
        onEmptyLayoutClick();
    }

    public Bitmap captureTopView() {
        View topView = rootView.findViewById(R.id.detail_top_root);
        // Height is the screen height minus the status bar and two space_45 bars. For example,
        // 2340 - 80 - 2 x 135 = 1990 pixels. The view must already be laid out, since createBitmap
        // rejects a zero width or height.
        int topH = AppUtils.getScreenHeight() - NetworkUtils3.getStatusBarHeightByReflection();
        int titleBarH = getResources().getDimensionPixelOffset(R.dimen.space_45);
        Bitmap screenShot = Bitmap.createBitmap(topView.getWidth(), topH - titleBarH * 2, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(screenShot);
        topView.draw(canvas);
        return screenShot;
    }

    @Override
    public void click(View v) {
        // Rapid repeat clicks are dropped before any branch runs. Branches that return early also
        // skip super.click.
        if (!ClickGuard.canClick()) return;
        int viewId = v.getId();
        if (viewId == R.id.comment_click_id) {
            // replyTo 0 marks a top-level comment; onCommentClick sets it to a comment id for
            // replies.
            replyTo = 0;
            // A true tag on the comment button disables commenting for this article.
            if (v.getTag() != null && (boolean) v.getTag()) {
                ToastHelper.getInstance().show("本稿件不支持点评");
                return;
            }
            showCommentDialog();
        } else if (viewId == R.id.comment_zan_id) {
            if (webView.getTag() == null) return;
            NewsItem data = (NewsItem) webView.getTag();
            // The praise analytics event is sent before the already-liked check, so it fires on
            // every tap.
            if (data.getShare() != null)
                analyticsPraise(data.getShare().getNews_id(), data.getShare().getLink());
            if (isLiked) {
                ToastHelper.getInstance().show("已赞");
                return;
            }
            int articleId = getIntent().getIntExtra("id", 0);
            String requestURL = ApiUrls2.newsUrl + articleId + "/like";
            // Request code 1 identifies the like request; the +1 animation is shown without
            // waiting for the response.
            sendRequest(requestURL, HttpMethod.GET, 1);
            if (goodView == null) {
                goodView = new GoodView(this);
            }
            goodView.setText("+1", getResources().getColor(R.color.news_like_color), 12);
            goodView.show(v);
        } else if (viewId == R.id.comment_fx_id || viewId == R.id.detail_more_click_id
                || viewId == R.id.detail_center_top_shape_id) {
            if (webView.getTag() == null) return;
            NewsItem data = (NewsItem) webView.getTag();
            // With share data the dialog gets the "1-1-1" source key and a share analytics event.
            // Without it the shorter overload is used. The share request with code 2 is sent
            // either way.
            if (data.getShare() != null) {
                final String source_key = "1-1-1";
                showShareDialog(data.getShare(), true, true, source_key, null);
                onShareResult(data.getShare().getNews_id(), data.getShare().getLink());
            } else {
                showShareDialog(data.getShare(), true, true);
            }
            int articleId = getIntent().getIntExtra("id", 0);
            String requestURL = ApiUrls2.newsUrl + articleId + "/Share";
            sendRequest(requestURL, HttpMethod.GET, 2);
        } else if (viewId == R.id.comment_sc_id) {
            if (webView.getTag() == null) return;
            // The "delete" extra is inverted and passed to saveRecord.
            boolean isDel = getIntent().getBooleanExtra("delete", false);
            NewsItem data = (NewsItem) webView.getTag();
            // saveRecord gets the id, title, news channel index, release time, the inverted flag,
            // 0 and the video URL.
            saveRecord(data.getID(), data.getTitle(),
                    ChannelType.News.getIndex(), data.getReleaseTime(), !isDel, 0, data.getVideo());
        } else if (viewId == R.id.detail_comment_not_id) {
            Intent intent = new Intent();
            intent.putExtra("type", 1);
            intent.putExtra("id", getIntent().getIntExtra("id", 0));
            startActivityWithIntent(intent, AllCommentActivity.class);
        } else if (viewId == R.id.comment_number_click_id) {
            // Tapping the comment count scrolls the layout to the comment recycler view.
            scrollToTop();
        } else if (viewId == R.id.headline_detail_gz_root_txt_id) {
            toggleFollow();
        } else if (viewId == R.id.headline_gz_txt_root_id) {
            if (webView.getTag() == null) return;
            NewsItem data = (NewsItem) webView.getTag();
            if (data != null && data.getUser() != null) {
                UserEntity user = data.getUser();
                Intent intent = new Intent();
                intent.putExtra("id", user.getId());
                startActivityWithIntent(intent, FreelyUserMainActivity.class);
            }
        } else if (viewId == R.id.shared_weixin) {
            if (webView.getTag() == null) return;
            NewsItem data = (NewsItem) webView.getTag();
            // The two share buttons pass share targets 0 and 3 to onItemSelected.
            if (data != null) onItemSelected(data.getShare(), 0);
        } else if (viewId == R.id.shared_friend) {
            if (webView.getTag() == null) return;
            NewsItem data = (NewsItem) webView.getTag();
            if (data != null) onItemSelected(data.getShare(), 3);
        }
        super.click(v);
    }

    @Override
    public void onPlayStateChanged(int progress) {
        // On value 3, a positive "seek" extra is applied once and then reset to 0, so later
        // reports of 3 do not seek again. The cached position for this URL is applied after it, so
        // a cached position wins when both exist.
        if (progress == 3) {
            long seek = getIntent().getLongExtra("seek", 0);
            if (seek > 0) {
                videoView.seekTo(seek);
                getIntent().putExtra("seek", 0L);
            }
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            long ret = PlayPositionCache.getInstance().getPosition(videoController.getV_url());
            if (ret > 0) {
                videoView.seekTo(ret);
            }
        } else if (progress == 5) {
            // On value 5, the screen may sleep again and the cached position for this URL is
            // dropped.
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            PlayPositionCache.getInstance().removePosition(videoController.getV_url());
        }
    }

    @Override
    public void onPermissionGranted() {
        // Playback stops, and resetting firstLoad and pageNumber to 1 makes the next
        // buildCommentList clear the adapter before adding rows.
        if (videoView != null) {
            videoView.stopPlayback();
        }
        firstLoad = true;
        pageNumber = 1;
        onEmptyLayoutClick();
        scrollLayout.scrollTo(0, 0);
    }

    protected void buildCommentList(ArticleStats dataPack) {
        // The title row has type 1, the "more" row type 3 and the recommendation row type 4. The
        // adapter relies on these values to pick row layouts.
        NewsArticle titleItem = new NewsArticle();
        titleItem.setGtype(1);
        List<NewsArticle> itemList;
        if (dataPack != null) {
            if (dataPack.getComments() != null) {
                titleItem.setCommentCount(dataPack.getComments().size());
            }
            itemList = convertToComments(dataPack.getComments());
            // A page of at least 5 comments asks updateRemaining(5) for the rest. If
            // remainingComments is then 12, a row "点击查看更多评论(12)" is appended; if it is 0,
            // noMoreComments is set instead.
            if (dataPack.getComments() != null && dataPack.getComments().size() >= 5) {
                updateRemaining(5);
                if (remainingComments > 0) {
                    NewsArticle moreItem = new NewsArticle();
                    moreItem.setGtype(3);
                    moreItem.setTitle(String.format("点击查看更多评论(%d)", remainingComments));
                    itemList.add(moreItem);
                } else {
                    noMoreComments = true;
                }
            } else if (dataPack.getComments() != null && dataPack.getCommentCount() < 5 && dataPack.getCommentCount() > 0) {
                noMoreComments = true;
            }
        } else {
            itemList = new ArrayList<>();
        }
        if (!commentDisabled) {
            // The title row is inserted at index 0 ahead of the comments, while the recommendation
            // row goes last.
            itemList.add(0, titleItem);
        }
        if (!recommendDisabled) {
            NewsArticle recItem = new NewsArticle();
            recItem.setGtype(4);
            itemList.add(recItem);
        }
        // Only the first load after a fresh request clears old rows; later pages append.
        if (firstLoad)
            adapter.clearData();
        adapter.addData(itemList);
        firstLoad = false;
        bindScrollListener();
    }

    protected void bindNewsMeta() {
        if (webView == null || webView.getTag() == null || isFinishing())
            return;
        NewsItem data = (NewsItem) webView.getTag();
        // "type", "time" and "title" are written to this activity's own intent. onCommentItemClick
        // later reads "title" back from it.
        getIntent().putExtra("type", 2);
        String time1 = AppUtils.formatIsoDate(data.getReleaseTime(), "yyyy年MM月dd日");
        getIntent().putExtra("time", time1);
        TextView titleText = rootView.findViewById(R.id.news_detail_tth_title_id);
        TextView sourceText = rootView.findViewById(R.id.source);
        String manufacturerName = Build.MANUFACTURER;
        // The custom selection callback is installed only when the manufacturer name is non-empty,
        // does not end with the excluded string and AppHelper.isOhosDevice() is false.
        if (!StringUtils2.isEmpty(manufacturerName) && !manufacturerName.endsWith("xiaomi")
                && !AppHelper.isOhosDevice())
            titleText.setCustomSelectionActionModeCallback(new NewsDetailActionModeCallback(titleText));
        TextView timeText = rootView.findViewById(R.id.headling_detail_tth_name_id);
        if (titleText == null) return;
        String matchs = data.getReleaseTime();
        String timeStr = "";
        if (!StringUtils2.isEmpty(matchs)) {
            // The release time is read as seconds and multiplied by 1000 for formatting.
            long ts = Long.valueOf(matchs) * 1000;
            timeStr = AppUtils.reformatDate(AppUtils.formatTimestamp(ts), "yyyy-MM-dd HH:mm");
        }
        // start marks where the source text ends, so only the tags are coloured. With source
        // "Daily" and tags "a,b", the text is "Daily  a b", coloured from index 5.
        int start = 0;
        StringBuilder stringBuilder = new StringBuilder();
        if (!StringUtils2.isEmpty(data.getSource())) {
            stringBuilder.append(data.getSource());
            start = data.getSource().length();
        }
        int[] screenSize = AppHelper.getScreenSize();
        int constraw = screenSize[0] - getResources().getDimensionPixelOffset(R.dimen.space_18) * 2;
        String tag = data.getTag();
        if (!StringUtils2.isEmpty(tag)) {
            String[] split = tag.split(",");
            ArrayList<String> tagList = new ArrayList<>(Arrays.asList(split));
            if (!tagList.isEmpty()) {
                // Each tag is measured against the text so far. If adding it with its separator
                // would add a line, a newline is inserted instead of the separator, so the tag
                // starts on its own line rather than breaking. The first tag uses two spaces and
                // later tags use one.
                for (int idx = 0; idx < tagList.size(); idx++) {
                    StringBuilder result = new StringBuilder(stringBuilder);
                    int line = TextLayoutUtils.getLineCount(result.toString(), sourceText.getPaint(), constraw);
                    String blank = "  ";
                    int linet = TextLayoutUtils.getLineCount(result.append(idx == 0 ? blank : " ").append(tagList.get(idx)).toString(),
                            sourceText.getPaint(), constraw);
                    // 追加标签后行数增加则换行显示
                    if (linet > line) {
                        stringBuilder.append("\n");
                    } else {
                        blank = idx == 0 ? blank : " ";
                        stringBuilder.append(blank);
                    }
                    stringBuilder.append(tagList.get(idx));
                }
            }
        }

        String text = stringBuilder.toString();
        if (!StringUtils2.isEmpty(text)) {
            SpannableStringBuilder builder = new SpannableStringBuilder(text);
            builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.app_dominant_color)),
                    start, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            sourceText.setText(builder);
            sourceText.setVisibility(View.VISIBLE);
        }
        titleText.setText(data.getTitle());

        timeText.setText(timeStr);
        getIntent().putExtra("title", data.getTitle());
        // Reports whether a collect record exists for this article with the news channel index.
        sendRefreshEvent(0, hasRecord(data.getID(),
                ChannelType.News.getIndex()));
        // The read-aloud area follows the article's readable flag.
        showMp3Root(data.getReadable());
    }

    @Override
    protected void bindClickListeners() {
        // rootView and webView are looked up before delegating to super.bindClickListeners.
        rootView = findView(R.id.detail_top_root);
        webView = rootView.findViewById(R.id.app_include_webview_id);
        rootView.findViewById(R.id.detail_center_top_shape_id).setOnClickListener(this);
        super.bindClickListeners();
    }

    @Override
    public void finish() {
        super.finish();
        // After super.finish, the leave event is sent with true to pair with the entry event sent
        // in bindNewsData.
        if (webView != null && webView.getTag() != null) {
            NewsItem data = (NewsItem) webView.getTag();
            if (data != null && data.getShare() != null) {
                analyticsEnterLeave(data.getShare().getNews_id(), data.getShare().getLink(), true);
            }
        }
    }

    @Override
    public void onContentReady() {
        super.onContentReady();
        // Logs the web content height against the view height when the page has loaded.
        Logger.debug("pageOnFinish--" + webView.getContentHeight() + "--" + webView.getHeight());
    }

    @Override
    public void onBufferChanged(int progress) {
    }

    @Override
    public void onProgress(int position) {
        super.onProgress(position);
        // Each progress callback asks the scroll layout to re-check its children while the page is
        // still loading.
        scrollLayout.checkLayoutChange();
    }

    @Override
    public void onPageStart() {
    }

    @Override
    protected void onAdEnabled() {
        // Top and bottom ads use the "news_content_top" and "NewsBottom" spaces.
        loadTopAdverts("news_content_top");
        loadBottomAdverts("NewsBottom");
    }

    @Override
    protected void onCommentClick(Object data) {
        NewsArticle comment = (NewsArticle) data;
        // Comments without a user cannot be replied to and are ignored.
        if (comment.getUser() == null)
            return;
        replyTo = comment.getId();
        showCommentDialog("回复 " + comment.getUser().getNick());
    }

    /**
     * When a video view exists, the activity closes only if the video view's onBackPressed() returns false.
     */
    @Override
    public void onBackPressed() {
        if (videoView != null) {
            if (!videoView.onBackPressed()) {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // videoController is always set alongside videoView, so the cached position for this URL
        // can be removed before the player is released.
        if (videoView != null) {
            PlayPositionCache.getInstance().removePosition(videoController.getV_url());
            videoView.release();
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final PhotoItem event) {
        // The event's position field is used as an action code. The capture and toast actions
        // return without reaching super; the pause, finish and unmatched codes fall through to it.
        int action = event.position;
        if (action == 9056) {
            if (!UserManager.getInstance().isLogin()) {
                openLoginActivity();
                return;
            }
            if (!skipActivitiesForPrivModel(1))
                return;

            // Login is required and skipActivitiesForPrivModel(1) must return true. The capture then
            // runs one second later on the main thread, not inside this handler.
            rootView.postDelayed(this::showUploadingAndCapture, 1000);
            return;
        } else if (action == 9057) {
            // The event's data is cast to String and shown as the toast text.
            String msg = (String) event.getData();
            ToastHelper.getInstance().show(msg);
            return;
        } else if (action == 9048) {
            // Pausing is skipped when the article has no video.
            if (videoView != null) videoView.pause();
        } else if (action == 9074) {
            finish();
        }
        super.onEventMainThread(event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Playback follows the activity lifecycle: paused here and resumed in onResume when a
        // player exists.
        if (videoView != null)
            videoView.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (videoView != null)
            videoView.resume();
    }

    @Override
    protected void onCommentItemClick(Object data) {
        // Forwards the clicked comment with the article id, title, share data, release time and
        // "delete" flag to the comment view. The "title" extra was written earlier by
        // bindNewsMeta.
        NewsItem articles = (NewsItem) webView.getTag();
        Intent intent = new Intent();
        intent.putExtra("_data", (Serializable) data);
        intent.putExtra("id", getIntent().getIntExtra("id", 0));
        intent.putExtra("title", getIntent().getStringExtra("title"));
        intent.putExtra("c_type", contentType);
        intent.putExtra("share", articles.getShare());
        intent.putExtra("time", articles.getReleaseTime());
        intent.putExtra("f_type", ChannelType.News.getIndex());
        intent.putExtra("delete", getIntent().getBooleanExtra("delete", false));
        intent.putExtra("s_url", ApiUrls2.newsUrl);
        intent.putExtra("s_type", 2);
        startActivityWithIntent(intent, CommentNewsViewActivity.class);
    }

    @Override
    protected void scrollToTop() {
        // Scrolls so the comment recycler view is in view, used by the comment-count button.
        scrollLayout.scrollToChild(recyclerView);
    }

    @Override
    protected void requestData() {
        // Success goes to bindNewsData and failure to showError, both on the main thread. A
        // missing id extra requests newsPath + 0.
        RxHttp.get(ApiUrls.newsPath + getIntent().getIntExtra("id", 0))
                .toObservableResponse(NewsItem.class)
                .to(RxLife.toMain(this))
                .subscribe(this::bindNewsData, this::showError);
    }

    @Override
    protected void onFollowChanged(HttpMethod method) {
        // Every method except DELETE counts as now following.
        boolean isFollow = method != HttpMethod.DELETE;
        if (webView == null) return;
        if (webView.getTag() != null) {
            NewsItem data = (NewsItem) webView.getTag();
            // The bound article's author is updated too, so later reads of the cached article see
            // the new state.
            data.getUser().setHasFollow(isFollow);
        }
        updateFollowButton(isFollow);
    }

    @Override
    protected void onCommentSent(String content) {
        // cacheKeyPrefix is set before the base class handles the sent comment.
        cacheKeyPrefix = contentType + "/";
        super.onCommentSent(content);
        if (webView == null) return;
        NewsItem data = (NewsItem) webView.getTag();
        if (data.getShare() != null) {
            analyticsComment(data.getShare().getNews_id(), data.getShare().getLink(), content);
        }
    }

    @Override
    protected void onFollowLoaded(UserFollowState state) {
        // A null state leaves the follow button and its tag unchanged, so toggleFollow keeps
        // ignoring clicks.
        if (state != null) {
            updateFollowButton(state.getState());
        }
    }

    @Override
    protected void onCommentListLoaded(CommentCountInfo dt) {
        super.onCommentListLoaded(dt);
        if (dt != null) {
            if (webView != null && webView.getTag() != null) {
                NewsItem data = (NewsItem) webView.getTag();
                // The counts are copied into the bound article before the read count and badge are
                // updated.
                data.setCommentCount(dt.getCommentCount());
                data.setLikeCount(dt.getHots());
            }
            updateReadCount(dt.getView());
            updateCommentCount(dt.getCommentCount());
            // The first comment page is requested only after the counts have arrived, so
            // buildCommentList never runs before this point on first load.
            loadCommentsData();
        }
    }
}
