/*
 * Form for writing a forum post. The user picks a board and, when that board has groups, a topic
 * category, enters a title and content, and attaches up to nine images. Submitting checks login
 * and each field, then fills a PostDraft. A background thread turns every chosen image into Base64
 * and signals uiHandler, which sends the draft as JSON. The board list comes from a read cache or
 * the forums endpoint. A successful post resets the form, and EventBus registration lasts from
 * init to onDestroy.
 */
package com.app.ui.fragment.tabfragment;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.app.ThisAppApplication;
import com.app.ui.activity.BaseActivity;
import com.app.ui.adapter.bbs.BBsThemeAddImageGridAdapter;
import com.app.ui.fragment.BaseFragment;
import com.app.ui.fragment.dialog.ComplaintSelectDialog;
import com.app.utils.NativeUtil;
import com.melnefen.wmjx.R;
import com.torvitix.album.AlbumFile;
import com.quick.qt.analytics.android.sdk.QtDataInstrumented;
import com.rxjava.rxlife.RxLife;

import app.data.ImageAttachment;
import app.data.Region2;

import app.bbs.MediaItem;
import app.bbs.PostDraft;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.util2.AppUtils;
import app.util2.Base64Decoder;
import app.util2.PhotoItem;
import util.StringUtils2;
import app.util2.ToastHelper;

import files.BitmapUtils;
import app.audio.FileUtils2;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rxhttp.wrapper.param.RxHttp;

import cache.ReadCacheManager;

import model.CityEntity;

import user.UserManager;

import api.ApiUrls2;

import app.net.JsonUtils;

import app.analytics.ClickTracker;

import album.config.AlbumConfigs;
import album.config.Callback;

public class MainBbsPostFragment extends BaseFragment<String> implements View.OnClickListener {
    private GridView imageGrid;
    private BBsThemeAddImageGridAdapter imageAdapter;
    /**
     * Backing list for the image grid: the chosen images, followed by an add-button item while
     * fewer than nine are chosen.
     */
    private ArrayList<MediaItem> imageItems = new ArrayList<MediaItem>();
    /**
     * The files last returned by the album picker. They are passed back as the checked list, so
     * reopening the picker keeps the current selection.
     */
    private ArrayList<AlbumFile> albumFiles = new ArrayList<AlbumFile>();
    private PostDraft postData;
    private EditText titleEdit, contentEdit;
    private List<String> pathList = new ArrayList<String>();
    private String uploadDir;
    private ProgressDialog progressDialog;
    private List<CityEntity> forumList;
    /**
     * Stays -1 until a board is chosen; submitting is refused while it is -1.
     */
    private int forumId = -1;
    /**
     * -1 when the chosen board has no groups (or after a reset), -2 when the board has groups but
     * none has been picked yet, and otherwise the picked group's id.
     */
    private int groupId = -1;
    private ComplaintSelectDialog boardDialog;
    /**
     * Groups of the currently chosen board, listed by the category dialog.
     */
    private List<Region2> groupList;

    public MainBbsPostFragment() {
        super();
        setLayoutId(R.layout.bbs_post_main_layout);
    }

