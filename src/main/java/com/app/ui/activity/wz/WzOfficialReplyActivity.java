/*
 * Form for posting an official reply, with name, phone, content and up to six picked images. On
 * submit the text fields are checked and Base64-encoded into a ReplyRequest. The main-thread
 * Handler then either sends the request (message 0) or first compresses and encodes the images on
 * a worker thread (message 1), which ends by sending message 0. imageItems and albumFiles are kept
 * index-parallel. Any change to the selection resets reply's images to null, so the next submit
 * encodes them again. EventBus is registered in initViews and unregistered in onDestroy.
 */
package com.app.ui.activity.wz;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.app.ui.activity.BaseActivity;
import com.app.ui.adapter.complaints.ComplaintsImageGridAdapter;
import com.app.ui.view.GridViewInnerScroll;
import com.app.utils.NativeUtil;
import com.melnefen.wmjx.R;
import com.torvitix.album.AlbumFile;
import com.quick.qt.analytics.android.sdk.QtDataInstrumented;
import com.rxjava.rxlife.RxLife;

import album.config.AlbumConfigs;
import album.config.Callback;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.util2.AppHelper;
import app.util2.AppUtils;
import app.util2.PhotoItem;
import util.StringUtils2;
import app.util2.ToastHelper;
import app.util2.Base64Decoder;

import app.data.ImageAttachment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rxhttp.wrapper.param.RxHttp;

import app.core.KtUtilsKt;

import model.ApiResponse;
import request.ReplyRequest;

import app.bbs.MediaItem;

import app.analytics.ClickTracker;

import app.network.ApiUrls;
import api.ApiUrls2;
import app.net.JsonUtils;
import app.audio.FileUtils2;
import files.BitmapUtils;

public class WzOfficialReplyActivity extends BaseActivity<ApiResponse> {

    private GridViewInnerScroll imageGridView;
    /**
     * Created on the first submit and reused after that. A null image list means the current
     * selection has not been encoded yet.
     */
    private ReplyRequest reply;
    private ComplaintsImageGridAdapter imageAdapter;
    /**
     * Picked images in pick order, followed by an add-button placeholder while fewer than six are
     * picked.
     */
    private ArrayList<MediaItem> imageItems = new ArrayList();
    /**
     * Passed to the picker as its checked list, so reopening it shows the current selection.
     */
    private ArrayList<AlbumFile> albumFiles = new ArrayList();

    @Override
    protected int getLayoutId() {
        return R.layout.wz_official_reply_layout;
    }

    @Override
    protected String getTitleText() {
        return "官方回复";
    }

    @Override
    protected void onPermissionResult(String permission, boolean allow) {
        // Any granted permission opens the album; a denial only reaches the base class.
        if (allow) {
            openAlbum();
        }
        super.onPermissionResult(permission, allow);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        TextView textView = (TextView) findView(R.id.app_title_right_id);
        textView.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
        textView.setText("提交");
        findViewById(R.id.app_title_right_root).setVisibility(View.VISIBLE);
        imageGridView = (GridViewInnerScroll) findView(R.id.complaints_gf_pic_noScrollgridview);
        setupImageGrid();
        // Sets item_3's height to the space_280 pixel size times the app scale, cut down to an
        // int. For example, 280 px at scale 1.5 gives 420.
        float v1 = KtUtilsKt.getScale();
        float v2= getResources().getDimensionPixelSize(R.dimen.space_280)*v1;
        View view = findViewById(R.id.item_3);
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.height = (int) v2;

    }

    private void setupImageGrid() {
        // The cap of 6 matches selectCount(6) in openAlbum.
        imageAdapter = new ComplaintsImageGridAdapter(this, 6);
        imageAdapter.setType(1);
        initImageItems();
        getIntent().getExtras();

        setupItemClick();
    }

