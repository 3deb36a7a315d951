/*
 * Bottom dialog that lists share targets and extra actions, plus optional posters, and sends the
 * configured title, text, link and image through ShareHelper. onCreateView inflates and styles the
 * window, then onActivityCreated runs init, which reads the poster and flag fields once to build
 * the item list. A tapped item closes the dialog and is dispatched by its numeric type, and each
 * share builds fresh content from the current fields. ShareSDK results arrive through the listener
 * methods and are posted to a main-thread Handler, and a 404 image error is retried with the app
 * logo.
 */
package com.app.ui.shared;

import app.poster.adapter.PosterAdapter;
import app.poster.adapter.ShareContent;
import app.poster.adapter.ShareHelper;
import app.poster.adapter.ShareItem;
import app.poster.adapter.ShareItemAdapter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.app.ThisAppApplication;
import com.app.ui.activity.BaseActivity;
import com.app.ui.activity.special.MelneFenSpecialDetailActivity;
import com.app.ui.activity.user.UserFeedBackActivity;
import com.app.ui.fragment.dialog.DialogBaseFragment;
import com.app.ui.fragment.dialog.NewsPosterDialog;
import com.melnefen.wmjx.R;
import com.quick.qt.analytics.android.sdk.QtDataInstrumented;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.util2.AppHelper;
import util.StringUtils2;
import app.util2.ToastHelper;

import app.update.AppUpdateInfo;

import model.ShareModel;

import app.analytics.ClickTracker;

import app.core.KtUtilsKt;

import decoration.ListItemDecoration;

import me.jingbin.library.ByRecyclerView;

import org.greenrobot.eventbus.EventBus;

import app.util2.PhotoItem;

/**
 * 自定义分享
 */
public class CustomSharedDialog extends DialogBaseFragment implements PlatformActionListener, View.OnClickListener {
    private TextView cancelView;


    private ShareItemAdapter shareItemAdapter;
    private PosterAdapter posterAdapter;

    /**
     * Poster image URLs; when the list is non-empty, init fills the poster row from them.
     */
    private ArrayList<String> posterImages;

    private ByRecyclerView shareRecyclerView;
    private ByRecyclerView posterRecyclerView;

    private View rootView;

    /**
     * Routes each tap in the share row to onShareItemClick with the tapped position.
     */
    private void bindShareItemClick() {
        shareRecyclerView.setOnItemClickListener((view, position) -> onShareItemClick(view, position));
    }

    /**
     * Opens the poster as a separate dialog on the activity's fragment manager, tagged "poster".
     */
    private void showPosterDialog(String posterUrl) {
        NewsPosterDialog newsPosterDialog = new NewsPosterDialog();
        newsPosterDialog.setImageUrl(posterUrl);
        newsPosterDialog.show(getActivity().getSupportFragmentManager(), "poster");
    }

    private String smallImageUrl;
    private String largeImageUrl;
    /**
     * Called by the refresh item (type 306); when it is not set, that item does nothing.
     */
    private RefreshListener refreshListener;
    /**
     * 是否刷新
     */
    private boolean refreshEnabled = false;
    /**
     * 是否显示投诉建议
     */
    private boolean feedbackEnabled = true;
    /**
     * 是否可以分享
     */
    private boolean sharingEnabled;
    /**
     * 标题
     */
    private String titleText = "";
    /**
     * 分享标题
     */
    private String shareTitle = "";
    /**
     * Shared as the text body; when it is empty, fallbackText is used instead.
     */
    private String webUrl = "";
    /**
     * 文字的链接
     */
    private String link = "";
    /**
     * Used by buildShareAction as the text and the URL when webUrl or link is empty.
     */
    private String fallbackText = "";
    private String fallbackUrl = "";
    /**
     * 图片URI
     */
    private String posterUrl;
    private int spareWhat = 4;
    /**
     * 分享完成
     */
    private int completeWhat = 1;
    /**
     * 取消分享
     */
    private int cancelWhat = 2;
    /**
     * 分享错误
     */
    private int errorWhat = 3;
    /**
     * 是否显示海报
     */
    private boolean posterVisible;
    /**
     * 来源id
     */
    private String sourceId;
    /**
     * 来源类型
     */
    private int sourceType;

    /**
     * Lets the host react to the refresh item.
     */
    public interface RefreshListener {
        void onRefresh();
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }

    public void setRefreshListener(RefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    public void setBanners(ArrayList<String> banners) {
        posterImages = banners;
    }

    public void setSmallImageUrl(String smallImageUrl) {
        this.smallImageUrl = smallImageUrl;
    }

    /**
     * Only init reads these flags, so a call made after the views are built does not change the
     * list.
     */
    public void setRefreshAndFeedback(boolean refresh, boolean feedback) {
        refreshEnabled = refresh;
        feedbackEnabled = feedback;
    }


    /**
     * Copies the small and large image URLs and the banners from the model. The title is replaced
     * only when the model's title is non-empty, and a null model changes nothing.
     */
    public void setShareInfo(ShareModel shareModel) {
        if (shareModel != null) {
            smallImageUrl = shareModel.getSmall();
            largeImageUrl = shareModel.getLarge();
            if (!StringUtils2.isEmpty(shareModel.getTitle())) {
                shareTitle = shareModel.getTitle();
                titleText = shareModel.getTitle();
            }
            setBanners(shareModel.getBanners());
        }
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
        titleText = shareTitle;
    }

    /**
     * Writes the same two fields as setShareTitle, so whichever of the two is called last sets
     * both the share title and the title text.
     */
    public void setShareContent(String shareContent) {
        this.shareTitle = shareContent;
        titleText = shareContent;
    }

    /**
     * An empty URL is ignored and keeps any earlier link. Otherwise the stored link is the URL
     * after appendAppParams, and that value is what both sharing and the copy item use.
     */
    public void setLink(String url) {
        if (StringUtils2.isEmpty(url)) {
            return;
        }
        link = KtUtilsKt.appendAppParams(url);
    }

    public void setSharingEnabled(boolean sharingEnabled) {
        this.sharingEnabled = sharingEnabled;
    }

    public void setPosterVisible(boolean posterVisible) {
        this.posterVisible = posterVisible;
    }

    public void setPosterUrl(String posterUrl) {
        this.posterUrl = posterUrl;
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        init();
    }

    /**
     * Notified on the main thread after a share completes.
     */
    private ShareListener shareListener;

    public interface ShareListener {
        void onShareComplete();
    }

    public void setShareListener(ShareListener shareListener) {
        this.shareListener = shareListener;
    }


    /**
     * Builds the share row and, when posters exist, the poster row. The order is WeChat, Moments,
     * Weibo, QQ, QZone, copy link, refresh and feedback, each added only when its boolean resource
     * or flag is true. The number set on each item is the type that onShareItemClick and onError
     * dispatch on.
     */
    private void init() {
        shareRecyclerView = rootView.findViewById(R.id.sheared_recy_id);
        // Makes the horizontal share row as wide as the screen.
        shareRecyclerView.getLayoutParams().width = AppHelper.getScreenSize()[0];

        shareRecyclerView.setLoadMoreEnabled(false);
        shareRecyclerView.setRefreshEnabled(false);


        shareItemAdapter = new ShareItemAdapter();

        List<ShareItem> shareItemList = new ArrayList<>();

        boolean posterSwitch = getResources().getBoolean(R.bool.app_poster_visable);
        // The poster title and row become visible only when the resource switch is on,
        // posterVisible is true and posterImages is non-empty.
        if (posterSwitch && posterVisible) {
            if (posterImages != null && posterImages.size() > 0) {
                rootView.findViewById(R.id.poster_title_id).setVisibility(View.VISIBLE);
                rootView.findViewById(R.id.poster_root_id).setVisibility(View.VISIBLE);
            }
        }

        boolean qq = getResources().getBoolean(R.bool.Qq);
        boolean qzone = getResources().getBoolean(R.bool.QZone);
        boolean wechat = getResources().getBoolean(R.bool.Wechat);
        boolean wechatMoments = getResources().getBoolean(R.bool.WechatMoments);
        boolean sinaWeibo = getResources().getBoolean(R.bool.SinaWeibo);
        boolean copy = getResources().getBoolean(R.bool.Copy);


        if (wechat) {
            ShareItem shareItem = new ShareItem();
            shareItem.setIcon(R.drawable.user_shared_wx_icon);
            shareItem.setName("微信");
            shareItem.setPlatformType(302);
            shareItemList.add(shareItem);
        }
        if (wechatMoments) {
            ShareItem shareItem = new ShareItem();
            shareItem.setIcon(R.drawable.user_login_wxfriend_icon);
            shareItem.setName("朋友圈");
            shareItem.setPlatformType(303);
            shareItemList.add(shareItem);
        }
        if (sinaWeibo) {
            ShareItem shareItem = new ShareItem();
            shareItem.setIcon(R.drawable.user_login_sina_icon);
            shareItem.setName("微博");
            shareItem.setPlatformType(309);
            shareItemList.add(shareItem);
        }
        if (qq) {
            ShareItem shareItem = new ShareItem();
            shareItem.setIcon(R.drawable.user_shared_qq_icon);
            shareItem.setName("QQ好友");
            shareItem.setPlatformType(304);
            shareItemList.add(shareItem);
        }
        if (qzone) {
            ShareItem shareItem = new ShareItem();
            shareItem.setIcon(R.drawable.user_login_qqzone_icon);
            shareItem.setName("QQ空间");
            shareItem.setPlatformType(305);
            shareItemList.add(shareItem);
        }
        if (copy) {
            ShareItem shareItem = new ShareItem();
            shareItem.setIcon(R.drawable.user_login_copy_icon);
            shareItem.setName("复制链接");
            shareItem.setPlatformType(310);
            shareItemList.add(shareItem);
        }

        if (refreshEnabled) {
            ShareItem shareItem = new ShareItem();
            shareItem.setIcon(R.drawable.user_login_refresh_icon);
            shareItem.setName("刷新");
            shareItem.setPlatformType(306);
            shareItemList.add(shareItem);
        }
        if (feedbackEnabled) {
            ShareItem shareItem = new ShareItem();
            shareItem.setIcon(R.drawable.user_login_feedback_icon);
            shareItem.setName("投诉建议");
            shareItem.setPlatformType(307);
            shareItemList.add(shareItem);
        }

        LinearLayoutManager shareLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        shareRecyclerView.setLayoutManager(shareLayoutManager);
        shareRecyclerView.setAdapter(shareItemAdapter);
        shareItemAdapter.setNewData(shareItemList);

        rootView.findViewById(R.id.repost_id).setOnClickListener(this);

        cancelView = rootView.findViewById(R.id.shared_cancal_id);
        cancelView.setOnClickListener(this);

        bindShareItemClick();

        // The poster row is filled whenever posterImages is non-empty, even if the checks above
        // left it hidden.
        if (posterImages != null && posterImages.size() > 0) {
            posterRecyclerView = rootView.findViewById(R.id.poster_root_id);
            ListItemDecoration itemDecoration = new ListItemDecoration(getActivity(), 0);
            // Posters are separated by a transparent gap of 36.
            itemDecoration.setDivider(R.color.transparent, 36, 0, 0);
            posterRecyclerView.addItemDecoration(itemDecoration);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
            posterRecyclerView.setLayoutManager(layoutManager);
            posterAdapter = new PosterAdapter(R.layout.poster_list_layout);
            posterRecyclerView.setAdapter(posterAdapter);
            posterRecyclerView.setOnItemClickListener((view, position) -> onPosterItemClick(view, position));
            if (posterImages != null) {
                posterAdapter.setNewData(posterImages);
            }
        }
    }

    /**
     * Builds the ShareHelper for one share from the fields as they are at call time, which is why
     * onError can change posterUrl and then call a share method again. The image comes from
     * posterUrl, else from the first stored AppUpdateInfo logo, else from a cached copy of the
     * bundled app icon.
     */
    private ShareHelper buildShareAction() {
        ShareContent bean = new ShareContent();
        String imagePath = null;
        if (!StringUtils2.isEmpty(posterUrl)) {
            if (posterUrl.contains("file://")) {
                bean.setImagePath(posterUrl.replace("file://", ""));
                bean.setImageData(BitmapFactory.decodeFile(posterUrl.replace("file://", "")));
                bean.setShareType(2);
            } else {
                bean.setImageUrl(posterUrl);
            }
        } else {
            String appIcon = null;
            // Only the first stored update record's logo is used, and a relative path gets the
            // host prepended.
            List<AppUpdateInfo> appUpdateInfoList = ThisAppApplication.getDatabase().findAll(AppUpdateInfo.class);
            if (appUpdateInfoList != null && !appUpdateInfoList.isEmpty()) {
                appIcon = appUpdateInfoList.get(0).getLogo();
            }
            if (!StringUtils2.isEmpty(appIcon)) {
                bean.setImageUrl(AppHelper.prependHostIfRelative(appIcon));
            } else {
                // 没有可用的图标地址时，使用缓存目录中的本地应用图标
                File file = new File(getActivity().getCacheDir() + File.separator + "app_icon.png");
                // The icon file is written once from the bundled drawable and reused on later
                // shares; the bitmap is recycled after saving.
                if (!file.exists()) {
                    Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.app_icon);
                    AppHelper.saveBitmapJpeg(bitmap, file.getPath());
                    bitmap.recycle();
                }
                imagePath = file.getPath();
                bean.setImagePath(imagePath);
                bean.setImageData(BitmapFactory.decodeFile(imagePath));

            }
        }

        // The text body is webUrl, or fallbackText when webUrl is empty.
        if (StringUtils2.isEmpty(webUrl)) {
            bean.setText(fallbackText);
        } else {
            bean.setText(webUrl);
        }

        bean.setTitle(titleText);

        // The target URL is link, or fallbackUrl when link is empty.
        if (!StringUtils2.isEmpty(link)) {
            bean.setUrl(link);
        } else {
            bean.setUrl(fallbackUrl);
        }

        // 只有图片时按图片分享
        if (!StringUtils2.isEmpty(posterUrl) && StringUtils2.isEmpty(titleText)
                && StringUtils2.isEmpty(link) && StringUtils2.isEmpty(webUrl)) {
            bean.setShareType(2);
        }

        ShareHelper getHelper = new ShareHelper(getContext());
        getHelper.setShareContent(bean);
        // This dialog receives the ShareSDK callbacks for every share it builds.
        getHelper.setActionListener(this);

        return getHelper;
    }

