/*
 * Shows a news image either as a poster or as a paper-style page with a QR code and date, and
 * saves it to the gallery or shares it. Tapping a share row calls saveAsync. That call gets a
 * bitmap off the main thread, writes it to the gallery or to posterFileName, and passes a status
 * to onSaveResult. Status -1 asks for storage permission and then retries, 2 shows a saved toast,
 * 1 shares the written file, and any other value only closes the dialog. Share outcomes arrive
 * through the PlatformActionListener methods and become toasts through shareHandler.
 */
package com.app.ui.fragment.dialog;

import app.poster.adapter.ShareContent;
import app.poster.adapter.ShareHelper;
import app.poster.adapter.ShareItem;
import app.poster.adapter.ShareItemAdapter;

import android.content.ContentValues;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import autodispose2.AutoDispose;
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider;

import qrcode.QrCodeUtils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.app.ThisAppApplication;
import com.app.ui.shared.CustomSharedDialog;
import com.lihang.ShadowLayout;
import com.hjq.permissions.XXPermissions;
import com.hjq.permissions.Permission;
import com.melnefen.paper.entity.NewsB;
import com.melnefen.wmjx.R;
import com.quick.qt.analytics.android.sdk.QtDataInstrumented;

import me.panpf.sketch.request.CancelCause;
import me.panpf.sketch.request.DownloadListener;
import me.panpf.sketch.request.DownloadResult;
import me.panpf.sketch.request.ErrorCause;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import loading.LoadingDialogHelper;

import app.util2.AppHelper;
import util.LunarDate;
import app.util2.NetworkUtils3;
import app.util2.PermissionHelper;
import app.util2.ToastHelper;

import app.analytics.ClickTracker;

import app.core.KtUtilsKt;

import me.jingbin.library.ByRecyclerView;
import me.panpf.sketch.Sketch;
import me.panpf.sketch.SketchImageView;

import me.panpf.sketch.cache.DiskCache;
import cache.MemoryCache;

import me.panpf.sketch.cache.DiskCache;

/**
 * 新闻海报对话框。
 */

public class NewsPosterDialog extends DialogBaseFragment implements View.OnClickListener, PlatformActionListener {
    /**
     * When true the page view (pagerroot) is shown and captured as a bitmap. When false the poster
     * image (poster_root_id) is shown and its bitmap is saved. Must be set before
     * onActivityCreated runs initView.
     */
    private boolean pagerMode;

    private ByRecyclerView recyclerView;
    private ShareItemAdapter adapter;

    View rootView;
    /**
     * setNews overwrites this with the news image, so whichever setter runs last wins.
     */
    private String imageUrl;

    private int fixedCode = 147;

    /**
     * initShareList replaces this with a full path in the app's external pictures directory.
     * Non-gallery saves write this file and createShareHelper reads it, so a share depends on a
     * save having written it first.
     */
    private String posterFileName = "new_hb1.png";