    @Override
    public void click(View v) {
        int c = v.getId();
        if (c == R.id.bbs_post_bk_select_click_id) {
            showSelectDialog(0);
        } else if (c == R.id.bbs_post_select_click_id) {
            showSelectDialog(1);
        } else if (c == R.id.app_title_right_root) {
            // Checks run in this order: login, board, category, title, content. The first one that
            // fails opens login or shows a toast and returns, which also skips super.click.
            if (!UserManager.getInstance().isLogin()) {
                // 打开登陆窗口
                ((BaseActivity) getActivity()).openLoginActivity();
                return;
            }
            if (forumId == -1) {
                ToastHelper.getInstance().show("请选择版块");
                return;
            }
            if (groupId == -2) {
                ToastHelper.getInstance().show("请选择主题分类");
                return;
            }
            String title = titleEdit.getText().toString();
            String content = contentEdit.getText().toString();
            if (StringUtils2.isEmpty(title)) {
                ToastHelper.getInstance().show("请填写帖子标题");
                return;
            }
            if (StringUtils2.isEmpty(content)) {
                ToastHelper.getInstance().show("请填写发帖内容");
                return;
            }
            // One draft is reused until a successful post clears it, so a retry after an error
            // overwrites the same object.
            if (postData == null) {
                postData = new PostDraft();
            }
            postData.setContent(content);
            postData.setForumID(forumId);
            postData.setGroupID(groupId);
            postData.setSubject(title);
            // The request is not sent here. compressAndUpload finishes on a worker thread and
            // reaches requestData through uiHandler.
            compressAndUpload();
        }
        super.click(v);
    }

    @Override
    protected void init() {
        try {
            // Uses "upload/" under the external cache directory. getExternalCacheDir can return
            // null, and the resulting exception switches to the AppUtils cache path.
            uploadDir = ThisAppApplication.getInstance().getExternalCacheDir().getAbsolutePath() + "/upload/";
        } catch (Exception ex) {
            uploadDir = AppUtils.getCacheDirPath() + "upload/";
        }
        // 注册EventBus用于事件管理
        EventBus.getDefault().register(this);
        titleEdit = (EditText) rootView.findViewById(R.id.bbs_post_title_id);
        contentEdit = (EditText) rootView.findViewById(R.id.bbs_post_content_id);
        imageGrid = (GridView) rootView.findViewById(R.id.theme_add_noScrollgridview);
        imageAdapter = new BBsThemeAddImageGridAdapter(getActivity(), 9);
        // Seeds the grid with a single add-button item so there is a cell to tap before any image
        // is chosen.
        MediaItem mi = new MediaItem();
        mi.setAddButton(true);
        mi.setSource_image("R.drawable.skin_bbs_select_add");
        imageItems.add(mi);
        imageAdapter.addData(imageItems);
        imageGrid.setAdapter(imageAdapter);
        getActivity().getIntent().getExtras();
        setupItemClickListener();
        rootView.findViewById(R.id.bbs_post_bk_select_click_id).setOnClickListener(this);
        rootView.findViewById(R.id.bbs_post_select_click_id).setOnClickListener(this);
        // onReady loads the board list before the base class's ready step runs.
        onReady();
    }

    @Override
    @QtDataInstrumented
    public void onClick(View v) {
        click(v);
        ClickTracker.trackViewClick(v);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PhotoItem photoItem) {
        // Only events tagged with position 9009 are handled. Their data is an index into
        // albumFiles, and the file is removed only from that list, so the next picker opens
        // without it checked.
        if (photoItem.position == 9009) {
            int selectPosition = (Integer) photoItem.getData();
            albumFiles.remove(selectPosition);
        }
    }

    @Override
    protected void requestData() {
        // The whole draft, including the Base64 images, is serialized by JsonUtils and posted to
        // the forum base URL. Both callbacks run on the main thread within this fragment's
        // lifecycle.
        RxHttp.postJson(ApiUrls2.BBS_BASE_URL)
                .addAll(JsonUtils.toJson(postData))
                .toObservableResponse(String.class)
                .to(RxLife.toMain(this))
                .subscribe(this::onPostSuccess, this::onPostError);
    }


    @Override
    public void onReady() {
        loadCityData();
        super.onReady();
    }

    @Override
    protected void onPermissionResult(String permission, boolean granted) {
        // A granted permission opens the album picker; a denied one shows the permission name in a
        // toast.
        if (granted) {
            openAlbumPicker();
        } else {
            ToastHelper.getInstance().show(permission);
        }
        super.onPermissionResult(permission, granted);
    }