    /**
     * Handles the result codes on the main looper, so the toast and shareListener run on the main
     * thread whatever thread the platform callback used. Code 1 notifies shareListener, 2 shows a
     * cancel toast, 3 shows a failure toast, and any other code is ignored.
     */
    Handler shareHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message res) {
            switch (res.what) {
                case 1:
                    if (shareListener != null) {
                        shareListener.onShareComplete();
                    }
                    break;
                case 2:
                    ToastHelper.getInstance().show("取消分享");
                    break;
                case 3:
                    ToastHelper.getInstance().show("分享失败");
                    break;
                default:
                    break;
            }
            super.handleMessage(res);
        }
    };

    /**
     * Each share method builds a fresh helper and passes its own target index to
     * ShareHelper.share: 0 here, 3 for Moments, 1 for QQ, 4 for QZone and 2 for Weibo.
     */
    private void shareToWechat() {
        buildShareAction().share(0);
    }

    private void shareToWechatMoments() {
        buildShareAction().share(3);
    }

    private void shareToQq() {
        buildShareAction().share(1);
    }

    private void shareToQZone() {
        buildShareAction().share(4);
    }


    private void shareToSinaWeibo() {
        buildShareAction().share(2);
    }


    @Override
    public void onCancel(Platform platform, int action) {
        Message message = new Message();
        message.what = cancelWhat;
        shareHandler.sendMessage(message);
    }

    @Override
    @QtDataInstrumented
    public void onClick(View v) {
        // Only the repost button opens the special detail page, always with id 2261. Every click,
        // including the cancel button, then closes the dialog and is tracked.
        if (v.getId() == R.id.repost_id) {
            Intent intent = new Intent();
            intent.putExtra("id", 2261);
            ((BaseActivity) getActivity()).startActivityWithIntent(intent, MelneFenSpecialDetailActivity.class);
        }
        closeDialog();
        ClickTracker.trackClick(v);
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {
        Message message = new Message();
        message.what = completeWhat;
        shareHandler.sendMessage(message);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // The view is kept in rootView so that init can find its children later.
        rootView = inflater.inflate(R.layout.shared_dialog, container, false);

        // The window has no title and a transparent background, sits at the bottom with the popup
        // animation, and closes on a touch outside.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        getDialog().setCanceledOnTouchOutside(true);

        Window window = getDialog().getWindow();
        window.setWindowAnimations(R.style.popupAnimation);
        window.setGravity(Gravity.BOTTOM);

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onError(Platform platform, int action, Throwable throwable) {
        try {
            // 图片地址返回 404 时改用应用图标重新分享
            if (action == Platform.ACTION_SHARE && !StringUtils2.isEmpty(throwable.getMessage()) && throwable.getMessage().contains("404")) {
                AppUpdateInfo update = null;
                List<AppUpdateInfo> appUpdateInfoList = ThisAppApplication.getDatabase().findAll(AppUpdateInfo.class);
                if (appUpdateInfoList != null && appUpdateInfoList.size() > 0) {
                    update = appUpdateInfoList.get(0);
                }
                String fallbackPoster = update != null ? AppHelper.prependBaseUrl(update.getLogo()) : null;
                // Giving up when the logo URL equals posterUrl prevents a loop: the retry has
                // already set posterUrl to the logo, so a second 404 ends here with a failure
                // toast.
                if (StringUtils2.isEmpty(fallbackPoster) || fallbackPoster.equals(posterUrl)) {
                    Message message = new Message();
                    message.what = errorWhat;
                    shareHandler.sendMessage(message);
                    return;
                }
                setPosterUrl(fallbackPoster);
                String name = platform.getName();
                // With no adapter or no platform name, nothing is retried or reported.
                if (shareItemAdapter != null && !StringUtils2.isEmpty(name)) {
                    if (name.equals("WechatMoments")) {
                        for (int i = 0; i < shareItemAdapter.getItemCount(); i++) {
                            if (shareItemAdapter.getItemData(i).getPlatformType() == 303) {
                                shareToWechatMoments();
                                break;
                            }
                        }
                    } else {
                        // Platform names map to item types: QQ to 304, QZone to 305, SinaWeibo to
                        // 309 and any other name to 302, the WeChat item. WechatMoments is handled
                        // above as 303.
                        int type = name.equals("QQ") ? 304 : name.equals("QZone") ? 305 : name.equals("SinaWeibo") ? 309 : 302;
                        // The retry runs only if that type is in the share list, so a platform
                        // left out by its resource flag is never retried. For example, a 404 from
                        // QZone with no QZone item ends with no retry and no toast.
                        for (int i = 0; i < shareItemAdapter.getItemCount(); i++) {
                            if (shareItemAdapter.getItemData(i).getPlatformType() == type) {
                                if (type == 304) {
                                    shareToQq();
                                } else if (type == 305) {
                                    shareToQZone();
                                } else if (type == 309) {
                                    shareToSinaWeibo();
                                } else {
                                    shareToWechat();
                                }
                                break;
                            }
                        }
                    }

                }

            } else {
                Message message = new Message();
                message.what = errorWhat;
                shareHandler.sendMessage(message);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Message message = new Message();
            message.what = errorWhat;
            shareHandler.sendMessage(message);
        }

    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void show(FragmentManager manager, String tag) {
        if (tag.contains(":")) {
            sourceId = tag.split(":")[1];
            sourceType = 1;
        }
        super.show(manager, tag);
    }

    public void closeDialog() {
        dismiss();
    }


    /**
     * Opens the tapped poster in its own dialog and closes this one.
     */
    private void onPosterItemClick(View view, int position) {
        String url = posterAdapter.getItemData(position);
        showPosterDialog(url);
        dismiss();
    }


    /**
     * The dialog closes before any action runs. Type 308 posts a PhotoItem event with position
     * 9056 on the EventBus, although init never adds an item of that type.
     */
    private void onShareItemClick(View view, int position) {
        closeDialog();
        ShareItem shareItem = shareItemAdapter.getItemData(position);
        switch (shareItem.getPlatformType()) {
            case 302:
                shareToWechat();
                break;
            case 303:
                shareToWechatMoments();
                break;
            case 304:
                shareToQq();
                break;
            case 305:
                shareToQZone();
                break;
            case 306:
                if (refreshListener != null) {
                    refreshListener.onRefresh();
                }
                break;
            case 307:
                ((BaseActivity) getActivity()).startActivityByClass(UserFeedBackActivity.class);
                break;
            case 308:
                EventBus.getDefault().post(new PhotoItem().setPosition(9056));
                break;
            case 309:
                shareToSinaWeibo();
                break;
            case 310:
                // Copies link, the value processed by setLink rather than fallbackUrl, and
                // confirms with a toast.
                AppHelper.copyToClipboard(link, getActivity());
                ToastHelper.getInstance().show("复制成功");
                break;
            default:
                break;
        }

    }

}
