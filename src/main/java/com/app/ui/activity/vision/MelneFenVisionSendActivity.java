/*
 * Lets the user pick a column, a title, notes, a place, a date, one cover image and up to 50
 * gallery images, then submits them as one contribution. Pressing the title-bar button checks the
 * form and fills the shared params map. It then starts a chain of uploads: the cover goes first,
 * then each gallery image one at a time. Only when all have returned is the form posted as JSON
 * with the collected picture ids. The field maxImageCount also sets the picker mode, 1 for the
 * cover and 50 for the gallery, and must be set before pickImages runs. Gallery removals arrive
 * through EventBus.
 */
package com.app.ui.activity.vision;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.app.ThisAppApplication;
import com.app.ui.activity.BaseActivity;
import com.app.ui.adapter.complaints.ComplaintsImageGridAdapter;
import com.app.ui.fragment.dialog.ComplaintSelectDialog;
import com.melnefen.wmjx.R;
import com.torvitix.album.AlbumFile;
import com.quick.qt.analytics.android.sdk.QtDataInstrumented;
import com.rxjava.rxlife.RxLife;

import album.config.AlbumConfigs;
import album.config.Callback;
import app.analytics.ClickTracker;
import api.ApiUrls2;
import app.bbs.MediaItem;
import app.ui.common.ClickGuard;
import app.data.Region2;
import news.NewsResponse;
import news.PicUpload;
import user.UserManager;
import app.util2.AppHelper;
import app.util2.AppUtils;
import app.util2.PhotoItem;
import app.util2.SoftKeyboardFixer;
import util.StringUtils2;
import app.util2.ToastHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rxhttp.RxHttpPlugins;
import rxhttp.wrapper.param.RxHttp;

public class MelneFenVisionSendActivity extends BaseActivity<PicUpload> {
    /**
     * Its tag holds the chosen column's code, set by the selection dialog; a null tag means no
     * column is picked yet.
     */
    private TextView nameText;
    private TextView timeText;
    private EditText remarkEdit, titleEdit, areaEdit;
    private List<Region2> complaintItems;
    private GridView imageGrid;
    private ComplaintsImageGridAdapter imageAdapter;
    /**
     * Entries backing the grid; when fewer than the limit are picked, the last entry is an
     * add-button placeholder rather than an image.
     */
    private ArrayList<MediaItem> imageItems = new ArrayList<>();
    /**
     * Last gallery selection from the picker, kept index-aligned with imageItems so a removal can
     * drop the same position from both.
     */
    private ArrayList<AlbumFile> selectedFiles = new ArrayList<>();
    /**
     * Last cover selection, handed back to the picker so it opens with the cover already checked.
     */
    private ArrayList<AlbumFile> albumFiles = new ArrayList<>();
    private ImageView coverImage;
    /**
     * Picker limit and mode flag: 1 while choosing the cover, 50 for the gallery.
     */
    private int maxImageCount = 50;
    private ProgressDialog submitDialog;
    /**
     * Request body built on submit and extended by the uploads with the cover path and the joined
     * picture ids; created once and reused, so later submits overwrite its keys.
     */
    private Map<String, Object> params;
    /**
     * Responses of gallery uploads in order; its size is also the index of the next image to
     * upload.
     */
    private List<PicUpload> uploadedResults;

    @Override
    protected int getLayoutId() {
        return R.layout.melnefen_vision_send_layout;
    }

    @Override
    protected String getTitleText() {
        return "上传图片";
    }

