/*
 * Collects a complaint report: the reporter's contact fields, a city, district and problem type
 * picked from a shared selection dialog, a map location, and up to six pictures and three videos.
 * On submit, the form is checked and copied into a reused ConsultRequest, with several text fields
 * Base64-encoded. Then a chain runs: videos are chunk-uploaded one at a time, pictures are
 * compressed and encoded on a worker thread, and the request is posted. The handler joins these
 * steps: message 2 follows the video uploads and message 1 means the request is ready to post.
 * Picture and video lists end in an "add" entry, so a size above one means at least one real file.
 */
package com.app.ui.fragment.volunteer;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import album.config.AlbumConfigs;
import album.config.Callback;

import app.analytics.ClickTracker;

import app.network.ApiUrls;

import com.app.ui.adapter.complaints.ComplaintsImageGridAdapter;
import com.app.ui.fragment.BaseFragment;
import com.app.ui.fragment.dialog.ComplaintSelectDialog;
import com.app.ui.view.GridViewInnerScroll;
import com.app.utils.NativeUtil;
import com.melnefen.wmjx.R;
import com.torvitix.album.AlbumFile;
import com.torvitix.album.api.widget.Widget;
import com.maning.mndialoglibrary.base.BaseDialog;
import com.quick.qt.analytics.android.sdk.QtDataInstrumented;
import com.rxjava.rxlife.RxLife;

import app.data.ConsultRequest;
import app.data.ImageAttachment;
import app.data.Region2;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import app.net.JsonUtils;

import app.dialog3.LoadingDialog;

import app.bbs.MediaItem;

import model.BaseRecord;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import request.CommentRequest;

import rxhttp.wrapper.param.RxHttp;

import files.BitmapUtils;
import app.audio.FileUtils2;

import app.upload.ChunkUploader;

import upload.UploadResult;

import user.UserManager;

import app.util2.AppUtils;
import app.util2.Base64Decoder;
import app.util2.FileTypeChecker;
import app.util2.PhotoItem;
import util.StringUtils2;
import app.util2.ToastHelper;

public class VolunteerComplaintFragment extends BaseFragment<List<Region2>> implements View.OnClickListener {
    /**
     * Map location as "longitude,latitude", set from the address picker result and reset to null
     * when another city is chosen; submit refuses an empty value.
     */
    String location;
    /**
     * Holds chosen picture paths in name only; uploadVideos fills it with video paths, and it
     * serves as the upload queue whose head is removed after each upload.
     */
    private ArrayList<String> imageUrls = new ArrayList<>();
    /**
     * Video URLs from the server, joined by commas in upload order, e.g. "u1,u2,u3". It is emptied
     * at the start of each uploadVideos run.
     */
    private StringBuffer videoUrls = new StringBuffer();

    // 投诉举报请求数据
    private ConsultRequest complaint;
    // 投诉举报选择对话框
    private ComplaintSelectDialog complaintSelectDialog;

    /**
     * District list for the chosen city, filled by requestAreaList; the district selector opens
     * only once it is non-null.
     */
    private List<Region2> areaList;

    /**
     * Picker selection, in the same order as the real entries of picList, so one index removes a
     * picture from both lists.
     */
    private ArrayList<AlbumFile> mAlbumFiles = new ArrayList<>();
    private ComplaintsImageGridAdapter picAdapter;
    private ComplaintsImageGridAdapter videoAdapter;
    private GridViewInnerScroll picGridView;
    private GridViewInnerScroll videoGridView;
    /**
     * Picture grid entries: one per chosen file, plus an add entry while fewer than six are
     * chosen. The adapter was given this same list.
     */
    private ArrayList<MediaItem> picList = new ArrayList<>();
    private ArrayList<MediaItem> videoList = new ArrayList<>();
    private ProgressDialog progressDialog;

    private LoadingDialog loadingDialog;

    /**
     * Counts videos uploaded so far in the current run; progress texts show it plus one as the
     * number of the video in progress.
     */
    private int imageIndex;
    /**
     * 0:图片，1：视频
     */
    private int mediaType;

    public VolunteerComplaintFragment() {
        setLayoutId(R.layout.volunter_complaints_main_layout);
    }