    private void compressAndUpload() {
        // The dialog opens before any work starts and is closed by a successful post, a failed
        // request, or an image read failure.
        showProgressDialog();
        if (imageItems.size() == 0) {
            uiHandler.sendEmptyMessage(0);
            return;
        }
        // The worker iterates this snapshot, so a picker result that rebuilds imageItems during
        // encoding does not change the loop.
        final List<MediaItem> items = new ArrayList<MediaItem>(imageItems);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    pathList.clear();
                    FileUtils2.createDirectory(uploadDir);
                    int size = items.size();
                    MediaItem mi;
                    List<app.data.ImageAttachment> ias = new ArrayList<app.data.ImageAttachment>();
                    for (int i = 0; i < size; i++) {
                        mi = items.get(i);
                        // The add-button item is skipped; only chosen images become attachments.
                        if (!mi.isAddButton()) {
                            app.data.ImageAttachment ia;
                            long length = FileUtils2.getFileSize(mi.getSource_image());
                            // Files under 300 * 1024 = 307200 bytes are encoded as they are. A 200
                            // KB photo goes straight to Base64, while a 500 KB one takes the
                            // compression path below.
                            if (length < 300 * 1024) {
                                ia = new ImageAttachment();
                                ia.setImage(toBase64(BitmapFactory.decodeFile(mi.getSource_image())));
                                ia.setExt(FileUtils2.getFileExtension(mi.getSource_image()));
                                ias.add(ia);
                                continue;
                            }
                            FileInputStream fs = new FileInputStream(mi.getSource_image());
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            // RGB_565 uses 2 bytes per pixel instead of the 4 of ARGB_8888,
                            // halving the memory of the large decode.
                            options.inPreferredConfig = Bitmap.Config.RGB_565;
                            options.inPurgeable = true;
                            options.inInputShareable = true;
                            Bitmap bitmap = BitmapFactory.decodeStream(fs, null, options);
                            fs.close();
                            // A file that cannot be decoded is skipped, and the post goes out
                            // without it.
                            if (bitmap == null) {
                                continue;
                            }
                            File dir = new File(uploadDir);
                            if (!dir.exists()) {
                                dir.mkdirs();
                            }
                            // The compressed copy keeps the source file name inside uploadDir, so
                            // picking the same file again overwrites the earlier copy.
                            File cacheFile = new File(dir, AppUtils.getFileName(mi.getSource_image()));
                            // Writes the copy at quality 90. The copy is then read back, so the
                            // Base64 data and extension both come from the compressed file.
                            NativeUtil.compressScaled(bitmap, 90, cacheFile.getAbsolutePath(), true);
                            // Frees the large bitmap's pixels before the next image is decoded.
                            bitmap.recycle();
                            ia = new ImageAttachment();
                            ia.setImage(toBase64(BitmapFactory.decodeFile(cacheFile.getAbsolutePath())));
                            ia.setExt(FileUtils2.getFileExtension(cacheFile.getAbsolutePath()));
                            ias.add(ia);
                        }
                    }
                    // This runs only if every file was read. An IOException stops the loop, and the
                    // post is not sent.
                    postData.setImages(ias);
                    // Moves control to the thread that owns uiHandler, where requestData starts
                    // the network call.
                    uiHandler.sendEmptyMessage(0);
                } catch (IOException e) {
                    e.printStackTrace();
                    // The dismiss and toast are posted to uiHandler so they run on its thread
                    // rather than the worker.
                    uiHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            dismissProgressDialog();
                            ToastHelper.getInstance().show("图片读取失败");
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Created with no Looper argument, so it binds to the looper of the thread that constructs
     * this fragment. Every message triggers requestData regardless of its what value.
     */
    private Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            requestData();
            super.handleMessage(msg);
        }
    };

    private void loadForums() {

        // Only called when the cache has no board list. The result is stored in forumList and no
        // dialog is opened.
        RxHttp.get(ApiUrls2.BBS_BASE_URL + "/forums")
                .toObservableResponseList(CityEntity.class)
                .to(RxLife.toMain(this))
                .subscribe(this::onForumsLoaded, this::onForumsError);
    }

    private void onForumsLoaded(List data) throws Throwable {
        forumList = data;
    }

    private void onForumsError(Throwable error) throws Throwable {
        onError(error);
    }

    /**
     * The cache is opened and closed around one read of "bbs_city". A cached list is used as is,
     * and forums loaded from the network are not written back here.
     */
    private void loadCityData() {
        ReadCacheManager.getInstance().open(getActivity());
        forumList = (List<CityEntity>) ReadCacheManager.getInstance().get("bbs_city");
        if (forumList == null) {
            loadForums();
        }
        ReadCacheManager.getInstance().close();
    }

    private void showSelectDialog(final int flag) {
        // One dialog and one listener are created lazily and reused for both selections. The
        // listener's own flag argument decides which selection was made.
        if (boardDialog == null) {
            boardDialog = new ComplaintSelectDialog();
            boardDialog.setOnComplaintSelectListener(new ComplaintSelectDialog.OnComplaintSelectListener() {

                @Override
                public void onComplaintSelected(int index, Region2 region, int flag) {
                    // Choosing a board resets the category. groupId becomes -1 with the category
                    // row hidden if the board has no groups, or -2 with the row shown if it has
                    // groups, which blocks submitting until a category is picked.
                    if (flag == 0) {
                        TextView txtView = (TextView) rootView.findViewById(R.id.bbs_post_bk_select_txt_id);
                        txtView.setText(region.getName());
                        forumId = region.getID();
                        // index matches forumList because the dialog list is built from forumList
                        // in the same order, after the entry named "推荐" has been removed.
                        groupList = forumList.get(index).getGroups();
                        if (groupList == null) {
                            rootView.findViewById(R.id.bbs_post_select_click_id).setVisibility(View.GONE);
                            groupId = -1;
                        } else {
                            rootView.findViewById(R.id.bbs_post_select_click_id).setVisibility(View.VISIBLE);
                            groupId = -2;
                        }
                        TextView selectTxt = (TextView) rootView.findViewById(R.id.bbs_post_select_txt_id);
                        selectTxt.setText("");
                    } else {
                        TextView txtView = (TextView) rootView.findViewById(R.id.bbs_post_select_txt_id);
                        txtView.setText(region.getName());
                        groupId = region.getID();
                    }
                }
            });
        }
        List<Region2> datas = null;
        if (flag == 0) {
            if (forumList != null) {
                datas = new ArrayList<Region2>();
                String tabName = forumList.get(0).getName();

                // The entry is removed from forumList itself, not just from the dialog list. For
                // ["推荐", "A", "B"], the dialog shows A and B, and index 0 maps to A.
                if (!StringUtils2.isEmpty(tabName) && tabName.equals("推荐")) {
                    forumList.remove(0);
                }
                for (int i = 0; i < forumList.size(); i++) {
                    Region2 region = new Region2();
                    region.setID(forumList.get(i).getID());
                    region.setName(forumList.get(i).getName());
                    datas.add(region);
                }
            }
        } else {
            // groupList stays null until a board with groups is chosen, and a null list means the
            // category dialog does not open.
            datas = groupList;
        }
        if (datas != null) {
            boardDialog.showWithComplaints(getChildFragmentManager(), "SELECT_BBS", datas, flag);
        }
    }

    private void openAlbumPicker() {
        // Opens a multi-select picker with a camera option, three columns and a limit of nine,
        // with albumFiles preselected.
        AlbumConfigs.pickerForFragment(this)
                .multipleChoice()//多选模式
                .widget(((BaseActivity) getActivity()).getWidgetConfig().build())
                .camera(true)//是否有拍照选择
                .columnCount(3)//每行图片数量
                .selectCount(9)//最多选择
                .checkedList(albumFiles) //设置已选文件
                .onResult(new Callback<ArrayList<AlbumFile>>() {
                    @Override
                    public void onResult(@NonNull ArrayList<AlbumFile> intent) {
                        MediaItem mi;
                        // The result replaces albumFiles and rebuilds imageItems from scratch, one
                        // item per file path. Four files give five items including the add button;
                        // nine files give nine items and no add button.
                        albumFiles = intent;
                        if (albumFiles != null) {
                            imageItems.clear();
                            int size = albumFiles.size();
                            for (int i = 0; i < size; i++) {
                                mi = new MediaItem();
                                mi.setSource_image(albumFiles.get(i).getPath());
                                imageItems.add(mi);
                            }
                            // The add button is appended only below 9 files, matching selectCount(9)
                            // and the adapter's limit of 9.
                            if (size < 9) {
                                mi = new MediaItem();
                                mi.setAddButton(true);
                                mi.setSource_image("");
                                imageItems.add(mi);
                            }
                        }
                        // A null result skips the rebuild, so the adapter receives the previous
                        // items again.
                        imageAdapter.addData(imageItems);
                    }
                })
                .onCancel(new Callback<String>() {
                    @Override
                    public void onResult(@NonNull String result) {

                    }
                })
                .start();

    }

    private void setupItemClickListener() {
        // Every cell, whether an image or the add button, opens the picker, which is also where
        // images are deselected.
        imageGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @QtDataInstrumented
            public void onItemClick(AdapterView<?> arg0, View v, int arg2, long arg3) {
                openAlbumPicker();
                ClickTracker.trackItemClick(arg0, v, arg2);
            }
        });
    }

    /**
     * Returns "" for a null bitmap, such as one from a failed decode. Otherwise the bitmap is
     * recycled after encoding, so callers must not use it afterwards.
     */
    private String toBase64(Bitmap bit) {
        String temp = "";
        if (bit != null) {
            byte[] bytes = BitmapUtils.toByteArray(bit);
            temp = Base64Decoder.encode(bytes, 0, bytes.length);
            bit.recycle();
            System.gc();
        }
        return temp;
    }

    private void showProgressDialog() {
        if (progressDialog == null) {
            // Created once as an indeterminate dialog that the back key can cancel but an outside
            // touch cannot. Later calls show the same instance again.
            progressDialog = ProgressDialog.show(getActivity(), "", "正在发布，请稍候...", true, true);
            progressDialog.setCanceledOnTouchOutside(false);
        } else {
            progressDialog.show();
        }
    }

    private void dismissProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * Puts the form back in its initial state. Labels and fields are cleared, both ids return to
     * -1, the category row is shown again, the picker selection and grid go back to the seed add
     * button, and the draft is dropped so the next submit builds a new one.
     */
    private void onPostSuccess(String aBoolean) throws Throwable {
        dismissProgressDialog();
        TextView txtView = (TextView) rootView.findViewById(R.id.bbs_post_bk_select_txt_id);
        txtView.setText("");
        TextView selectTxt = (TextView) rootView.findViewById(R.id.bbs_post_select_txt_id);
        selectTxt.setText("");
        rootView.findViewById(R.id.bbs_post_select_click_id).setVisibility(View.VISIBLE);
        forumId = -1;
        groupId = -1;
        titleEdit.setText("");
        contentEdit.setText("");
        imageAdapter.clearAll();
        albumFiles.clear();
        imageItems.clear();
        MediaItem mi = new MediaItem();
        mi.setAddButton(true);
        mi.setSource_image("R.drawable.skin_bbs_select_add");
        imageItems.add(mi);
        imageAdapter.addData(imageItems);
        imageAdapter.notifyDataSetChanged();
        postData = null;
        ToastHelper.getInstance().show("发布成功，等待审核！");
    }

    private void onPostError(Throwable error) throws Throwable {
        // Fields, images and the draft are kept, so the same post can be submitted again.
        dismissProgressDialog();
        onError(error);
    }
}