    @Override
    protected void onPermissionResult(String type, boolean isGranted) {
        // Reopens the picker once access is granted, in whichever mode maxImageCount currently
        // holds.
        if (isGranted) {
            pickImages();
        }
        super.onPermissionResult(type, isGranted);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // This registration is paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        SoftKeyboardFixer.getInstance(this).startListeningFor(this);

        ((TextView) findView(R.id.app_title_right_id)).setText("提交");
        findViewById(R.id.app_title_right_root).setVisibility(View.VISIBLE);

        nameText = (TextView) findView(R.id.complain_item_name_id);
        timeText = (TextView) findView(R.id.complain_item_time_id);
        coverImage = (ImageView) findView(R.id.vision_send_select_img_id);
        titleEdit = (EditText) findView(R.id.complain_item_title_id);
        remarkEdit = (EditText) findView(R.id.complain_item_remark_id);
        areaEdit = (EditText) findView(R.id.complain_item_area_id);
        imageGrid = (GridView) findViewById(R.id.vision_send_select_grid_img_id);

        // Square cell size: ten thirteenths of the screen width, minus four spacings, split over
        // three columns. With a 1300 px screen and a 10 px spacing: 1300/13*10 = 1000, minus 40 =
        // 960, /3 = 320 px.
        int gridItem = (((AppUtils.getScreenWidth() / 13) * 10) - getResources().getDimensionPixelOffset(R.dimen.space_5) * 4) / 3;
        coverImage.getLayoutParams().width = gridItem;
        coverImage.getLayoutParams().height = gridItem;
        coverImage.setImageResource(R.drawable.skin_bbs_select_add);

        imageAdapter = new ComplaintsImageGridAdapter(this, maxImageCount);
        imageAdapter.setType(1);
        MediaItem mediaItem = new MediaItem();
        mediaItem.setAddButton(true);
        mediaItem.setSource_image("R.drawable.skin_bbs_select_add");
        // Seeds the grid with only the add button, which the submit check reads as "no images
        // chosen".
        imageItems.add(mediaItem);
        imageAdapter.addData(imageItems);
        imageGrid.setAdapter(imageAdapter);

        Bundle b = getIntent().getExtras();

        setupGridClick();
    }

