/*
 * Full-screen pager for browsing a set of pictures, with save, share and tap-to-close. initViews
 * builds the picture list from AppUtils.imageUrls, replaced by a non-empty "pic_data" extra, and
 * starts at the "pos" extra. Swiping updates position and the "n/total" title. The download button
 * asks for storage permission, and onPermissionResult then either copies a local file or downloads
 * through Sketch; both paths end in saveToGallery. The "bitmap" extra set to 1 marks picList
 * entries as local file paths for loading, saving and sharing alike.
 */
package com.app.ui.activity.preview;

import android.content.ContentValues;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.app.ThisAppApplication;
import com.app.ui.activity.BaseActivity;
import com.app.ui.shared.CustomSharedDialog;
import com.app.ui.view.HackyViewPager;
import com.hjq.permissions.Permission;
import com.melnefen.wmjx.R;

import app.core.KtUtilsKt;
import app.audio.FileUtils2;
import app.util2.ActivityTransitions;
import app.util2.AppHelper;
import app.util2.AppUtils;
import app.util2.ToastHelper;

import me.panpf.sketch.request.DownloadListener;
import me.panpf.sketch.request.DownloadResult;
import me.panpf.sketch.request.ErrorCause;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;

import me.panpf.sketch.zoom.ImageZoomer;

import me.panpf.sketch.Sketch;
import me.panpf.sketch.SketchImageView;

import me.panpf.sketch.cache.DiskCache;

/**
 * 图集浏览
 */