    private void setupItemClick() {
        imageGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @QtDataInstrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Every cell opens the picker, not just the add button, because the picker reopens
                // with the current selection checked.
                openAlbum();
                ClickTracker.trackItemClick(parent, view, position);
            }
        });
    }

    @Override
    public void click(View view) {
        // The fields are checked in order: name, then phone, then content. The first empty one
        // shows a toast and returns before super.click.
        if (view.getId() == R.id.app_title_right_root) {
            String replyName = ((EditText) findViewById(R.id.complain_gf_item_name_id)).getText().toString();
            String replyPhone = ((EditText) findViewById(R.id.complain_gf_item_tel_id)).getText().toString();
            String replyContent = ((EditText) findViewById(R.id.complain_gf_item_content_id)).getText().toString();
            if (StringUtils2.isEmpty(replyName)) {
                ToastHelper.getInstance().show("请填写回复人");
                return;
            }
            if (StringUtils2.isEmpty(replyPhone)) {
                ToastHelper.getInstance().show("请填写回复人的电话");
                return;
            }
            if (StringUtils2.isEmpty(replyContent)) {
                ToastHelper.getInstance().show("请填写回复内容");
                return;
            }
            if (reply == null) {
                reply = new ReplyRequest();
            }
            reply.setContent(Base64Decoder.encode(replyContent));
            reply.setReplyname(Base64Decoder.encode(replyName));
            reply.setPhone(Base64Decoder.encode(replyPhone));
            // The thread id defaults to 0 and the type defaults to 2 when the caller did not pass
            // them.
            reply.setTid(getIntent().getIntExtra("id", 0));
            reply.setTitle(Base64Decoder.encode(getIntent().getStringExtra("title")));
            reply.setType(getIntent().getIntExtra("type", 2));
            // Images still have to be compressed and encoded before submitting
            if (imageItems.size() > 1) {
                if (reply.getImages() == null) {
                    handler.sendEmptyMessage(1);
                    return;
                }
            }
            handler.sendEmptyMessage(0);

        }
        super.click(view);
    }

    private void onSubmitResult(ApiResponse result) throws Throwable {
        dismissProgressDialog();
        // Status 1 means success and closes the form. Any other status shows the server's error
        // and keeps the input.
        if (result.getStatus() == 1) {
            ToastHelper.getInstance().show("提交成功，等待审核！");
            finish();
        } else {
            ToastHelper.getInstance().show(result.getError());
        }
    }

    private void onSubmitError(Throwable throwable) throws Throwable {
        showError(throwable);
    }


    private void openAlbum() {
        AlbumConfigs.pickerForActivity(this)
                .multipleChoice()
                .widget(getWidgetConfig().build())
                .camera(true)
                .columnCount(3)
                .selectCount(6)
                .checkedList(albumFiles)
                .onResult(new Callback<ArrayList<AlbumFile>>() {

                    @Override
                    public void onResult(@NonNull ArrayList<AlbumFile> result) {
                        // The picker's result replaces the whole selection. The list is rebuilt
                        // from it, and any images encoded before are dropped.
                        albumFiles = result;
                        if (albumFiles != null) {
                            if (reply != null) {
                                reply.setImages(null);
                            }
                            imageItems.clear();
                            int size = albumFiles.size();
                            for (int i = 0; i < size; i++) {
                                MediaItem item = new MediaItem();
                                item.setSource_image(albumFiles.get(i).getPath());
                                imageItems.add(item);
                            }
                            // With six picked there is no placeholder, so the grid cannot offer
                            // more picks.
                            if (size < 6) {
                                MediaItem item = new MediaItem();
                                item.setAddButton(true);
                                item.setSource_image("");
                                imageItems.add(item);
                            }
                        }
                        imageAdapter.addData(imageItems);
                    }
                })
                .onCancel(new Callback<String>() {
                    @Override
                    public void onResult(@NonNull String error) {

                    }
                })
                .start();
    }


    /**
     * Created with the activity on the main thread, so handleMessage runs there. This includes
     * message 0 sent from the upload worker, which means requestData always runs on the main
     * thread. Any value other than 0 starts the upload.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                requestData();
            } else {
                uploadImages();
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Returns "" for a null bitmap. Otherwise the bitmap is recycled after encoding, so the caller
     * must not use it afterward.
     */
    private String encodeBitmap(Bitmap bm) {
        String encoded = "";
        if (bm != null) {
            byte[] bits = BitmapUtils.toBytes(bm);
            encoded = Base64Decoder.encode(bits, 0, bits.length);
            bm.recycle();
            System.gc();
        }
        return encoded;
    }


    private void initImageItems() {
        MediaItem item = new MediaItem();
        item.setAddButton(true);
        item.setSource_image("R.drawable.skin_bbs_select_add");
        imageItems.add(item);
        imageAdapter.addData(imageItems);

        imageGridView.setAdapter(imageAdapter);
    }


    /**
     * Runs off the main thread. Old files in the photo directory are removed first. Each picked
     * image that decodes is compressed at quality 90, read back and Base64-encoded with its extension. On
     * IOException nothing is sent and the form stays open.
     */
    private void uploadImages() {
        // A copy is taken so the worker is not affected by removals or new picks made on the main
        // thread while it runs.
        final List<MediaItem> items = new ArrayList<>(imageItems);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Compressed copies from earlier uploads are removed before new ones are
                    // written.
                    AppHelper.deleteRecursively(PhotoItem.photoDir);
                    List<ImageAttachment> attachmentList = new ArrayList<>();
                    for (int i = 0; i < items.size(); i++) {
                        if (!items.get(i).isAddButton()) {
                            String path = items.get(i).getSource_image();
                            FileInputStream fs = new FileInputStream(new File(path));
                            BitmapFactory.Options opts = new BitmapFactory.Options();
                            // RGB_565 uses 2 bytes per pixel instead of 4. A 4000×3000 photo then
                            // needs about 24 MB instead of 48 MB.
                            opts.inPreferredConfig = Bitmap.Config.RGB_565;
                            opts.inPurgeable = true;
                            opts.inInputShareable = true;
                            Bitmap bitmap = BitmapFactory.decodeStream(fs, null, opts);
                            fs.close();
                            // A file that does not decode is skipped silently, so there can be
                            // fewer attachments than picked images.
                            if (bitmap == null) {
                                continue;
                            }
                            File mediaStorageDir = new File(PhotoItem.photoDir);
                            if (!mediaStorageDir.exists()) {
                                mediaStorageDir.mkdirs();
                            }
                            File file = new File(mediaStorageDir, AppUtils.getFileName(path));
                            NativeUtil.compressScaled(bitmap, 90, file.getAbsolutePath(), true);
                            bitmap.recycle();
                            ImageAttachment imageAttachment = new ImageAttachment();
                            // The compressed file is decoded again and Base64-encoded. The
                            // extension is taken from the original path, not from the compressed
                            // copy.
                            imageAttachment.setImage(encodeBitmap(BitmapFactory.decodeFile(file.getAbsolutePath())));
                            imageAttachment.setExt(FileUtils2.getExtension(path));
                            attachmentList.add(imageAttachment);
                        }
                    }
                    // reply is set by click before message 1 is sent, so it exists here. Sending
                    // message 0 hands the submit back to the main thread.
                    reply.setImages(attachmentList);
                    handler.sendEmptyMessage(0);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PhotoItem item) {
        // A 9016 event carries the index of an image to remove. It is removed at the same index
        // from both lists, which keeps them parallel, and any encoded images are dropped.
        if (item.position == 9016) {
            int position = (int) item.getData();

            imageItems.remove(position);
            albumFiles.remove(position);
            if (reply != null)
                reply.setImages(null);
        }
    }

    @Override
    protected void requestData() {
        String apptype = getIntent().getStringExtra("apptype");
        String wzUrl = ApiUrls2.apiBase + "?action=sendreply";
        // An apptype of "jxbktt", matched without regard to case, selects the sendReplyUrl
        // endpoint. Any other value, or none, uses the default action URL.
        if (!StringUtils2.isEmpty(apptype)) {
            if (apptype.equalsIgnoreCase("jxbktt")) {
                wzUrl = ApiUrls.sendReplyUrl;
            }
        }
        // The whole ReplyRequest is posted as JSON. RxLife.toMain delivers the result on the main
        // thread and ties the subscription to this activity's lifecycle.
        RxHttp.postJson(wzUrl)
                .addAll(JsonUtils.toJson(reply))
                .toObservableResponse(ApiResponse.class)
                .to(RxLife.toMain(this))
                .subscribe(
                        result -> onSubmitResult(result),
                        error -> onSubmitError(error));
        super.requestData();
    }

}