    private void setupGridClick() {
        imageGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @QtDataInstrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Gallery mode must be restored here because choosing a cover sets the limit to 1.
                maxImageCount = 50;
                MelneFenVisionSendActivity.this.pickImages();
                ClickTracker.trackItemClick(parent, view, position);
            }
        });
    }

    @Override
    public void click(View v) {
        switch (v.getId()) {
            // Checks run in order and stop at the first failure with a toast: column, title,
            // gallery images, cover.
            case R.id.app_title_right_root:
                if (ClickGuard.isValidClick()) {
                    String title = titleEdit.getText().toString();
                    String remark = remarkEdit.getText().toString();
                    String address = areaEdit.getText().toString();

                    if (nameText.getTag() == null) {
                        ToastHelper.getInstance().show("请选择栏目");
                        return;
                    }

                    if (StringUtils2.isEmpty(title)) {
                        ToastHelper.getInstance().show("请选输入标题");
                        return;
                    }

                    // A first entry that is the add button means the list holds no real images.
                    if (imageItems.size() == 0 || imageItems.get(0).isAddButton()) {
                        ToastHelper.getInstance().show("请选择图片");
                        return;
                    }

                    if (coverImage.getTag() == null) {
                        ToastHelper.getInstance().show("请选择封面图");
                        return;
                    }

                    // Both tags are Strings: the column code from the dialog and the cover file
                    // path from the picker.
                    String kid = (String) nameText.getTag();

                    String path = (String) coverImage.getTag();

                    if (params == null) params = new HashMap<>();
                    params.put("title", title);
                    params.put("summary", remark);
                    params.put("shoot_address", address);

                    params.put("kid", kid);

                    if (!StringUtils2.isEmpty(timeText.getText().toString())) {
                        params.put("shoot_time", timeText.getText().toString());
                    }

                    params.put("author_upload", UserManager.getInstance().getAuthorName());
                    params.put("source", "6");

                    showProgress();
                    // Upload type 0 sends the cover; its callback starts the gallery uploads, and
                    // the last of those posts the form.
                    uploadFile(path, 0);
                }
                break;
            case R.id.vision_send_select_img_id:
                // Once a cover is set it carries a tag, and the picker no longer opens from this
                // view.
                if (v.getTag() == null) {
                    // Switching to cover mode also makes pickImages pass albumFiles as the
                    // pre-checked list.
                    maxImageCount = 1;
                    pickImages();
                }
                break;
            case R.id.complain_item_time_root_id:
                showDatePicker();
                break;
            case R.id.complain_item_name_root_id:
                showComplaintDialog();
                break;
            default:
                break;
        }
        super.click(v);
    }

    private void pickImages() {

        AlbumConfigs.pickerForActivity(MelneFenVisionSendActivity.this)
                .multipleChoice().widget(getWidgetConfig().build()).camera(true).columnCount(3).selectCount(maxImageCount).checkedList(maxImageCount == 1 ? albumFiles : selectedFiles).onResult(new Callback<ArrayList<AlbumFile>>() {
            @Override
            public void onResult(@NonNull ArrayList<AlbumFile> result) {
                // In cover mode only the first result is used; its path becomes the tag read on
                // submit.
                if (maxImageCount == 1) {
                    albumFiles = result;
                    coverImage.setTag(result.get(0).getPath());
                    ThisAppApplication.showImage(result.get(0).getPath(), coverImage);
                } else {

                    selectedFiles = result;
                    if (selectedFiles != null) {
                        // The grid list is rebuilt from the whole new selection, since the picker
                        // returns all checked files, not just the new ones.
                        imageItems.clear();

                        for (int i = 0, count = selectedFiles.size(); i < count; i++) {
                            MediaItem img_bean = new MediaItem();
                            img_bean.setSource_image(selectedFiles.get(i).getPath());
                            imageItems.add(img_bean);
                        }

                        // An add button is appended only while below the limit, so with 50 images
                        // picked the grid has no placeholder.
                        if (selectedFiles.size() < maxImageCount) {
                            MediaItem img_bean = new MediaItem();
                            img_bean.setAddButton(true);
                            img_bean.setSource_image("");
                            imageItems.add(img_bean);
                        }
                    }

                    imageAdapter.addData(imageItems);
                }
            }
        }).onCancel(new Callback<String>() {
            @Override
            public void onResult(@NonNull String result) {
            }
        }).start();
    }

    private void showComplaintDialog() {
        // The column list is built from the "_data" intent extra on the first open and reused
        // afterwards; if the extra is missing, the dialog gets an empty list.
        if (complaintItems == null)
            complaintItems = new ArrayList<>();
        if (complaintItems.size() == 0) {

            List<NewsResponse> data = (List<NewsResponse>) getIntent().getSerializableExtra("_data");
            if (data != null) {
                for (int i = 0; i < data.size(); i++) {
                    Region2 region2 = new Region2();
                    // The sign becomes the code later sent as kid; the title is the label shown.
                    region2.setCode(data.get(i).getSign());
                    region2.setName(data.get(i).getTitle());
                    complaintItems.add(region2);
                }
            }
        }
        ComplaintSelectDialog selectDialog = new ComplaintSelectDialog();
        selectDialog.setOnComplaintSelectListener(new ComplaintSelectDialog.OnComplaintSelectListener() {
            @Override
            public void onComplaintSelected(int position, Region2 region2, int which) {
                nameText.setText(region2.getName());
                nameText.setTag(region2.getCode());
            }
        });
        selectDialog.showWithComplaints(getSupportFragmentManager(), "select", complaintItems, 1);
    }

    private void showDatePicker() {
        DatePickerDialog dialog = new DatePickerDialog(MelneFenVisionSendActivity.this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // the picker reports months from 0
                int realMonth = month + 1;
                // Month index 2 becomes 3 and is written as "-03-"; index 10 becomes 11 and needs
                // no padding.
                if (realMonth < 10) {
                    timeText.setText(year + "-0" + realMonth + "-" + dayOfMonth);
                } else {
                    timeText.setText(year + "-" + realMonth + "-" + dayOfMonth);
                }
            }
        }, AppUtils.getCurrentYear(), AppUtils.getCurrentMonth(), AppHelper.getDayOfMonth());
        dialog.show();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        SoftKeyboardFixer.getInstance(this).detach();
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PhotoItem item) {
        // 9016: an image was removed from the grid
        if (item.position == 9016) {
            // The event carries the removed grid index; the same index is dropped from
            // selectedFiles so the two lists stay aligned.
            int index = (int) item.getData();
            imageItems.remove(index);
            selectedFiles.remove(index);
        }
    }


    @Override
    protected void requestData() {
        // Sent last, after every upload has put its result into params.
        RxHttp.postJson(ApiUrls2.visionBaseUrl + "contribute_pic_submit").addAll(params).toObservableResponse(PicUpload.class)
                .to(RxLife.toMain(this)).subscribe(this::onSubmitSuccess, this::onSubmitError);
    }

    private void showProgress() {
        submitDialog = new ProgressDialog(this);
        submitDialog.setMessage("正在提交，请稍候！");
        submitDialog.setCanceledOnTouchOutside(false);
        // Cancelling the dialog stops any request tagged "upload_file", which covers the image
        // uploads started by uploadFile.
        submitDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                RxHttpPlugins.cancelAll("upload_file");
                ToastHelper.getInstance().show("取消了提交");
            }
        });

        submitDialog.show();
    }

    private void dismissProgress() {
        if (submitDialog != null && submitDialog.isShowing())
            submitDialog.dismiss();
    }

    private void uploadFile(String filePath, int type) {
        // Type 0 is the cover upload and any other type is a gallery image; they go to different
        // endpoints.
        String path = type == 0 ? "screenshot_pic_addupload" : "single_pic_addupload";
        RxHttp.postForm(ApiUrls2.visionBaseUrl + path)
                .tag("upload_file")
                .addFile("file", filePath)
                .toObservableResponse(PicUpload.class)
                .to(RxLife.toMain(this)).subscribe(res -> {
            // A cover upload resets the collected results, so each new submit starts the gallery
            // from index 0.
            if (uploadedResults == null || type == 0) uploadedResults = new ArrayList<>();
            if (type == 0) {
                params.put("screenshot_pic", res.getSom_uploadPath());

                // Nothing has been uploaded yet at this point, so this picks the first gallery
                // image.
                MediaItem item = imageItems.get(uploadedResults.size());
                uploadFile(item.getSource_image(), 1);
            } else {
                uploadedResults.add(res);
                // A trailing add button is not counted: with 3 images plus the button, size
                // 4, the form is posted after 3 uploads.
                if (imageItems.size() - (imageItems.get(imageItems.size() - 1).isAddButton() ? 1 : 0) <= uploadedResults.size()) {
                    // Joins ids with commas and no trailing comma: ids 7, 8, 9 give "7,8,9".
                    String ids = "";
                    for (int i = 0; i < uploadedResults.size(); i++) {
                        if (i == uploadedResults.size() - 1) {
                            ids += uploadedResults.get(i).getPic_id();
                        } else {
                            ids += uploadedResults.get(i).getPic_id() + ",";
                        }
                    }
                    params.put("pic_ids_str", ids);
                    requestData();
                } else {
                    // Uploads run strictly one after another, each started from the previous
                    // success.
                    MediaItem item = imageItems.get(uploadedResults.size());
                    uploadFile(item.getSource_image(), 1);
                }
            }
        }, this::onUploadError);
    }

    /**
     * Only status 1 shows success and closes the screen; any other status just hides the progress
     * dialog and leaves the form as it was.
     */
    private void onSubmitSuccess(PicUpload result) throws Throwable {
        dismissProgress();
        if (result.getStatus() == 1) {
            ToastHelper.getInstance().show("提交成功！");
            finish();
        }
    }

    private void onSubmitError(Throwable t) throws Throwable {
        dismissProgress();
        showError(t);
    }

    /**
     * Any failure ends the chain, since the next upload is only started from a success callback.
     */
    private void onUploadError(Throwable t) throws Throwable {
        dismissProgress();
        ToastHelper.getInstance().show("提交失败，请重试！");
        showError(t);
    }
}