public class MelnefenPreviewActivity extends BaseActivity<String> implements
        ViewPager.OnPageChangeListener, ImageZoomer.OnViewTapListener {


    /**
     * Index of the picture on screen. It starts from the "pos" extra, is updated by
     * onPageSelected, and picks the entry that save and share act on.
     */
    private int position;
    private boolean localPic;
    /**
     * Stays null when AppUtils.imageUrls is null and no "pic_data" extra arrives; the pager is
     * then never given an adapter.
     */
    private ArrayList<String> picList;
    private TextView titleView;
    private HackyViewPager viewPager;
    /**
     * The adapter copies the list's elements with addAll, so replacing picList afterwards does not
     * change the pages shown.
     */
    private PhotoPagerAdapter adapter;

    @Override
    protected String getTitleText() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the value is already in place while the base class's
        // onCreate runs.
        nightMode = true;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.melnefen_preview_layout;
    }

    @Override
    protected void onPermissionResult(String permission, boolean granted) {
        // Nothing is saved when permission is denied or there are no pictures, but the base class
        // is still told the result below.
        if (granted && picList != null && !picList.isEmpty()) {
            // With "bitmap" set to 1, picList holds local file paths. They are copied into the
            // Pictures/Melnefen folder under app external storage instead of being downloaded.
            String filePath = this.getExternalFilesDir(Environment.DIRECTORY_PICTURES).getPath() + "/Melnefen";
            FileUtils2.createDir(filePath);
            // The copy keeps the name returned by getFileName, so saving the same local picture
            // twice targets the same path in the Melnefen folder.
            if (getIntent().getIntExtra("bitmap", 0) == 1) {
                String saveUrl = filePath + File.separator + FileUtils2.getFileName(picList.get(position));
                FileUtils2.copyFile(picList.get(position), saveUrl);
                saveToGallery(saveUrl);
            } else {
                showProgressDialogWithMessage("正在下载，请稍候...");
                // Remote pictures are fetched through Sketch. Every callback except the empty onStarted()
                // dismisses this progress dialog.
                downloadPicture(AppHelper.prependHostIfRelative(picList.get(position)), filePath);
            }
        }
        super.onPermissionResult(permission, granted);
    }

    /**
     * The picture is taken from Sketch's disk cache entry and passed to saveToGallery; nothing is
     * written under savePath here.
     */
    private void downloadPicture(String sourceUrl, final String savePath) {
        Sketch.with(this).download(sourceUrl, new DownloadListener() {
            @Override
            public void onStarted() {

            }

            @Override
            public void onCompleted(@NonNull DownloadResult result) {
                dismissProgressDialog();
                DiskCache.Entry cacheEntry = result.getCacheEntry();
                // A completed download with no cache entry ends silently, with no toast shown.
                if (cacheEntry != null) {
                    File file = cacheEntry.getFile();
                    saveToGallery(file.getAbsolutePath());
                }
            }

            @Override
            public void onCanceled(@NonNull me.panpf.sketch.request.CancelCause cause) {
                dismissProgressDialog();
            }

            @Override
            public void onError(@NonNull ErrorCause cause) {
                dismissProgressDialog();
            }
        }).commit();
    }

    /**
     * Decodes the file and writes it as PNG at quality 100 into a new MediaStore image row with
     * empty ContentValues. The success toast appears only after the write completes; on failure
     * the new row is removed and a failure toast is shown.
     */
    private void saveToGallery(String savePath) {
        // Declared outside the try so the catch block can delete a row that was inserted before a
        // later step failed.
        Uri item = null;
        try {
            // decodeFile returns null for a missing or undecodable file; compress then throws
            // NullPointerException, which the catch turns into row deletion and the failure toast.
            Bitmap image = BitmapFactory.decodeFile(savePath);
            ContentValues values = new ContentValues();
            item = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            OutputStream outStream;
            outStream = getContentResolver().openOutputStream(item, "rw");
            boolean saved;
            try {
                saved = image.compress(Bitmap.CompressFormat.PNG, 100, outStream);
            } finally {
                // Closing in finally releases the stream even when compress throws, and it happens
                // before the result is checked.
                if (outStream != null) outStream.close();
            }
            // A false return from compress is turned into an exception so it follows the same
            // cleanup path as other failures.
            if (!saved) throw new IOException("compress failed");
            ToastHelper.getInstance().show("下载成功，保存在相册目录！");
        } catch (Exception e) {
            e.printStackTrace();
            if (item != null) getContentResolver().delete(item, null, null);
            ToastHelper.getInstance().show("保存失败！");
        }
    }

    private void showShareDialog(String imageUrl) {
        CustomSharedDialog dialog = new CustomSharedDialog();
        String url = "";
        if (getIntent().getIntExtra("bitmap", 0) == 1) {
            url = "file://" + imageUrl;
        } else {
            url = AppHelper.prependHostIfRelative(imageUrl);
        }
        dialog.setPosterUrl(url);
        // Only the poster URL carries the picture; link, share text and web URL are all left
        // empty.
        dialog.setLink("");
        dialog.setShareContent("");
        dialog.setWebUrl("");
        dialog.show(getSupportFragmentManager(), "SHARED");
    }

    /**
     * Every page registers this listener in instantiateItem, so a single tap on any picture closes
     * the viewer.
     */
    @Override
    public void onViewTap(View view, float x, float y) {
        finish();
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        keepAlive = true;
        // The static list is copied into a new ArrayList instead of being used directly.
        if (AppUtils.imageUrls != null) {
            picList = new ArrayList<>();
            for (String url : AppUtils.imageUrls) {
                picList.add(url);
            }
        }
        ArrayList<String> picUrl = (ArrayList<String>) getIntent().getSerializableExtra("pic_data");
        localPic = getIntent().getBooleanExtra("localpic", false);
        // An empty "pic_data" list does not replace the static list.
        if (picUrl != null) {
            if (!picUrl.isEmpty()) picList = picUrl;
        }
        adapter = new PhotoPagerAdapter();
        adapter.setData(picList);
        position = getIntent().getIntExtra("pos", 0);
        titleView = findView(R.id.atlas_title_id);
        viewPager = findView(R.id.atlas_page_id);
        if (picList != null) {
            // The title is 1-based; with pos 2 and five pictures it reads "3/5".
            titleView.setText((position + 1) + "/" + picList.size());
            viewPager.setAdapter(adapter);
            viewPager.addOnPageChangeListener(this);
            viewPager.setCurrentItem(position);
            // Keeps up to two pages on each side of the current one alive.
            viewPager.setOffscreenPageLimit(2);
        }
    }

    @Override
    public void click(View v) {
        switch (v.getId()) {
            case R.id.atlas_click_down_id:
                // Saving continues in onPermissionResult once the storage group has been answered.
                requestPermissionGroups(new String[][]{Permission.Group.STORAGE});
                break;
            case R.id.atlas_click_shared_id:
                if (picList != null && picList.size() > 0) {
                    showShareDialog(picList.get(position));
                }
                break;
        }
        // The base class handling runs for every clicked view, after the cases above.
        super.click(v);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean flag = false;
        try {
            // A RuntimeException thrown while dispatching is printed and the event is reported as
            // consumed, so it does not propagate.
            flag = super.dispatchTouchEvent(ev);
        } catch (RuntimeException localRuntimeException) {
            localRuntimeException.printStackTrace();
            flag = true;
        }
        return flag;
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    public void onPageScrollStateChanged(int arg0) {
    }

    public void onPageSelected(int pos) {
        // picList is non-null here because this listener is only added when picList is not null.
        titleView.setText((pos + 1) + "/" + picList.size());
        position = pos;
    }

    @Override
    public void finish() {
        super.finish();
        // The exit fade is applied after super.finish, covering both tap-to-close and other finish
        // calls.
        ActivityTransitions.overrideExitFade(this);
    }

    /**
     * Each page gets a freshly inflated view that is added to the container, and destroyItem
     * removes it again; no views are reused.
     */
    private class PhotoPagerAdapter extends PagerAdapter {

        /**
         * Starts empty, so getCount is 0 when setData receives null.
         */
        private ArrayList<String> pictures = new ArrayList<String>();

        public void setData(ArrayList<String> data) {
            if (data != null) pictures.addAll(data);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return pictures.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Inflated without a parent; the view is attached to the container by hand further
            // down.
            View convertView = getLayoutInflater().inflate(R.layout.melnefen_atlas_item_pic_layout, null);
            SketchImageView imageView = convertView.findViewById(R.id.picture_iv_item);
            imageView.setZoomEnabled(true);
            imageView.getZoomer().setOnViewTapListener(MelnefenPreviewActivity.this);
            String fileUrl = pictures.get(position);
            if (getIntent().getIntExtra("bitmap", 0) == 1) {
                KtUtilsKt.loadUrlImage(imageView, "file://" + fileUrl);
            } else {
                if (!localPic) {
                    ThisAppApplication.showImage(AppUtils.prependBaseUrl(fileUrl), imageView);
                } else {
                    if (fileUrl.contains("upload/")) {
                        ThisAppApplication.showImage(AppUtils.prependBaseUrl(fileUrl), imageView);
                    } else {
                        KtUtilsKt.loadUrlImage(imageView, "file://" + fileUrl);
                    }
                }
            }
            container.addView(convertView);
            return convertView;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Identity comparison works because instantiateItem returns the page view itself as
            // the key object.
            return view == object;
        }
    }
}