    /**
     * Runs on the thread that created the fragment, so submission and the picture step started
     * from here begin there. Message 2 comes after the last video upload; message 1 means the
     * pictures are encoded or there are none.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // After the videos, pictures still have to be encoded if at least one real picture is
            // listed; otherwise the request is posted at once.
            if (msg.what == 2)
            {
                if (picList.size() > 1)// 再上传图片
                {
                    compressAndUploadImages();
                } else {

                    submitComplaint(complaint);
                }
            } else if (msg.what == 1)
            {
                submitComplaint(complaint);
            }

            super.handleMessage(msg);
        }
    };

    /**
     * Multi-select album with camera, three columns and at most six files. It is preloaded with
     * mAlbumFiles, so reopening it edits the whole selection rather than adding to it.
     */
    private void openImagePicker()
    {

        AlbumConfigs.pickerForFragment(this)
             .multipleChoice()
             .widget(Widget.newDarkBuilder(getActivity()).statusBarColor(getResources().getColor(R.color.album_toolbar_color))
                      .toolBarColor(getResources().getColor(R.color.album_toolbar_color)).build())
             .camera(true)
             .columnCount(3)
             .selectCount(6)
             .checkedList(mAlbumFiles)
             .onResult(new Callback<ArrayList<AlbumFile>>() {
                 @Override
                 public void onResult(@NonNull ArrayList<AlbumFile> albumFiles) {
                     // The result replaces the old selection entirely, and picList is rebuilt from
                     // it in the same order.
                     mAlbumFiles = albumFiles;
                     if (mAlbumFiles != null) {
                         picList.clear();

                         int len = mAlbumFiles.size();

                         for (int i = 0; i < len; i++) {
                             MediaItem item = new MediaItem();
                             item.setSource_image(mAlbumFiles.get(i).getPath());
                             picList.add(item);
                         }

                         // The add entry appears only below the limit: four picked files give five
                         // grid entries, and six picked give six with no add entry.
                         if (len < 6) {
                             MediaItem item = new MediaItem();
                             item.setAddButton(true);
                             item.setSource_image("");

                             picList.add(item);
                         }

                     }
                     picAdapter.addData(picList);

                 }
             }).onCancel(new Callback<String>() {
         @Override
         public void onResult(@NonNull String s) {

         }
     }).start();

    }