    /**
     * These message codes match the handler's cases 1, 2 and 3.
     */
    private int successWhat = 1;
    private int cancelWhat = 2;
    private int errorWhat = 3;
    private NewsB news;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called in onCreate, before the dialog is built, so the style applies to it.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.App_FullDialog);
    }

    /**
     * Turns share results into toasts on the main looper, whatever thread the platform listener
     * callbacks below run on. A message with any other what value shows nothing.
     */
    Handler shareHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message message) {
            int what = message.what;
            switch (what) {
                case 1:

                    ToastHelper.getInstance().show("分享成功");


                    break;
                case 2:
                    ToastHelper.getInstance().show("取消分享");


                    break;
                case 3:
                    ToastHelper.getInstance().show("分享失败");


                    break;
            }
            super.handleMessage(message);

        }
    };

    private void initShareList() {
        // The file name part matches the initial field value, but it now sits under the
        // app-specific pictures directory.
        posterFileName = getActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES) + File.separator + "new_hb1.png";

        recyclerView = (ByRecyclerView) rootView.findViewById(R.id.sheared_recy_id);

        ViewGroup.LayoutParams layoutParams = recyclerView.getLayoutParams();
        layoutParams.width = AppHelper.getScreenSize()[0];


        recyclerView.setLoadMoreEnabled(false);
        recyclerView.setRefreshEnabled(false);

        adapter = new ShareItemAdapter();
        // Each item pairs a label and an icon with a platform type number. setupShareItemClick
        // maps these numbers to a save mode and a share code, so a new item needs a matching case
        // there.
        List<ShareItem> shareItemList = new ArrayList<ShareItem>();

        ShareItem icon1 = new ShareItem();
        icon1.setIcon(R.drawable.user_login_save_icon);
        icon1.setName("下载");
        icon1.setPlatformType(310);
        shareItemList.add(icon1);

        ShareItem icon2 = new ShareItem();
        icon2.setIcon(R.drawable.user_shared_wx_icon);
        icon2.setName("微信");
        icon2.setPlatformType(302);
        shareItemList.add(icon2);

        ShareItem icon3 = new ShareItem();
        icon3.setIcon(R.drawable.user_login_wxfriend_icon);
        icon3.setName("朋友圈");
        icon3.setPlatformType(303);
        shareItemList.add(icon3);

        ShareItem icon4 = new ShareItem();
        icon4.setIcon(R.drawable.user_login_sina_icon);
        icon4.setName("微博");
        icon4.setPlatformType(309);
        shareItemList.add(icon4);

        ShareItem icon5 = new ShareItem();
        icon5.setIcon(R.drawable.user_shared_qq_icon);
        icon5.setName("QQ好友");
        icon5.setPlatformType(304);
        shareItemList.add(icon5);

        ShareItem icon6 = new ShareItem();
        icon6.setIcon(R.drawable.user_login_qqzone_icon);
        icon6.setName("QQ空间");
        icon6.setPlatformType(305);
        shareItemList.add(icon6);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
        adapter.setNewData(shareItemList);

        setupShareItemClick();
    }


    /**
     * A grant retries the gallery save. The banner shown by requestStoragePermission is hidden
     * whether or not permission was granted.
     */
    private void onPermissionResult(boolean granted) {
        if (granted) {
            saveAsync(true, -1);
        }
        rootView.findViewById(R.id.premission_id).setVisibility(View.GONE);
    }

    private void loadQrCode(ImageView codeImg) {
        // Runs from a post in showPagerView, after layout, so the width is measured rather than 0.
        // The QR code is square, with a side equal to that width, and carries the app icon as its
        // logo. It encodes a string built from the news item's paper id.
        final int codeSize = codeImg.getWidth();
        Bitmap logo = BitmapFactory.decodeResource(getResources(), R.drawable.app_icon);

        final Bitmap qrcode = QrCodeUtils.createQrCode("https://site.example/newspaper/?id=" + news.getPaper_id(), codeSize, logo);

        codeImg.setImageBitmap(qrcode);
    }

    /**
     * Runs on an io thread from saveAsync. Returns 0 when no bitmap is obtained or an exception is
     * thrown. Returns 1 after writing posterFileName. For a gallery save it returns whatever
     * saveToGallery returns: -1, 0 or 2.
     */
    private Integer saveBitmap(boolean savegallery, String imgUrl, Boolean granted, Integer code) throws Throwable {
        int status = 1;
        Bitmap texture = null;
        try {
            texture = loadBitmap();
            if (texture == null) {
                return 0;
            }
            if (savegallery) {
                status = saveToGallery(texture);
            } else {
                AppHelper.saveBitmapPng(texture, posterFileName, 100);
            }
        } catch (Exception e) {
            e.printStackTrace();
            status = 0;
        } finally {
            // Only pager-mode bitmaps are recycled, because captureShareView creates a new one
            // each time. In the other mode the bitmap can come from the image loader's memory
            // cache or from the image view's drawable, and both stay in use.
            if (texture != null && pagerMode) {
                texture.recycle();
            }
        }
        return status;
    }

    /**
     * Runs on the main thread. A status of -1 leaves the dialog open so the permission banner can
     * appear. Any other status closes the loading indicator and the dialog, and 0 does nothing
     * further.
     */
    private void onSaveResult(int code, Integer status) throws Throwable {
        if (status == -1) {
            //权限不足
            requestStoragePermission();
        } else {
            LoadingDialogHelper.dismissLoading();
            this.dismiss();

            if (status == 2) {
                ToastHelper.getInstance().show("保存成功！");
            } else if (status == 1) {
                //成功
                ShareHelper helper = createShareHelper();
                // code is the share code chosen in setupShareItemClick. The content shared is the
                // file that saveBitmap wrote.
                helper.share(code);
            }
        }
    }

    /**
     * A failure anywhere in the save pipeline only closes the loading indicator and the dialog,
     * with no message.
     */
    private void onSaveError(Throwable e) throws Throwable {
        LoadingDialogHelper.dismissLoading();
        this.dismiss();
    }

    /**
     * Centers the poster in the height left above the cancel bar. With a 1920 px screen, a 1323 px
     * poster and a 200 px bar, selfY = (1920 - 1323 - 200) / 2 = 198, which becomes the bottom
     * margin. When there is no room left, the margin stays as it was.
     */
    private void adjustPosterMargin(double height) {

        int selfY = (int) (AppHelper.getScreenSize()[1] - height - rootView.findViewById(R.id.cencal_root_id).getHeight()) / 2;
        if (selfY > 0) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rootView.findViewById(R.id.poster_root_id).getLayoutParams();
            layoutParams.bottomMargin = selfY;
            rootView.findViewById(R.id.poster_root_id).setLayoutParams(layoutParams);
        }

    }

    private void showPagerView() {

        Sketch.with(requireActivity()).download(imageUrl, new DownloadListener() {
            @Override
            public void onCompleted(@androidx.annotation.NonNull DownloadResult result) {
                DiskCache.Entry diskCache = result.getCacheEntry();

                if (diskCache != null) {
                    Bitmap bitmap = BitmapFactory.decodeFile(diskCache.getFile().getAbsolutePath());
                    int imgWidth = bitmap.getWidth();
                    int imgHeight = bitmap.getHeight();
                    // Keeps the image's aspect ratio at the width given by dimen_242dp,
                    // multiplying before dividing so integer division loses little. If that
                    // dimension is 726 px and the image is 1000 x 1500, the height is 726 * 1500 /
                    // 1000 = 1089 px.
                    int imageViewHeight = getResources().getDimensionPixelOffset(R.dimen.dimen_242dp) * imgHeight / imgWidth;

                    ShadowLayout shadowLayout = rootView.findViewById(R.id.bg);
                    ImageView image = rootView.findViewById(R.id.img);

                    ViewGroup.LayoutParams params = shadowLayout.getLayoutParams();
                    params.height = imageViewHeight;

                    shadowLayout.requestLayout();
                    image.setImageBitmap(bitmap);
                }

            }

            @Override
            public void onStarted() {

            }

            @Override
            public void onError(@androidx.annotation.NonNull ErrorCause cause) {

            }

            @Override
            public void onCanceled(@androidx.annotation.NonNull CancelCause cause) {

            }

        }).commit();

        ImageView codeImg = rootView.findViewById(R.id.code);


        // Posted so the QR size is read only after the view has been laid out.
        codeImg.post(() -> loadQrCode(codeImg));

        // paper_time must be in yyyy-MM-dd form. As their use below shows, indices 0, 1 and 2 hold
        // year, month and day.
        int[] date = AppHelper.splitDate(AppHelper.parseDate(news.getPaper_time(), "yyyy-MM-dd").getTime());
        LunarDate lunarDate = new LunarDate(date[0], date[1], date[2]);

        TextView lunarTv = rootView.findViewById(R.id.nl);
        TextView dayTv = rootView.findViewById(R.id.day);
        TextView yearTv = rootView.findViewById(R.id.year);
        // Day and month are padded to two digits, so day 5 shows as "05" and month 3 as
        // "<year>.03".
        String day = date[2] < 10 ? "0" + date[2] : date[2] + "";
        dayTv.setText(String.format("%s", day));
        yearTv.setText(String.format("%d.%s", date[0], date[1] < 10 ? "0" + date[1] : "" + date[1]));
        lunarTv.setText(String.format("农历%s%s", lunarDate.getMonthName(), lunarDate.getDayName()));
    }

    private void saveAsync(boolean isGallery, int sharePlatform) {
        // zip over three single-value sources emits exactly once. saveBitmap runs on an io thread
        // and the status is delivered on the main thread. AutoDispose ties the subscription to
        // this fragment's lifecycle.
        Observable.zip(Observable.just(imageUrl),
                Observable.just(isGallery),
                Observable.just(sharePlatform),
                (thumbUrl, granted, code) -> saveBitmap(isGallery, thumbUrl, granted, code))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(status -> onSaveResult(sharePlatform, status), throwable -> onSaveError(throwable));
    }

    /**
     * Inserts an empty MediaStore image row and writes the bitmap into it as PNG. Returns 2 on
     * success, -1 on SecurityException or FileNotFoundException, and 0 on other IO errors.
     * onSaveResult treats -1 as missing storage permission.
     */
    private int saveToGallery(Bitmap bitmap) {
        try {
            Uri url = getActivity().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
            try (OutputStream out = getActivity().getContentResolver().openOutputStream(url, "rw")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        } catch (SecurityException | FileNotFoundException e) {
            return -1;
        } catch (IOException e) {
            return 0;
        }
        return 2;
    }

    private Bitmap captureShareView() {

        View shareroot = rootView.findViewById(R.id.shareroot);

        // Needs shareroot to be laid out. A zero width or height makes createBitmap throw, and
        // loadBitmap turns that into null.
        Bitmap b = Bitmap.createBitmap(shareroot.getWidth(), shareroot.getHeight(), Bitmap.Config.ARGB_8888);

        shareroot.draw(new Canvas(b));

        return b;
    }


    /**
     * Sizes the poster at a 4:7 width-to-height ratio. On a 1080 x 1920 screen the ratio 0.5625 is
     * not above 0.75, so width = 756 and height = 1.75 * 756 = 1323. On a 1600 x 1200 screen the
     * ratio 1.33 gives height = 720 and width = 411.
     */
    private void layoutPoster() {

        double maxWidth = (double) AppHelper.getScreenSize()[0];
        double maxHeight = (double) AppHelper.getScreenSize()[1];

        double screenRatio = maxWidth / maxHeight;

        double imageHeight, imageWidth;
        if (screenRatio > 0.75) {
            // 宽高比 4:7，以屏幕高度为准
            imageHeight = maxHeight * 0.6;
            imageWidth = 0.5714285714285714 * imageHeight;
        } else {
            // 宽高比 4:7，以屏幕宽度为准
            imageWidth = maxWidth * 0.7;
            imageHeight = 1.75 * imageWidth;
        }

        int height = rootView.findViewById(R.id.image_id).getLayoutParams().height = (int) imageHeight;
        int widht = rootView.findViewById(R.id.image_id).getLayoutParams().width = (int) imageWidth;
        // The frame is space_6 larger than the image in both directions.
        rootView.findViewById(R.id.poster_root_id).getLayoutParams().height = height + getResources().getDimensionPixelOffset(R.dimen.space_6);
        rootView.findViewById(R.id.poster_root_id).getLayoutParams().width = widht + getResources().getDimensionPixelOffset(R.dimen.space_6);

        // Posted so the cancel bar's height is measured before the margin is computed.
        rootView.findViewById(R.id.poster_root_id).post(() -> adjustPosterMargin(imageHeight));

        ThisAppApplication.showImage(imageUrl, (ImageView) rootView.findViewById(R.id.image_id));

    }

    private void setupShareItemClick() {
        this.recyclerView.setOnItemClickListener(new ByRecyclerView.OnItemClickListener() {
            @Override
            public void onClick(View view, int position) {

                int type = adapter.getItemData(position).getPlatformType();
                // The first saveAsync argument chooses a gallery save (true) or a file save
                // (false). The second is the share code handed to ShareHelper.share. A type with
                // no case here does nothing when tapped.
                switch (type) {

                    case 304: {
                        saveAsync(false, 1);
                        break;
                    }

                    case 309: {
                        saveAsync(false, 2);
                        break;
                    }

                    case 305: {
                        saveAsync(false, 4);
                        break;
                    }

                    case 302: {
                        saveAsync(false, 0);
                        break;
                    }
                    case 303: {
                        saveAsync(false, 3);
                        break;
                    }

                    case 310: {
                        // The -1 never reaches ShareHelper. onSaveResult only shares on status 1,
                        // and a gallery save never returns 1.
                        saveAsync(true, -1);
                        break;
                    }
                }
            }
        });
    }

    /**
     * Runs from onActivityCreated. The cancel button is the only view wired to onClick. The share
     * list is built first, in both modes.
     */
    private void initView() {
        rootView.findViewById(R.id.shared_cancal_id).setOnClickListener(this);

        initShareList();

        if (pagerMode) {
            rootView.findViewById(R.id.pagerroot).setVisibility(View.VISIBLE);
            showPagerView();
        } else {
            rootView.findViewById(R.id.poster_root_id).setVisibility(View.VISIBLE);
            layoutPoster();
        }
    }

    /**
     * If permission is already held, it goes straight to the gallery save. Otherwise a banner is
     * placed just below the status bar and shown while the request runs, and onPermissionResult
     * hides it.
     */
    public void requestStoragePermission() {

        FragmentActivity activity = requireActivity();
        String[] permission = Permission.Group.STORAGE;

        if (XXPermissions.isGranted(activity, permission)) {
            saveAsync(true, -1);
        }
        else {

            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rootView.findViewById(R.id.premission_id).getLayoutParams();
            layoutParams.topMargin = NetworkUtils3.getStatusBarHeight();
            PermissionHelper requester = new PermissionHelper();

            rootView.findViewById(R.id.premission_id).setVisibility(View.VISIBLE);
            requester.setCallback(granted -> onPermissionResult(granted));
            requester.requestPermissions(getActivity(), permission);
        }
    }

    public void setImageUrl(String url) {
        this.imageUrl = url;
    }

    public void setPagerMode(boolean pagerMode) {
        this.pagerMode = pagerMode;
    }

    /**
     * Besides storing the item, this replaces imageUrl with the news image. The page view reads
     * the paper id and paper time from this item, so pager mode needs it set.
     */
    public void setNews(NewsB news) {
        this.news = news;
        this.imageUrl = news.getNews_img();
    }

    @Override
    public void dismiss() {
        // Closes any CustomSharedDialog tagged "share_dialog" first, so it does not outlive this
        // dialog.
        dismissShareDialog();

        super.dismiss();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // initView runs before the superclass call. rootView from onCreateView is already set by
        // then.
        initView();
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void onCancel(Platform platform, int i) {
        // 取消
        Message message = new Message();
        message.what = cancelWhat;
        shareHandler.sendMessage(message);
    }

    @Override
    @QtDataInstrumented
    public void onClick(View view) {
        // Only the cancel button registers this listener, so a click closes the dialog and is then
        // tracked.
        dismiss();
        ClickTracker.trackViewClick(view);

    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        Message message = new Message();
        message.what = successWhat;
        shareHandler.sendMessage(message);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.news_poster_detail_layout, container, false);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(true);
        getDialog().setCancelable(true);
        getDialog().getWindow().getAttributes().windowAnimations = R.style.popupAnimation;

        return rootView;
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        // 错误
        Message message = new Message();
        message.what = errorWhat;
        shareHandler.sendMessage(message);


    }

    @Override
    public void onStart() {
        super.onStart();

        DisplayMetrics outMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        // Applied in onStart, once the dialog window exists. The width fills the screen and the
        // height equals the display height in pixels.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                outMetrics.heightPixels);

    }

    private Bitmap loadBitmap() {
        if (pagerMode) {
            // The capture runs on the main looper through shareHandler, while get() blocks the
            // calling thread until it finishes. This branch must therefore run off the main
            // thread, as saveAsync arranges, or the wait would never end.
            FutureTask<Bitmap> capture = new FutureTask<>(this::captureShareView);
            shareHandler.post(capture);
            try {
                return capture.get();
            } catch (InterruptedException | ExecutionException e) {
                return null;
            }
        }

            //先尝试从内存中读取
            Bitmap bitmap;
            // Both caches are queried with the URL after a host is prefixed when it is relative. A
            // miss here falls through to the disk cache, then to the bitmap already shown in
            // image_id.
            MemoryCache.CacheValue memoryValue = KtUtilsKt.getImageLoader(requireActivity()).getMemoryCache().get(AppHelper.prependHostIfRelative(imageUrl));

            if (memoryValue != null) {
                bitmap = memoryValue.getImage().getBitmap();
                return bitmap;
            }
            DiskCache.DiskCacheValue diskValue = KtUtilsKt.getImageLoader(requireActivity()).getDiskCache().get(AppHelper.prependHostIfRelative(imageUrl));

            if (diskValue != null) {
                bitmap = BitmapFactory.decodeFile(diskValue.getFile().getAbsolutePath());
                return bitmap;
            } else {
                Drawable drawable = ((SketchImageView) rootView.findViewById(R.id.image_id)).getDrawable();
                if (drawable != null) {
                    // The cast expects the shown drawable to be a BitmapDrawable.
                    bitmap = ((BitmapDrawable) drawable).getBitmap();
                    return bitmap;
                }
            }

        return null;
    }


    private void dismissShareDialog() {
        if (getActivity() != null) {
            // Does nothing once the fragment is detached from its activity.
            Fragment fragment = requireActivity().getSupportFragmentManager().findFragmentByTag("share_dialog");
            if (fragment instanceof CustomSharedDialog) {
                ((CustomSharedDialog) fragment).dismiss();
            }
        }
    }

    private ShareHelper createShareHelper() {
        ShareContent mShareContent = new ShareContent();
        mShareContent.setImagePath(posterFileName);
        // Decodes the file saved by saveBitmap. Text, title and URL are left empty. This dialog is
        // the listener, so results arrive in onComplete, onCancel or onError.
        mShareContent.setImageData(BitmapFactory.decodeFile(posterFileName));
        mShareContent.setText("");
        mShareContent.setTitle("");
        mShareContent.setUrl("");
        mShareContent.setShareType(2);

        ShareHelper helper = new ShareHelper(getContext());
        helper.setShareContent(mShareContent);
        helper.setActionListener(this);
        return helper;
    }
}