    /**
     * Request code 1004 is handled in onActivityResult, which checks the file and inserts it into
     * videoList.
     */
    private void openVideoPicker() {
        Intent intent = new Intent(Intent.ACTION_PICK,
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
        intent.setDataAndType(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "video/*");
        startActivityForResult(intent, 1004);

    }

    /**
     * Returns "" for a null bitmap. The bitmap is recycled after encoding, so callers must not use
     * it afterwards.
     */
    private String bitmapToBase64(Bitmap bitmap) {
        String result = "";
        if (bitmap != null) {
            byte[] bytes = BitmapUtils.toByteArray(bitmap);
            result = Base64Decoder.encodeBytes(bytes, 0, bytes.length);
            bitmap.recycle();
            System.gc();
        }
        return result;
    }


    /**
     * Does nothing until hookDialogCancel has built the dialog, so progress updates before the
     * first video upload are dropped.
     */
    private void updateProgress(int progress, String msg) {
        if (loadingDialog != null)
            loadingDialog.setProgress(progress, msg, true);
    }

    @Override
    public void click(View v) {
        onClick(v);
    }

    /**
     * Resets the counter and both URL holders before queueing, so a retried submit starts from the
     * first video. The add entry is skipped, and with no real videos nothing is uploaded.
     */
    private void uploadVideos() {
        imageIndex = 0;
        imageUrls.clear();
        videoUrls.delete(0, videoUrls.length());
        for (int i = 0; i < videoList.size(); i++) {
            if (!videoList.get(i).isAddButton()) {
                imageUrls.add(videoList.get(i).getSource_image());
            }
        }
        if (imageUrls.size() > 0) {
            uploadVideo(imageUrls.get(imageIndex));
        }
    }

    /**
     * Builds a new loading dialog before each file, then uploads the file in chunks. The callback
     * either uploads the next queued file or, after the last one, stores the URLs and sends
     * message 2.
     */
    private void uploadVideo(String imagePath) {
        hookDialogCancel();

        ChunkUploader.builder(getActivity())
                     .setFile(imagePath, FileUtils2.getMimeType(imagePath))
                     .setBusType("mbustype")
                     .setCallback(new ChunkUploader.UploadCallback() {
                         @Override public void onUploaded(UploadResult result) {
                             // The path just uploaded is always at index 0, so removing the head
                             // leaves the next file at index 0.
                             imageUrls.remove(0);
                             imageIndex = imageIndex + 1;
                             if (imageUrls.size() == 0) {
                                 updateProgress(0, "视频上传成功");
                             } else {

                                 updateProgress(0, String.format("第%d个视频上传成功", imageIndex));

                             }
                             // Files left: a comma is appended after this URL, the old dialog is
                             // cancelled, and the next upload gets a fresh dialog. Last file: no
                             // trailing comma, and the joined string goes into the request.
                             if (imageUrls.size() > 0) {
                                 videoUrls.append(result.getUrl().get(0)).append(",");
                                 cancelLoading();
                                 uploadVideo(imageUrls.get(0));
                             } else {
                                 videoUrls.append(result.getUrl().get(0));
                                 complaint.setVideourl(videoUrls.toString());
                                 handler.sendEmptyMessage(2);
                                 updateProgress(100, "正在提交数据");
                             }
                         }

                         @Override public void onProgress(int written, int count) {
                             // Percentage by integer division, e.g. written 512 of count 2048
                             // gives 25; count must be non-zero.
                             int cur = written * 100 / count;

                             updateProgress(cur, String.format("正在传第%d个视频%d%s", imageIndex + 1, cur, "%"));
                         }

                         @Override public void onError() {
                             cancelLoading();
                             ToastHelper.getInstance().show("上传视频失败，请重试！");
                         }


                         @Override public void start() {

                             // A list of two means one real video plus the add entry, so the
                             // message carries no number.
                             if (videoList.size() == 2) {
                                 updateProgress(0, "正在传视频");
                             } else {
                                 updateProgress(0, String.format("正在传第%d个视频", imageIndex + 1));
                             }
                         }
                     })
                     .execute();
    }

    /**
     * 初始化加号图片按钮
     */
    private void initGridData() {
        MediaItem item = new MediaItem();
        item.setAddButton(true);
        item.setSource_image("R.drawable.skin_bbs_select_add");

        videoList.add(item);

        // The adapters get these same list objects, and later code calls addData with them again
        // after changing them.
        videoAdapter.addData(videoList);
        videoGridView.setAdapter(videoAdapter);

        MediaItem addButtonItem = new MediaItem();
        addButtonItem.setAddButton(true);
        addButtonItem.setSource_image("R.drawable.skin_bbs_select_add");

        picList.add(addButtonItem);

        picAdapter.addData(picList);
        picGridView.setAdapter(picAdapter);
    }

    /**
     * Runs on a worker thread because it decodes, compresses and Base64-encodes every chosen
     * picture. When done it posts message 1, so submission goes back through the handler. If an
     * IOException is thrown, the loading is closed and a toast is shown instead.
     */
    private void compressAndUploadImages() {
        // 获得图片
        new Thread(new Runnable() {

            @Override
            public void run() {
                // Submission normally creates the request first; this covers a call before that
                // has happened.
                if (complaint == null) {
                    complaint = new ConsultRequest();
                }

                FileInputStream is = null;
                try {
                    // Clears compressed files left by an earlier run before new ones are written.
                    AppUtils.deleteDirectory(PhotoItem.photoDir);
                    List<ImageAttachment> images = new ArrayList<>();
                    for (int i = 0; i < picList.size(); i++) {
                        if (!picList.get(i).isAddButton()) {
                            String path = picList.get(i).getSource_image();
                            is = new FileInputStream(new File(path));
                            BitmapFactory.Options opt = new BitmapFactory.Options();
                            // RGB_565 uses two bytes per pixel instead of four, so a 4000x3000
                            // photo decodes to about 24 MB instead of 48 MB.
                            opt.inPreferredConfig = Bitmap.Config.RGB_565;
                            opt.inPurgeable = true;
                            opt.inInputShareable = true;

                            //获取资源图片
                            Bitmap bitmap = BitmapFactory.decodeStream(is, null, opt);
                            is.close();
                            is = null;
                            // Each compressed copy is named after its source file inside the photo
                            // directory, which is created again after the delete above.
                            File file = new File(PhotoItem.photoDir);
                            if (!file.exists()) {
                                file.mkdirs();
                            }
                            file = new File(file, AppUtils.getFileName(path));
                            NativeUtil.compressScaled(bitmap, 90, file.getAbsolutePath(), true);
                            bitmap.recycle();
                            ImageAttachment attachment = new ImageAttachment();
                            // The compressed file is decoded again, so the Base64 text reflects
                            // the compressed copy and not the original; bitmapToBase64 recycles
                            // this bitmap.
                            attachment.setImage(bitmapToBase64(BitmapFactory
                                    .decodeFile(file.getAbsolutePath())));
                            attachment.setExt(FileUtils2.getFileExtension(path));
                            images.add(attachment);
                        }
                    }
                    complaint.setImages(images);

                    // The image list is complete before the message is sent, so the handler's
                    // submitComplaint posts with it.
                    handler.sendEmptyMessage(1);
                } catch (IOException e) {
                    e.printStackTrace();
                    handler.post(() -> {
                        hideLoading();
                        cancelLoading();
                        ToastHelper.getInstance().show("图片处理失败，请重试！");
                    });
                } finally {
                    if (is != null) {
                        try {
                            is.close();
                        } catch (IOException ignored) {
                        }
                    }
                }

            }
        }).start();

    }

    /**
     * The dialog is built non-cancelable, then its private inner dialog is read by reflection and
     * made cancelable, with cancellation going to onDialogCancel. If the field cannot be read, the
     * error is only printed and the dialog stays non-cancelable.
     */
    private void hookDialogCancel() {
        LoadingDialog.Builder builder = new LoadingDialog.Builder(getActivity())
                .setCancelable(false)
                .setType(1);

        loadingDialog = builder.build();


        Class clz = loadingDialog.getClass();
        Field mField;
        try {
            mField = clz.getDeclaredField("mDialog");
            mField.setAccessible(true);
            BaseDialog dialog = (BaseDialog) mField.get(loadingDialog);

            // The inner dialog may not exist yet, in which case the cancel hook is not installed.
            if (dialog != null) {
                dialog.setCancelable(true);
                dialog.setOnCancelListener(this::onDialogCancel);
            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }


    }

    private void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
    }

    private void cancelLoading() {
        if (loadingDialog != null) loadingDialog.cancel();
    }

    /**
     * Back-press cancellation of the inner dialog ends here and cancels the loading dialog; the
     * running upload itself is not stopped here.
     */
    private void onDialogCancel(DialogInterface dialogInterface) {
        cancelLoading();
    }

    @Override
    protected void init() {
        // Paired with unregister in onDestroy; this delivers the PhotoItem removal events handled
        // in onEventMainThread.
        EventBus.getDefault().register(this);

        picGridView = rootView.findViewById(R.id.complaints_pic_noScrollgridview);
        videoGridView = rootView.findViewById(R.id.complaints_video_noScrollgridview);

        // These rows go to onClick; the other ids handled there come through click().
        rootView.findViewById(R.id.complain_item_fl_id).setOnClickListener(this);
        rootView.findViewById(R.id.complain_item_wtlx_id).setOnClickListener(this);
        rootView.findViewById(R.id.complain_item_area_id).setOnClickListener(this);
        rootView.findViewById(R.id.complain_item_wt_id).setOnClickListener(this);
        rootView.findViewById(R.id.complain_item_select_address_id).setOnClickListener(this);
        rootView.findViewById(R.id.complain_item_change_id).setOnClickListener(this);
        initViews();
    }

    private void initViews() {
        // The numbers match the six-picture and three-video limits enforced elsewhere in this
        // class.
        picAdapter = new ComplaintsImageGridAdapter(getActivity(), 6);
        videoAdapter = new ComplaintsImageGridAdapter(getActivity(), 3);
        initGridData();
        getActivity().getIntent().getExtras();

        setItemClickListeners();

    }

    private List<Region2> buildCityList() {
        // City ids are positions plus one, so the first array entry gets id 1. The id becomes the
        // city row's tag and the cid of the district request.
        String cityList[] = getResources().getStringArray(R.array.city_array);

        List<Region2> regions = new ArrayList<>();

        for (int i = 0; i < cityList.length; i++) {
            Region2 region = new Region2();
            region.setName(cityList[i]);
            region.setID(i + 1);
            regions.add(region);
        }

        return regions;
    }

    private void showSelectDialog(List<Region2> list, int type) {
        // The dialog and its listener are created only once and reused for every selector; the
        // type passed back in the callback decides which row receives the pick.
        if (complaintSelectDialog == null) {
            complaintSelectDialog = new ComplaintSelectDialog();

            complaintSelectDialog.setOnComplaintSelectListener(
                    new ComplaintSelectDialog.OnComplaintSelectListener() {

                        @Override
                        public void onComplaintSelected(int index, Region2 region, int type) {
                            TextView tv = null;
                            // Type 0 fills the fl row, 1 the district row, 2 the city row and any
                            // other type the problem-type row. Each chosen row then shows the
                            // region name and holds its id as the tag.
                            if (type == 0) {
                                tv = (TextView) rootView.findViewById(R.id.complain_item_fl_id);
                            } else if (type == 1) {
                                tv = (TextView) rootView
                                        .findViewById(R.id.complain_item_wtlx_id);
                            } else if (type == 2) {
                                // A new city invalidates the district and the address: the
                                // district row is cleared, districts for the city are requested,
                                // and the address picker is shown again.
                                requestAreaList(region.getID());

                                tv = (TextView) rootView
                                        .findViewById(R.id.complain_item_wtlx_id);

                                TextView etAddress =
                                        (EditText) rootView.findViewById(R.id.complain_item_address_id);

                                tv.setText("");
                                tv.setTag(null);

                                rootView.findViewById(R.id.complain_item_address_id)
                                        .setVisibility(View.GONE);
                                rootView.findViewById(R.id.complain_item_change_id)
                                        .setVisibility(View.GONE);
                                rootView.findViewById(R.id.complain_item_select_address_id)
                                        .setVisibility(View.VISIBLE);

                                // Clearing location makes submit require a new address pick for
                                // the new city.
                                location = null;
                                etAddress.setText("");
                                rootView.findViewById(R.id.item_7)
                                        .setVisibility(View.VISIBLE);
                                tv = (TextView) rootView.findViewById(R.id.complain_item_area_id);
                            } else {
                                tv = (TextView) rootView.findViewById(R.id.complain_item_wt_id);
                            }

                            // The tag holds the id as an Integer; submit checks for it and casts
                            // it back to int.
                            tv.setText(region.getName());
                            tv.setTag(region.getID());
                        }
                    });
        }
        // A null list only creates the dialog, as onReady does; isAdded stops it from being shown
        // twice at once.
        if (list != null && !complaintSelectDialog.isAdded()) {
            complaintSelectDialog.showWithComplaints(getChildFragmentManager(), "SELECT" + type,
                    list, type);
        }
    }

    /**
     * Replaces the district list, so the district selector shows the districts of the city picked
     * last.
     */
    private void onAreaListLoaded(List areas) throws Throwable {
        areaList = areas;
    }

    private void onAreaListError(Throwable t) throws Throwable {
        this.onError(t);
    }

    protected void requestAreaList(int areaid) {


        CommentRequest request = new CommentRequest();
        request.setCid(areaid);

        // The body is the JSON request Base64-encoded as one string. RxLife delivers the result on
        // the main thread, tied to this fragment's lifecycle.
        RxHttp.postBody(ApiUrls.BASE_URL + "arealist")
              .setBody(Base64Decoder.encodeString(JsonUtils.toJson(request)))
              .toObservableResponseList(Region2.class)
              .to(RxLife.toMain(this))
              .subscribe(response -> {
                  this.onAreaListLoaded(response);
              }, (Throwable e) -> {
                  this.onAreaListError(e);
              });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == 101) {
            if (data != null) {

                // Missing extras read as 0. The string below puts longitude first, e.g. lon 120.15
                // and lat 30.28 give "120.15,30.28".
                double latitude = data.getDoubleExtra("lat", 0);
                double longitude = data.getDoubleExtra("lon", 0);


                location = new String(longitude + "," + latitude);

                String address = data.getStringExtra("address");
                rootView.findViewById(R.id.complain_item_select_address_id)
                        .setVisibility(View.GONE);
                rootView.findViewById(R.id.complain_item_address_id)
                        .setVisibility(View.VISIBLE);
                rootView.findViewById(R.id.complain_item_change_id)
                        .setVisibility(View.VISIBLE);

                EditText etAddress =
                        (EditText) rootView.findViewById(R.id.complain_item_address_id);

                etAddress.setText(address);
            }
        } else if (requestCode == 1004) {
            if ((data == null)) {
                return;
            }
            Uri uri = data.getData();
            File file = null;
            // Content URIs are resolved to a file path; if that fails, file stays null and the
            // check below rejects the pick.
            if (uri.getScheme().contains("content")) {
                String uriPath = BitmapUtils.getRealPath(getActivity(), uri);

                if (!StringUtils2.isEmpty(uriPath)) {
                    file = new File(uriPath);
                }
            } else {
                file = new File(uri.getPath());
            }

            // The limit is 100 * 1024 * 1024 = 104,857,600 bytes.
            if (file == null || !FileTypeChecker.isVideoFile(file.getAbsolutePath())) {
                ToastHelper.getInstance().show("请选择视频文件！");
                return;
            }

            if (FileUtils2.getFileSize(file.getAbsolutePath())
                    > 100 * 1024 * 1024) {
                ToastHelper.getInstance().show("请选择小于100兆的文件！");
                return;
            }

            String videoUrl = file.getAbsolutePath();
            MediaItem item = new MediaItem();
            item.setAddButton(false);

            item.setVideo(true);
            item.setSource_image(videoUrl);
            // The newest video goes first. From [add]: [v1, add], then [v2, v1, add]; a third
            // gives four entries, so index 3, the add entry, is dropped. After that, each new pick
            // drops the oldest video.
            videoList.add(0, item);
            // Below the limit, the add entry is appended again only if the last entry is not
            // already one.
            if (videoList.size() > 3) {
                videoList.remove(3);
            } else {
                if (!videoList.get(videoList.size() - 1).isAddButton()) {
                    item = new MediaItem();
                    item.setAddButton(true);
                    item.setSource_image("R.drawable.skin_bbs_select_add");
                    videoList.add(item);
                }
            }

            videoAdapter.addData(videoList);
            // A changed video set clears the stored URLs, so the next submit uploads the videos
            // again.
            if (complaint != null) {
                complaint.setVideourl("");
            }
        }
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    @QtDataInstrumented
    public void onClick(View v) {
        // Also reached through click(). The area rows are bound in init; the gallery, camera and
        // submit ids are only dispatched here.
        switch (v.getId()) {
            case R.id.complaint_select_click_id:// 相册
                BitmapUtils.openGallery(getActivity(), 1002, 1001,
                        BitmapUtils.getFolderPath("poto"));
                break;
            case R.id.complaint_camera_select_click_id:
                AppUtils.pickVideo(getActivity());
                break;
            case R.id.complain_item_fl_id:
                break;
            // The district selector waits for the district list, which loads only after a city is
            // chosen.
            case R.id.complain_item_wtlx_id:// 所在县区
                if (areaList != null) {
                    showSelectDialog(areaList, 1);
                }

                break;
            case R.id.complain_item_area_id:// 您所在城市
                List<Region2> cityList = buildCityList();
                showSelectDialog(cityList, 2);
                break;
            case R.id.complain_item_wt_id:// 问题类型

                // Problem types are built in place with ids 1 to 3, and that id is stored as the
                // row tag and sent as the question type.
                List<Region2> problemList = new ArrayList<>();

                Region2 region = new Region2();
                region.setID(1);
                region.setName("投诉举报");
                Region2 region2 = new Region2();
                region2.setID(2);
                region2.setName("好人好事");
                Region2 region3 = new Region2();
                region3.setID(3);
                region3.setName("文明旅游");

                problemList.add(region);
                problemList.add(region2);
                problemList.add(region3);


                showSelectDialog(problemList, 3);

                break;
            case R.id.complain_item_select_address_id:

            case R.id.complain_item_change_id:

                break;
            case R.id.app_title_right_root:// 提交
                String name =
                        ((EditText) rootView.findViewById(R.id.complain_item_name_id)).getText()
                                .toString();// 真实姓名
                String phone =
                        ((EditText) rootView.findViewById(R.id.complain_item_tel_id)).getText()
                                .toString();// 联系电话
                String qq = ((EditText) rootView.findViewById(R.id.complain_item_qq_id)).getText()
                        .toString();// qq号码
                String email =
                        ((EditText) rootView.findViewById(R.id.complain_item_email_id))
                                .getText().toString();// 邮箱
                String title =
                        ((EditText) rootView.findViewById(R.id.complain_item_title_id))
                                .getText().toString();// 投诉标题
                String content =
                        ((EditText) rootView.findViewById(R.id.complain_item_content_id))
                                .getText().toString();// 内容

                String address =
                        ((EditText) rootView.findViewById(R.id.complain_item_address_id))
                                .getText().toString();// 地址

                // Checks run in form order and stop at the first failure, with a toast; each early
                // return records the click itself, because it skips the call at the end.
                if (StringUtils2.isEmpty(name)) {
                    ToastHelper.getInstance().show("请输入真实姓名");
                    ClickTracker.trackViewClick(v);
                    return;
                }

                if (StringUtils2.isEmpty(phone)) {
                    ToastHelper.getInstance().show("请输入联系电话");
                    ClickTracker.trackViewClick(v);
                    return;
                }

                if (rootView.findViewById(R.id.complain_item_wt_id).getTag() == null) {
                    ToastHelper.getInstance().show("请选择问题类型");
                    ClickTracker.trackViewClick(v);
                    return;
                }

                if (rootView.findViewById(R.id.complain_item_area_id).getTag() == null) {
                    ToastHelper.getInstance().show("请选择所在城市");
                    ClickTracker.trackViewClick(v);
                    return;
                }

                if (rootView.findViewById(R.id.complain_item_wtlx_id).getTag() == null) {
                    ToastHelper.getInstance().show("请选择所在城市县区");
                    ClickTracker.trackViewClick(v);
                    return;
                }

                if (StringUtils2.isEmpty(location) || StringUtils2
                        .isEmpty(address)) {
                    ToastHelper.getInstance().show("请选择地址");
                    ClickTracker.trackViewClick(v);
                    return;
                }


                if (StringUtils2.isEmpty(title)) {
                    ToastHelper.getInstance().show("请输入问题标题");
                    ClickTracker.trackViewClick(v);
                    return;
                }

                if (StringUtils2.isEmpty(content)) {
                    ToastHelper.getInstance().show("请输入问题内容");
                    ClickTracker.trackViewClick(v);
                    return;
                }


                // Safe to cast, because the checks above return when these tags are null.
                int questionId =
                        (int) rootView.findViewById(R.id.complain_item_wt_id).getTag();

                int xqid = 0;

                if (rootView.findViewById(R.id.complain_item_wtlx_id).getTag() != null) {
                    xqid = (int) rootView.findViewById(R.id.complain_item_wtlx_id).getTag();
                }
                int areaid =
                        (int) rootView.findViewById(R.id.complain_item_area_id).getTag();
                if (complaint == null) {
                    complaint = new ConsultRequest();
                }
                // Name, nickname, title, content and address are Base64-encoded, while phone, QQ
                // and email are sent as typed; submitComplaint then encodes the whole JSON once
                // more.
                complaint.setNickname(Base64Decoder.encodeString(
                        UserManager.getInstance().getNickname()));
                complaint.setApp(2);
                complaint.setAreaid(areaid);
                complaint.setContent(Base64Decoder.encodeString(content));
                complaint.setDepartmentid(0);
                complaint.setEmail(email);
                complaint.setIndustryid(0);
                complaint.setName(Base64Decoder.encodeString(name));
                complaint.setQq(qq);
                complaint.setQuestionType(questionId);
                complaint.setTel(phone);
                complaint.setTitle(Base64Decoder.encodeString(title));
                complaint.setXqid(xqid);
                complaint.setAddress(Base64Decoder.encodeString(address));
                complaint.setZb(location);

                // A non-empty video URL means a previous run uploaded the current videos, so they
                // are not uploaded again when pictures exist. Pictures are encoded only if their
                // cached list was cleared or never built.
                if (videoList.size() > 1 && !StringUtils2.isEmpty(complaint.getVideourl())) {
                    if (picList.size() > 1 && complaint.getImages() == null) {
                        showLoading();
                        compressAndUploadImages();
                        break;
                    } else if (picList.size() > 1 && complaint.getImages() != null) {
                        showLoading();
                        handler.sendEmptyMessage(1);
                        break;
                    }
                }
                // Otherwise any real video starts the upload chain, which later calls the picture
                // step through message 2.
                if (videoList.size() > 1) {
                    uploadVideos();
                    break;
                }

                // Without videos, pictures are encoded if present; else the request is posted at
                // once.
                showLoading();
                if (picList.size() > 1) {// 上传图片
                    compressAndUploadImages();
                } else {
                    handler.sendEmptyMessage(1);
                }

                break;
            default:
                break;
        }

        ClickTracker.trackViewClick(v);
    }

    /**
     * Called on the main thread with the server record. Both loading indicators are closed first,
     * so a failed or empty reply never leaves one showing.
     */
    private void onSubmitResponse(BaseRecord item) throws Throwable {
        hideLoading();
        dismissProgress();
        // An empty status means no message and no reset.
        if (StringUtils2.isEmpty(item.getStatus())) {
            return;
        }

        ToastHelper.getInstance().show(AppUtils.toUtf8String(item.getError()));

        // Only status "1" clears the form and closes the hosting activity; any other status shows
        // only the server's error text.
        if (item.getStatus().equals("1")) {
            ToastHelper.getInstance().show("提交成功，等待审核！");

            // 清空附件
            picList.clear();
            picAdapter.clearAll();
            initGridData();
            ((EditText) rootView.findViewById(R.id.complain_item_name_id)).setText("");
            ((EditText) rootView.findViewById(R.id.complain_item_tel_id)).setText("");
            ((EditText) rootView.findViewById(R.id.complain_item_qq_id)).setText("");
            ((EditText) rootView.findViewById(R.id.complain_item_email_id)).setText("");
            ((EditText) rootView.findViewById(R.id.complain_item_title_id)).setText("");
            ((EditText) rootView.findViewById(R.id.complain_item_content_id)).setText("");


            ((TextView) rootView.findViewById(R.id.complain_item_wt_id)).setTag(null);

            ((TextView) rootView.findViewById(R.id.complain_item_fl_id)).setTag(null);
            ((TextView) rootView.findViewById(R.id.complain_item_wtlx_id)).setTag(null);
            ((TextView) rootView.findViewById(R.id.complain_item_area_id)).setTag(null);


            ((TextView) rootView.findViewById(R.id.complain_item_wt_id)).setText("");

            ((TextView) rootView.findViewById(R.id.complain_item_fl_id)).setText("");
            ((TextView) rootView.findViewById(R.id.complain_item_wtlx_id)).setText("");
            ((TextView) rootView.findViewById(R.id.complain_item_area_id)).setText("");

            getActivity().finish();

        }
    }

    private void onSubmitError(Throwable t) throws Throwable {
        dismissProgress();
        this.onError(t);
    }

    private void submitComplaint(ConsultRequest r) {
        // Keeps images from being null when serialized, so a request without pictures carries an
        // empty list.
        if (r.getImages() == null) {
            r.setImages(new ArrayList<>());
        }

        // The request travels as the Base64 of its JSON, the same encoding as the district
        // request; both outcomes land on the main thread.
        RxHttp.postBody(ApiUrls.BASE_URL + "sendts")
              .setBody(Base64Decoder.encodeString(JsonUtils.toJson(r)))
              .toObservableResponse(BaseRecord.class)
              .to(RxLife.toMain(this))
              .subscribe(response -> {
                  this.onSubmitResponse(response);
              }, (Throwable e) -> {
                  this.onSubmitError(e);
              });

    }

    /**
     * 设置GridView子项点击监听
     */
    private void setItemClickListeners() {
        // Any picture tile, not only the add entry, reopens the picker with the current selection,
        // after the storage permission check.
        picGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @QtDataInstrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mediaType = 0;
                requestStoragePermission();

                ClickTracker.trackItemClick(parent,view,position);
            }
        });
        videoGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @QtDataInstrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                mediaType = 1;

                // Only the add entry opens the picker; tapping a chosen video just records the
                // click.
                MediaItem item = (MediaItem) parent.getAdapter().getItem(position);

                if (item.isAddButton()) {
                    // More than three entries blocks opening the picker.
                    if (videoList.size() > 3) {
                        ClickTracker.trackItemClick(parent,view,position);
                        return;
                    }

                    requestStoragePermission();
                }


                ClickTracker.trackItemClick(parent,view,position);
            }
        });
    }

    @Override
    public void onDestroy() {
        // Unregisters before the fragment is torn down, so no PhotoItem events reach it
        // afterwards.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PhotoItem item) {
        // Only codes 9014 and 9015 are handled; any other code is ignored.
        switch (item.position) {
            case 9014:
                // The same index is removed from both lists, which keeps them aligned. Cached
                // images are cleared so the next submit encodes the remaining pictures again.
                int position = (int) item.getData();
                picList.remove(position);
                mAlbumFiles.remove(position);
                if (this.complaint != null) {
                    this.complaint.setImages(null);
                }
                break;

            case 9015:

                int position2 = (int) item.getData();
                videoList.remove(position2);
                // After a removal the list again ends with an add entry, e.g. [v3, v2, v1] without
                // index 1 becomes [v3, v1, add]. Stored URLs are then cleared, so the videos are
                // uploaded again.
                if (videoList.isEmpty() || !videoList.get(videoList.size() - 1).isAddButton()) {
                    MediaItem addItem = new MediaItem();
                    addItem.setAddButton(true);
                    addItem.setSource_image("R.drawable.skin_bbs_select_add");
                    videoList.add(addItem);
                }
                videoAdapter.addData(videoList);

                if (this.complaint != null) {
                    this.complaint.setVideourl("");
                }
            default:
                break;
        }
    }

    @Override
    public void onReady() {
        // Runs the first-load work only while firstLoad is false.
        if (firstLoad) return;
        requestData();
        // A null list only creates the selection dialog and its listener, without showing it.
        showSelectDialog(null,0);
        super.onReady();
    }

    @Override
    protected void onPermissionResult(String permission, boolean isGivePermission) {

        if (isGivePermission) {
            // mediaType, set by the grid click, picks the picker; the video branch returns before
            // the base class call.
            if (mediaType == 1) {
                openVideoPicker();
                return;
            } else {
                openImagePicker();
            }

        } else {
            // On denial the permission name itself is shown as the toast.
            ToastHelper.getInstance().show(permission);
        }


        super.onPermissionResult(permission, isGivePermission);
    }
}
