/*
 * Collects a complaint form of text fields, category picks, up to six pictures and one video, then
 * posts it as one encoded JSON body. init binds views and calls setupViews, which seeds both grids
 * with an add-button item and calls onReady to load the selectable option lists. The select dialog
 * writes each chosen item's ID into the tag of its TextView, and validateForm reads those tags
 * back into the shared complaintRequest. After the notice dialog is confirmed, validateAndSubmit
 * compresses and chunk-uploads the video, compresses the pictures on an IO thread, and then
 * submitComplaint posts the request. The intent extras "cid" and "apptype" decide which rows show,
 * which checks apply and which URL receives the post.
 */
package com.app.ui.fragment.tabfragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import autodispose2.AutoDispose;
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider;

import com.app.ThisAppApplication;
import com.app.picture.lib.entity.LocalMedia;
import com.app.ui.activity.AppBaseActivity;
import com.app.ui.adapter.complaints.ComplaintsImageGridAdapter;
import com.app.ui.fragment.BaseFragment;
import com.app.ui.fragment.dialog.ComplaintSelectDialog;
import com.app.ui.fragment.dialog.WzNoticeDialog;
import com.app.ui.view.CountDownButtonView;
import com.app.ui.view.GridViewInnerScroll;
import com.app.utils.NativeUtil;
import com.hjq.permissions.XXPermissions;
import com.melnefen.wmjx.R;
import com.maning.mndialoglibrary.base.BaseDialog;
import com.quick.qt.analytics.android.sdk.QtDataInstrumented;
import com.rxjava.rxlife.RxLife;

import bean.CidRequest;
import app.data.ConsultRequest;
import app.data.ImageAttachment;
import app.data.Region2;

import kotlin.Unit;

import h3.MediaPicker;

import app.picker.config.MediaType2;
import app.picker.core.MediaTypes;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import app.dialog3.LoadingDialog;

import app.util2.AppHelper;
import app.util2.AppUtils;
import app.util2.Base64Decoder;
import app.util2.FileTypeChecker;
import app.util2.GlideImageLoader;
import app.util2.PhotoItem;
import util.StringUtils2;
import app.util2.ToastHelper;

import app.picture.callback.PermissionRequester;
import app.picture.callback.PermissionResultListener;

import files.BitmapUtils;
import app.audio.FileUtils2;
import compress.ImageCompressor;
import app.log3.Logger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import upload.UploadResult;

import app.upload.ChunkUploader;

import rxhttp.wrapper.param.RxHttp;

import model.ApiResponse;
import net.ContentRequest;

import api.ApiUrls2;

import app.bbs.MediaItem;

import app.net.JsonUtils;

import app.network.ApiUrls;

import app.viewmodel.wz.WzDetailViewModel;

import app.core.KtUtilsKt;

import app.analytics.ClickTracker;

import app.ui.common.ClickGuard;

import transcode.VideoTranscoder;

/**
 * Holds the form state across the submit pipeline. The picture and video lists, complaintRequest
 * and the option lists are all fields, so each step reads what an earlier step left behind.
 */
public class MainComplaintFragment extends BaseFragment<List<List<Region2>>> implements View.OnClickListener {
    /**
     * Mirrors the picture grid: real pictures come first, in picker order, followed by one
     * add-button item while there are fewer than six.
     */
    private ArrayList<MediaItem> picItems = new ArrayList<>();
    /**
     * Holds either the add-button placeholder or exactly one real video at index 0. That item also
     * stores the compressed-video path once compressVideo has run.
     */
    private ArrayList<MediaItem> videoItems = new ArrayList<>();
    private ComplaintsImageGridAdapter picAdapter;
    private ComplaintsImageGridAdapter videoAdapter;
    private GridViewInnerScroll picGridView;
    private GridViewInnerScroll videoGridView;
    /**
     * Created lazily in validateForm or compressPictures and reused between submit attempts. The
     * uploaded video URL and the encoded images survive a failed submit, so a retry skips work
     * already done; changing media resets them through setVideourl("") or setImages(null).
     */
    private ConsultRequest complaintRequest;
    /**
     * Four option lists indexed by the same selectType that showSelectDialog receives. Index 3
     * always holds createComplaintTypes(); indexes 0 to 2 come from the server in the order it
     * returns them. While this is null, the selection rows do nothing.
     */
    private List<List<Region2>> typeOptions;
    /**
     * Districts of the city last chosen, reloaded by loadDistricts each time a city is picked and
     * shown with selectType 4.
     */
    private List<Region2> districtOptions;
    private ComplaintSelectDialog selectDialog;
    private CountDownButtonView countDownButton;
    private LoadingDialog loadingDialog;
    /**
     * Handed back to the picture picker as its preselection. onPickResult builds picItems in the
     * same order, so a picture's index matches in both lists and a delete event can remove the
     * same index from each.
     */
    private ArrayList<LocalMedia> selectedMedia = new ArrayList<>();
    private CheckBox phoneOpenBox;
    private CheckBox nameOpenBox;

    /**
     * Both pickers deliver to this one launcher, and onPickResult tells pictures from video by
     * MIME type. It is registered in a field initializer because registerForActivityResult must be
     * called before the fragment reaches the created state.
     */
    private ActivityResultLauncher<Intent> pickLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                    this::onPickResult
            );
    /**
     * Created only on the "jxbktt" path of requestData.
     */
    private WzDetailViewModel viewModel;

    /**
     * Passes the layout resource to BaseFragment.
     */
    public MainComplaintFragment() {
        setLayoutId(R.layout.complaints_main_layout);
    }

    /**
     * Sends the base class's click hook through onClick, so both entry points share one dispatch.
     */
    @Override
    public void click(View v) {
        onClick(v);
    }

    /**
     * Cancel listener for the inner loading dialog. dismissLoadingDialog also nulls the field, so
     * the next showLoadingDialog builds a fresh dialog.
     */
    private void onLoadingCancelled(DialogInterface dialog) {
        dismissLoadingDialog();
    }

    @Override
    protected void init() {
        // Paired with the unregister in onDestroy. Registering is what lets the grid adapters'
        // PhotoItem delete events reach onEventMainThread.
        EventBus.getDefault().register(this);

        //存储照片视频集合
        picGridView = rootView.findViewById(R.id.complaints_pic_noScrollgridview);
        videoGridView = rootView.findViewById(R.id.complaints_video_noScrollgridview);
        countDownButton = rootView.findViewById(R.id.yzm_click);
        phoneOpenBox = rootView.findViewById(R.id.user_login_pwd_right_id);
        nameOpenBox = rootView.findViewById(R.id.user_login_pwd_right_name_id);
        rootView.findViewById(R.id.complain_item_fl_id).setOnClickListener(this);
        rootView.findViewById(R.id.complain_item_wtlx_id).setOnClickListener(this);
        rootView.findViewById(R.id.complain_item_area_id).setOnClickListener(this);
        rootView.findViewById(R.id.complain_item_qy_id).setOnClickListener(this);
        rootView.findViewById(R.id.complain_item_wt_id).setOnClickListener(this);
        rootView.findViewById(R.id.complain_item_click_id).setOnClickListener(this);
        rootView.findViewById(R.id.yzm_click).setOnClickListener(this);
        // Must run after both grids are looked up, because it attaches adapters to them and then
        // triggers the first data load through onReady.
        setupViews();
        // With a positive cid, the question-type and city rows are hidden. validateForm then skips
        // those checks and takes the area and district IDs from the intent instead.
        if (getActivity().getIntent().getIntExtra("cid", 0) > 0) {
            rootView.findViewById(R.id.item_5).setVisibility(View.GONE);
            rootView.findViewById(R.id.item_8).setVisibility(View.GONE);
        }
        String apptype = getActivity().getIntent().getStringExtra("apptype");
        // The "jxbktt" variant hides these rows and the agreement link. validateForm also stops
        // requiring a verification code for this variant.
        if (!StringUtils2.isEmpty(apptype) && apptype.equalsIgnoreCase("jxbktt")) {
            rootView.findViewById(R.id.item_17).setVisibility(View.GONE);
            rootView.findViewById(R.id.item_18).setVisibility(View.GONE);
            rootView.findViewById(R.id.check_box_id).setVisibility(View.GONE);
            rootView.findViewById(R.id.user_login_xy_tx_id).setVisibility(View.GONE);
        }
        setupAgreementLink();
    }

    /**
     * Handles results from both pickers. Only the first selected item's MIME type is checked: a
     * video is handed to onActivityResult with request code 1004, and anything else replaces the
     * whole picture list.
     */
    private void onPickResult(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK) {
            ArrayList<LocalMedia> selectList = MediaPicker.obtainResult(result.getData());
            if (Objects.equals(selectList.get(0).getMimeType(), MediaTypes.getVideoType())) {
                onActivityResult(1004, Activity.RESULT_OK, result.getData());
            } else {
                // The picture picker is opened with the previous selection preselected, so its
                // result is the complete new set. That is why the list is rebuilt rather than
                // appended to.
                selectedMedia = selectList;
                picItems.clear();
                int size = selectedMedia.size();
                for (int i = 0; i < size; i++) {
                    MediaItem media = new MediaItem();
                    media.setSource_image(selectedMedia.get(i).getMediaPath());
                    picItems.add(media);
                }
                // Six is the picture limit, matching setMaxSelectNum(6) in openPicturePicker and the adapter
                // capacity of 6. At six pictures the add button is left out.
                if (size < 6) {
                    MediaItem media = new MediaItem();
                    media.setAddButton(true);
                    media.setSource_image("");
                    picItems.add(media);
                }
                picAdapter.addData(picItems);
            }
        }
    }

    /**
     * Kotlin-facing callback for the view model path; it returns null to satisfy the Unit return
     * type. Setting firstLoad stops onReady from loading again. Regions go to index 0, problem
     * types to 1 and industries to 2, the indexes that onClick opens for the classification,
     * department and area rows.
     */
    private Unit onOptionsLoaded(ArrayList problemTypes, ArrayList industries, ArrayList regions) {
        Logger.log("");
        firstLoad = true;
        typeOptions = new ArrayList<>();
        typeOptions.add(regions);
        typeOptions.add(problemTypes);
        typeOptions.add(industries);
        typeOptions.add(createComplaintTypes());
        return null;
    }

    /**
     * Request code 1004 carries a single video. The file must pass FileTypeChecker, and its
     * duration must be under 120 whole seconds because the millisecond value is integer-divided.
     * For example, 119999 ms becomes 119 and is accepted, while 120000 ms becomes 120 and is
     * rejected.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1004) { //视频选择结果返回
            if (data == null) return;
            ArrayList<LocalMedia> mediaSelectList = MediaPicker.obtainResult(data);
            //判断视频文件格式与时长
            if (mediaSelectList.isEmpty()) return;
            LocalMedia media1 = mediaSelectList.get(0);
            File videoFile = new File(media1.getMediaPath());
            if (!FileTypeChecker.isVideoFile(videoFile.getAbsolutePath())) {
                ToastHelper.getInstance().show("请选择视频文件！");
                return;
            }
            MediaMetadataRetriever mmr = new MediaMetadataRetriever();
            mmr.setDataSource(videoFile.getAbsolutePath());
            try {
                if (Long.parseLong(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)) / 1000 >= 120) {
                    ToastHelper.getInstance().show("请选择小于2分钟文件！");
                    return;
                }
            } catch (Exception e) {

            } finally {
                // Runs on the early return as well, so the retriever is released on every path out
                // of the check.
                releaseRetriever(mmr);
            }
            // Only one video is kept: the old entry is dropped before the new one is added.
            videoItems.clear();
            videoAdapter.clearAll();
            String videoOutPutPath = videoFile.getAbsolutePath();
            MediaItem document = new MediaItem();
            // The grid now has no add-button item, so another video cannot be added until the
            // delete event puts the placeholder back.
            document.setAddButton(false);
            document.setVideo(true);
            document.setSource_image(videoOutPutPath);
            videoItems.add(0, document);
            videoAdapter.addData(videoItems);
            if (complaintRequest != null) {
                // An empty URL makes validateAndSubmit compress and upload the new video instead
                // of reusing the URL of the previous upload.
                complaintRequest.setVideourl("");
            }
        }
    }

    /**
     * Accepts the server's option arrays only when there are exactly three of them; otherwise
     * typeOptions keeps its old value. The activity check skips the update once the fragment is
     * detached.
     */
    private void onParameterListLoaded(List<Region2[]> parameterLists) throws Throwable {
        if (parameterLists != null && parameterLists.size() == 3) {
            if (getActivity() == null) return;
            firstLoad = true;
            typeOptions = new ArrayList<>();
            typeOptions.add(Arrays.asList(parameterLists.get(0)));
            typeOptions.add(Arrays.asList(parameterLists.get(1)));
            typeOptions.add(Arrays.asList(parameterLists.get(2)));
            typeOptions.add(createComplaintTypes());
        }
    }

    @Override
    @QtDataInstrumented
    public void onClick(View view) {
        // Each selection row passes the index of its list in typeOptions as selectType, and the
        // dialog listener uses that number to find the TextView to fill. Every path ends in
        // exactly one trackViewClick call, because the early returns track before they leave.
        int id = view.getId();
        if (id == R.id.complaint_select_click_id) {//选择照片
            requestStoragePermission();
        } else if (id == R.id.complaint_camera_select_click_id) { //选择视频
            AppUtils.pickVideo(getActivity());
        } else if (id == R.id.complain_item_fl_id) {//选择行业分类
            if (typeOptions != null) {
                showSelectDialog(typeOptions.get(0), 0);
            }
        } else if (id == R.id.complain_item_wtlx_id) {//选择部门
            if (typeOptions != null) {
                showSelectDialog(typeOptions.get(1), 1);
            }
        } else if (id == R.id.complain_item_area_id) {//选择区域
            if (typeOptions != null) {
                showSelectDialog(typeOptions.get(2), 2);
            }
        } else if (id == R.id.complain_item_qy_id) {
            if (districtOptions != null) {
                showSelectDialog(districtOptions, 4);
            }
        } else if (id == R.id.complain_item_wt_id) {//选择问题类型
            if (typeOptions != null) {
                showSelectDialog(typeOptions.get(3), 3);
            }
        } else if (id == R.id.app_title_right_root) { //提交按钮
            // Validates before the notice dialog so errors show straight away. validateAndSubmit
            // validates again after confirmation, which rebuilds complaintRequest from the fields
            // as they stand then.
            if (!validateForm()) {
                ClickTracker.trackViewClick(view);
                return;
            }
            // Action 1 makes confirmation start the submit. The agreement link opens the same
            // dialog with action 0, which only shows it.
            showNoticeDialog(1);
        } else if (id == R.id.yzm_click) {//发送验证码
            String phone = ((EditText) rootView.findViewById(R.id.complain_item_tel_id)).getText().toString();
            if (StringUtils2.isEmpty(phone)) {
                ToastHelper.getInstance().show("请填写手机号码");
                ClickTracker.trackViewClick(view);
                return;
            }
            // Only the phone field is checked here. The countdown starts in onSmsCodeResult, and
            // only on a success status.
            sendSmsCode(phone);
        }
        ClickTracker.trackViewClick(view);
    }

    @Override
    public void onDestroy() {
        // Cancelling the countdown stops it from acting after the fragment is destroyed.
        EventBus.getDefault().unregister(this);
        if (countDownButton != null) {
            countDownButton.cancelCountDown();
        }
        super.onDestroy();
    }

    /**
     * Delete events from the grids. An event whose position is 9014 removes the picture at the
     * index carried in its data; one whose position is 9015 removes the video.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    //called when posting to the main thread
    public void onEventMainThread(PhotoItem pi) {
        if (pi.position == 9014) {
            int position = (int) pi.getData();
            // The same index is removed from both lists because they are kept in the same order.
            // Clearing the images makes the next submit recompress the remaining pictures.
            picItems.remove(position);
            selectedMedia.remove(position);
            if (complaintRequest != null) {
                complaintRequest.setImages(null);
            }
        } else if (pi.position == 9015) {
            int position = (int) pi.getData();
            videoItems.remove(position);
            // After the only video is removed, the add-button placeholder is restored so the grid
            // offers to pick a video again.
            if (videoItems.isEmpty()) {
                MediaItem itemV = new MediaItem();
                itemV.setAddButton(true);
                itemV.setSource_image("R.drawable.skin_bbs_select_add");
                videoItems.add(itemV);
            }
            videoAdapter.addData(videoItems);
            if (complaintRequest != null) {
                complaintRequest.setVideourl("");
            }
        }
    }

    public void onAddVideoClicked() {
        openVideoPicker();
    }

    @Override
    protected void requestData() {
        String apptype = getActivity().getIntent().getStringExtra("apptype");
        if (!StringUtils2.isEmpty(apptype) && apptype.equalsIgnoreCase("jxbktt")) {
            viewModel = new ViewModelProvider(this).get(WzDetailViewModel.class);
            viewModel.blockCall((problemTypes, industries, regions) -> onOptionsLoaded(problemTypes, industries, regions));
        } else {
            // Fetches a list of Region2 arrays. Errors are ignored, which leaves typeOptions null
            // so the selection rows stay inert.
            RxHttp.get(ApiUrls2.apiBase + "/Parameter")
                    .toObservableResponseList(Region2[].class)
                    .to(RxLife.toMain(this))
                    .subscribe(this::onParameterListLoaded, this::ignoreParameterError);
        }
    }

    @Override
    public void onReady() {
        // firstLoad is set once any option list arrives, so later onReady calls neither reload nor
        // rebuild.
        if (firstLoad) return;
        requestData();
        // A null list only creates the dialog and its listener; showSelectDialog displays nothing
        // until it has options.
        showSelectDialog(null, 0);
        super.onReady();
    }

    @Override
    protected void onPermissionResult(String message, boolean granted) {
        // A granted permission opens the picture picker; otherwise the message is shown.
        if (granted) {
            openPicturePicker();
        } else {
            ToastHelper.getInstance().show(message);
        }
        super.onPermissionResult(message, granted);
    }


    /**
     * Status 1 clears the text fields, the shown picks and their tags, hides the district row and
     * finishes the activity. Any other status shows the server's error and keeps complaintRequest,
     * so a retry reuses the uploaded video URL and the encoded images.
     */
    private void onSubmitResult(ApiResponse r) throws Throwable {
        dismissLoadingDialog();
        hideLoading();
        if (r != null) {
            if (r.getStatus() == 1) {
                ToastHelper.getInstance().show("投诉成功，等待审核！");
                ((EditText) rootView.findViewById(R.id.complain_item_name_id)).setText("");
                ((EditText) rootView.findViewById(R.id.complain_item_tel_id)).setText("");
                ((EditText) rootView.findViewById(R.id.complain_item_nick_id)).setText("");
                ((EditText) rootView.findViewById(R.id.complain_item_title_id)).setText("");
                ((EditText) rootView.findViewById(R.id.complain_item_content_id)).setText("");
                ((TextView) rootView.findViewById(R.id.complain_item_wt_id)).setTag(null);
                ((TextView) rootView.findViewById(R.id.complain_item_fl_id)).setTag(null);
                ((TextView) rootView.findViewById(R.id.complain_item_wtlx_id)).setTag(null);
                ((TextView) rootView.findViewById(R.id.complain_item_area_id)).setTag(null);
                ((TextView) rootView.findViewById(R.id.complain_item_qy_id)).setTag(null);
                ((TextView) rootView.findViewById(R.id.complain_item_wt_id)).setText("");
                ((TextView) rootView.findViewById(R.id.complain_item_fl_id)).setText("");
                ((TextView) rootView.findViewById(R.id.complain_item_wtlx_id)).setText("");
                ((TextView) rootView.findViewById(R.id.complain_item_area_id)).setText("");
                ((TextView) rootView.findViewById(R.id.complain_item_qy_id)).setText("");
                rootView.findViewById(R.id.item_15).setVisibility(View.GONE);
                getActivity().finish();
            } else {
                ToastHelper.getInstance().show(r.getError());
            }
        }
    }

    /**
     * Dismisses the progress dialog before handing the error to the base handler.
     */
    private void onSubmitError(Throwable a) throws Throwable {
        dismissLoadingDialog();
        onError(a);
    }

    private void ignoreParameterError(Throwable a) throws Throwable {

    }

    /**
     * A new city replaces the district list, so the earlier district pick is cleared and
     * validateForm will ask for a new one.
     */
    private void onDistrictsLoaded(List<Region2> districts) throws Throwable {
        districtOptions = districts;
        ((TextView) rootView.findViewById(R.id.complain_item_qy_id)).setText("");
        ((TextView) rootView.findViewById(R.id.complain_item_qy_id)).setTag(null);
    }

    private void ignoreDistrictError(Throwable a) throws Throwable {

    }

    /**
     * The formatted message is shown whatever the status, but the resend countdown starts only on
     * status 1.
     */
    private void onSmsCodeResult(ApiResponse r) throws Throwable {
        hideLoading();
        if (r != null) {
            ToastHelper.getInstance().show(AppHelper.formatMessage(r.getMsg()));
            if (r.getStatus() == 1) {
                countDownButton.startCountDown();
            }
        }
    }

    private void onSmsCodeError(Throwable a) throws Throwable {
        hideLoading();
    }

    /**
     * Runs when the notice dialog confirms. Only action 1 submits.
     */
    private Unit onNoticeConfirmed(int action) {
        if (action == 1) {
            validateAndSubmit();
        }
        return null;
    }

    /**
     * Chooses the endpoint: the "jxbktt" variant posts to sendTsUrl; otherwise a positive cid
     * posts to sendtw_new and anything else to sendts_new. The whole request is serialized with
     * Gson and encoded by Base64Decoder.encodeString. The text fields were already encoded one by
     * one in validateForm, so they go through the encoder twice.
     */
    private void submitComplaint(ConsultRequest request) {
        String apptype = getActivity().getIntent().getStringExtra("apptype");
        String url;
        if (!StringUtils2.isEmpty(apptype) && apptype.equalsIgnoreCase("jxbktt")) {
            url = ApiUrls.sendTsUrl;
        } else {
            int cid = getActivity().getIntent().getIntExtra("cid", 0);
            url = (cid > 0) ? ApiUrls.wzApiBase + "sendtw_new" : ApiUrls.wzApiBase + "sendts_new";
        }
        String addressEnc = Base64Decoder.encodeString(ThisAppApplication.getGson().toJson(request));
        RxHttp.postBody(url)
                .setBody(addressEnc)
                .toObservableResponse(ApiResponse.class)
                .to(RxLife.toMain(this))
                .subscribe(this::onSubmitResult, this::onSubmitError);
    }

    /**
     * Decides the next step from the media state. With a real video and no uploaded URL, it
     * uploads the compressed file if one exists, or compresses first and uploads afterwards. With
     * an uploaded URL, it processes pictures only if some are chosen and not yet encoded, and
     * otherwise submits. With no video, it processes pictures when there are any and otherwise
     * submits.
     */
    private void validateAndSubmit() {
        if (!validateForm()) {
            return;
        }
        if (videoItems.size() > 0 && !videoItems.get(0).isAddButton()) {
            // The three checks below cover every combination of hasPictures and images, so a
            // non-empty URL always returns here, and the code further down runs only when the
            // video still needs uploading.
            if (!StringUtils2.isEmpty(complaintRequest.getVideourl())) {
                // The add-button item, when present, is always last, so hasPictures checks the
                // first item to tell whether at least one real picture is chosen.
                if (hasPictures() && complaintRequest.getImages() == null) {
                    showLoading();
                    processPictures();
                    return;
                }
                if (hasPictures() && complaintRequest.getImages() != null) {
                    showLoading();
                    submitComplaint(complaintRequest);
                    return;
                }
                if (!hasPictures()) {
                    showLoading();
                    submitComplaint(complaintRequest);
                    return;
                }
            }
            // A compressed path exists when compressVideo finished earlier but the upload did not,
            // so the upload restarts without compressing again.
            if (!StringUtils2.isEmpty(videoItems.get(0).getCompassVideoSource())) {
                uploadFirstVideo();
            } else {
                compressVideo();
            }
        } else if (hasPictures()) {
            showLoading();
            processPictures();
        } else {
            showLoading();
            submitComplaint(complaintRequest);
        }
    }

    /**
     * The local CidRequest shadows the field of the same name and is used only for this query.
     * Successes land in onDistrictsLoaded; errors are ignored and leave the old district list.
     */
    private void loadDistricts(int cid) {
        CidRequest complaintRequest = new CidRequest();
        complaintRequest.setCid(String.valueOf(cid));
        RxHttp.postJson(ApiUrls2.districtsUrl)
                .addAll(JsonUtils.toJson(complaintRequest))
                .toObservableResponseList(Region2.class)
                .to(RxLife.toMain(this))
                .subscribe(this::onDistrictsLoaded, this::ignoreDistrictError);
    }

    private void openPicturePicker() {
        // Caps the selection at six, matching the adapter capacity. Passing selectedMedia
        // preselects the current pictures, so the result replaces the whole set.
        MediaPicker.create(this)
                .openGallery(1)
                .setSelectorUIStyle(KtUtilsKt.buildPictureStyle(requireActivity()))
                .setMaxSelectNum(6)
                .setMinSelectNum(1)
                .setMaxVideoSelectNum(1)
                .setMinVideoSelectNum(1)
                .isDisplayCamera(true)
                .setSelectedData(selectedMedia)
                .isPreviewVideo(false)
                .isGif(true)
                .isPreviewImage(true)
                .isDirectReturnSingle(true)
                .isMaxSelectEnabledMask(true)
                .isOriginalControl(true)
                .isFastSlidingSelect(true)
                .isPageStrategy(true)
                .setImageEngine(GlideImageLoader.getInstance())
                .setPermissionsInterceptListener(new PermissionRequester() {
                    // Permission requests go through the hosting AppBaseActivity, and checks go
                    // through XXPermissions.isGranted on the same activity.
                    @Override
                    public void onRequestPermissions(Fragment fragment, String[] permissions, PermissionResultListener callback) {
                        ((AppBaseActivity) requireActivity()).requestPermissionsWithCallback(fragment.requireActivity(), callback, permissions);
                    }

                    @Override
                    public boolean hasPermissions(Fragment fragment, String[] permissions) {
                        return XXPermissions.isGranted(fragment.requireActivity(), permissions);
                    }
                })
                .setPickerEngine(KtUtilsKt.createImagePicker(requireActivity())).forResult(pickLauncher);
    }

    private void openVideoPicker() {
        // Limited to one video with no preselection. The result shares pickLauncher and is routed
        // by its MIME type in onPickResult.
        MediaPicker.create(this)
                .openGallery(MediaType2.getVideoType())
                .setSelectorUIStyle(KtUtilsKt.buildPictureStyle(requireActivity()))
                .setMaxSelectNum(1)
                .setMinSelectNum(1)
                .setMaxVideoSelectNum(1)
                .setMinVideoSelectNum(1)
                .isDisplayCamera(true)
                .isPreviewVideo(false)
                .isGif(true)
                .isPreviewImage(true)
                .isDirectReturnSingle(true)
                .isMaxSelectEnabledMask(true)
                .isOriginalControl(true)
                .isFastSlidingSelect(true)
                .isPageStrategy(true)
                .setImageEngine(GlideImageLoader.getInstance())
                .setPermissionsInterceptListener(new PermissionRequester() {
                    @Override
                    public void onRequestPermissions(Fragment fragment, String[] permissions, PermissionResultListener callback) {
                        ((AppBaseActivity) requireActivity()).requestPermissionsWithCallback(fragment.requireActivity(), callback, permissions);
                    }

                    @Override
                    public boolean hasPermissions(Fragment fragment, String[] permissions) {
                        return XXPermissions.isGranted(fragment.requireActivity(), permissions);
                    }
                })
                .setPickerEngine(KtUtilsKt.createImagePicker(requireActivity())).forResult(pickLauncher);
    }

    /**
     * Converts the bitmap to bytes and encodes them with Base64Decoder.encodeBytes. The bitmap is
     * recycled here, so callers must not touch it afterwards. A null bitmap, for example from a
     * failed decode, yields an empty string.
     */
    private String encodeBitmap(Bitmap bitmap) {
        String p = "";
        if (bitmap != null) {
            byte[] stream = BitmapUtils.toBytes(bitmap);
            p = Base64Decoder.encodeBytes(stream, 0, stream.length);
            bitmap.recycle();
            System.gc();
        }
        return p;
    }

    private void sendSmsCode(String phone) {
        showLoading();
        // The phone number is wrapped in a ContentRequest, serialized to JSON and encoded before
        // it is posted.
        ContentRequest request = new ContentRequest(phone);
        String jsonStr = JsonUtils.toJson(request);
        String enc = Base64Decoder.encodeString(jsonStr);
        RxHttp.postBody(ApiUrls.sendYzmUrl)
                .setBody(enc)
                .toObservableResponse(ApiResponse.class)
                .to(RxLife.toMain(this))
                .subscribe(this::onSmsCodeResult, this::onSmsCodeError);
    }

    /**
     * Checks run in screen order, and the first failure shows its toast and returns false. Picks
     * are valid only when their TextView tag holds an Integer ID set by the select dialog. On
     * success it writes every form field into complaintRequest and leaves the video URL and the
     * images as they were.
     */
    private boolean validateForm() {
        String name = ((EditText) rootView.findViewById(R.id.complain_item_name_id)).getText().toString();
        String tel = ((EditText) rootView.findViewById(R.id.complain_item_tel_id)).getText().toString();
        String nick = ((EditText) rootView.findViewById(R.id.complain_item_nick_id)).getText().toString();
        String title = ((EditText) rootView.findViewById(R.id.complain_item_title_id)).getText().toString();
        String content = ((EditText) rootView.findViewById(R.id.complain_item_content_id)).getText().toString();
        String yzm = ((EditText) rootView.findViewById(R.id.yzm_code)).getText().toString();
        if (StringUtils2.isEmpty(name)) {
            ToastHelper.getInstance().show("请输入真实姓名");
            return false;
        }
        if (StringUtils2.isEmpty(tel)) {
            ToastHelper.getInstance().show("请输入联系电话");
            return false;
        }
        if (StringUtils2.isEmpty(nick)) {
            ToastHelper.getInstance().show("请输入昵称");
            return false;
        }
        int cid = getActivity().getIntent().getIntExtra("cid", 0);
        // A positive cid hides the question-type row, so its tag may stay null and questionType is
        // sent as 0.
        if (cid <= 0) {
            if (rootView.findViewById(R.id.complain_item_wt_id).getTag() == null) {
                ToastHelper.getInstance().show("请选择问题类型");
                return false;
            }
        }
        if (rootView.findViewById(R.id.complain_item_fl_id).getTag() == null) {
            ToastHelper.getInstance().show("请选择行业分类");
            return false;
        }
        if (cid <= 0) {
            if (rootView.findViewById(R.id.complain_item_area_id).getTag() == null) {
                ToastHelper.getInstance().show("请选择所在城市");
                return false;
            }
            if (rootView.findViewById(R.id.complain_item_qy_id).getTag() == null) {
                ToastHelper.getInstance().show("请选择所在区县");
                return false;
            }
        }
        String address = ((EditText) rootView.findViewById(R.id.sjdz)).getText().toString();
        if (StringUtils2.isEmpty(address)) {
            ToastHelper.getInstance().show("请输入事件地址");
            return false;
        }
        if (StringUtils2.isEmpty(title)) {
            ToastHelper.getInstance().show("请输入问题标题");
            return false;
        }
        if (StringUtils2.isEmpty(content)) {
            ToastHelper.getInstance().show("请输入问题内容");
            return false;
        }
        String apptype = getActivity().getIntent().getStringExtra("apptype");
        // A verification code is required unless the variant is "jxbktt"; an empty code sends the
        // flow to the final else branch.
        if ((!StringUtils2.isEmpty(apptype) && apptype.equalsIgnoreCase("jxbktt")) || !StringUtils2.isEmpty(yzm)) {
            int questionid = 0;
            if (cid <= 0) {
                if (rootView.findViewById(R.id.complain_item_wt_id).getTag() != null)
                    questionid = (int) ((TextView) rootView.findViewById(R.id.complain_item_wt_id)).getTag();
            }
            int departmentid = 0;
            if (rootView.findViewById(R.id.complain_item_wtlx_id).getTag() != null)
                departmentid = (int) ((TextView) rootView.findViewById(R.id.complain_item_wtlx_id)).getTag();
            // This cast is safe because the check above already returned when the industry tag was
            // null. The department tag is optional and defaults to 0.
            int industryid = (int) ((TextView) rootView.findViewById(R.id.complain_item_fl_id)).getTag();
            if (complaintRequest == null) {
                complaintRequest = new ConsultRequest();
            }
            complaintRequest.setAddress(Base64Decoder.encodeString(address));
            complaintRequest.setYzm(yzm);
            if (cid <= 0) {
                // Both tags were checked for null above under the same cid <= 0 condition, so
                // these casts cannot meet a null.
                int areaid = (int) ((TextView) rootView.findViewById(R.id.complain_item_area_id)).getTag();
                int xqid = (int) ((TextView) rootView.findViewById(R.id.complain_item_qy_id)).getTag();
                complaintRequest.setAreaid(areaid);
                complaintRequest.setXqid(xqid);
            } else {
                // In cid mode, the area comes from the "gid" extra and the cid itself is used as
                // the district ID.
                complaintRequest.setAreaid(getActivity().getIntent().getIntExtra("gid", 0));
                complaintRequest.setXqid(cid);
            }
            complaintRequest.setLeaderid(getActivity().getIntent().getIntExtra("leaderid", 0));
            complaintRequest.setApp(1);
            complaintRequest.setContent(Base64Decoder.encodeString(content));
            complaintRequest.setDepartmentid(departmentid);
            complaintRequest.setIndustryid(industryid);
            complaintRequest.setName(Base64Decoder.encodeString(name));
            complaintRequest.setQuestionType(questionid);
            complaintRequest.setTel(tel);
            complaintRequest.setTitle(Base64Decoder.encodeString(title));
            complaintRequest.setNickname(Base64Decoder.encodeString(nick));
            // Checked boxes send 1 and unchecked boxes send 0.
            complaintRequest.setPhoneopen(phoneOpenBox.isChecked() ? 1 : 0);
            complaintRequest.setNameopen(nameOpenBox.isChecked() ? 1 : 0);
            return true;
        } else {
            ToastHelper.getInstance().show("请输入验证码");
            return false;
        }
    }

    private void showNoticeDialog(int action) {
        // The dialog runs onNoticeConfirmed with the same action, so only action 1 goes on to
        // submit.
        new WzNoticeDialog().showWithAction(getChildFragmentManager(), "notice", () -> onNoticeConfirmed(action));
    }

    /**
     * Does nothing once the dialog is dismissed, because dismissLoadingDialog nulls the field;
     * late progress callbacks are dropped.
     */
    private void updateLoadingProgress(int progress, String text) {
        if (loadingDialog != null) {
            loadingDialog.showProgress(progress, text, true);
        }
    }

    private void uploadFirstVideo() {
        if (videoItems.size() > 0) {
            // Uploads the compressed path, not the original, so compressVideo or an earlier run
            // must have set it.
            uploadVideoFile(videoItems.get(0).getCompassVideoSource());
        }
    }

    /**
     * Sends the file through ChunkUploader with progress shown in the loading dialog. On success,
     * the first returned URL is stored in complaintRequest, then the flow processes pictures when
     * there are any and otherwise submits straight away.
     */
    private void uploadVideoFile(String videoOutPutPath) {
        showLoadingDialog();
        ChunkUploader.builder(getActivity())
                .setUrl(ApiUrls.sendVideoUrl)
                .setLifecycleOwner(this)
                .setFile(videoOutPutPath, FileUtils2.getFileName(videoOutPutPath))
                .setBusType("mbustype")
                .setLifecycleOwner(this)
                .setCallback(new ChunkUploader.UploadCallback() {
                    @Override
                    public void onUploaded(UploadResult result) {
                        complaintRequest.setVideourl(result.getUrl().get(0));
                        updateLoadingProgress(100, "正在提交数据");
                        if (hasPictures()) {
                            processPictures();
                        } else {
                            submitComplaint(complaintRequest);
                        }
                    }

                    @Override
                    public void onProgress(int current, int total) {
                        // The multiplication comes before the integer division to keep precision;
                        // for example, 3 of 8 chunks gives 300 / 8 = 37 percent.
                        int progress = current * 100 / total;
                        updateLoadingProgress(progress, "正在传视频");
                    }

                    @Override
                    public void onError() {
                        // The video URL stays empty, so the next submit retries the upload from
                        // the compressed path.
                        dismissLoadingDialog();
                        ToastHelper.getInstance().show("视频上传失败！");
                    }

                    @Override
                    public void start() {
                        updateLoadingProgress(0, "正在传视频");
                    }
                })
                .execute();
    }

    private void showLoadingDialog() {
        // At most one dialog exists at a time; dismissLoadingDialog resets the field so a later
        // call builds a new one.
        if (loadingDialog != null) return;
        loadingDialog = new LoadingDialog.LoadingDialogBuilder(getActivity())
                .setCancelable(false)
                .setStyle(1)
                .build();
        // the inner dialog is only reachable through reflection
        Class r = loadingDialog.getClass();
        Field field = null;
        try {
            field = r.getDeclaredField("mDialog");
            field.setAccessible(true);
            BaseDialog d = (BaseDialog) field.get(loadingDialog);
            if (d != null) {
                // The builder makes the dialog non-cancelable; here the inner dialog is made
                // cancelable, and cancelling routes to onLoadingCancelled.
                d.setCancelable(true);
                d.setOnCancelListener(dialog -> onLoadingCancelled(dialog));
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

    private void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        // Nulled even when already null, so showLoadingDialog and updateLoadingProgress treat the
        // dialog as gone.
        loadingDialog = null;
    }

    /**
     * Creates the dialog and its listener once and reuses them for every row. The listener sets
     * the chosen item's name as the row's text and its ID as the tag that validateForm reads.
     */
    private void showSelectDialog(List<Region2> options, int selectType) {
        if (selectDialog == null) {
            selectDialog = new ComplaintSelectDialog();
            selectDialog.setOnComplaintSelectListener(new ComplaintSelectDialog.OnComplaintSelectListener() {
                @Override
                public void onComplaintSelected(int action, Region2 item, int selectType) {
                    TextView textView;
                    if (selectType == 0) {
                        textView = rootView.findViewById(R.id.complain_item_fl_id);
                    } else if (selectType == 1) {
                        textView = rootView.findViewById(R.id.complain_item_wtlx_id);
                    } else if (selectType == 2) {
                        // Picking a city also loads its districts and shows the district row,
                        // item_15.
                        loadDistricts(item.getID());
                        textView = rootView.findViewById(R.id.complain_item_area_id);
                        rootView.findViewById(R.id.item_15).setVisibility(View.VISIBLE);
                    } else if (selectType == 3) {
                        textView = rootView.findViewById(R.id.complain_item_wt_id);
                    } else {
                        // Every other selectType, which onClick passes as 4, fills the district
                        // row.
                        textView = rootView.findViewById(R.id.complain_item_qy_id);
                    }
                    textView.setText(item.getName());
                    textView.setTag(item.getID());
                }
            });
        }
        // A null list only prepares the dialog. The isAdded check keeps a second tap from showing
        // the dialog while it is already attached.
        if (options != null && !selectDialog.isAdded()) {
            selectDialog.showWithComplaints(getChildFragmentManager(), "SELECT" + selectType, options, selectType);
        }
    }

    private void setupListeners() {
        // Any tap in the picture grid reopens the picker, which starts preselected with the
        // current pictures.
        picGridView.setOnItemClickListener((parent, view, position, id) -> {
            openPicturePicker();
            ClickTracker.trackItemClick(parent, view, position);
        });
        videoGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @QtDataInstrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MediaItem item = (MediaItem) parent.getAdapter().getItem(position);
                // Only the add-button item opens the video picker; taps on the real video only
                // record the click.
                if (item.isAddButton()) {
                    if (videoItems.size() > 2) {
                        ClickTracker.trackItemClick(parent, view, position);
                        return;
                    } else {
                        onAddVideoClicked();//选择视频文件
                    }
                }
                ClickTracker.trackItemClick(parent, view, position);
            }

            ;
        });
    }

    private void setupViews() {
        // The capacities of six and one match the picture and video limits. The adapters must
        // exist before addInitialPlaceholders gives them data.
        picAdapter = new ComplaintsImageGridAdapter(getActivity(), 6);
        videoAdapter = new ComplaintsImageGridAdapter(getActivity(), 1);
        addInitialPlaceholders();
        setupListeners();
        onReady();
        rootView.findViewById(R.id.complain_item_content_id).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Stops the parent from intercepting touches while the content field is touched,
                // so the field can scroll its own text. Returning false still lets the EditText
                // handle the event itself.
                v.getParent().requestDisallowInterceptTouchEvent(true);
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_UP:
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                }
                return false;
            }
        });
    }

    /**
     * Each grid starts with a single add-button item. That is why a first item that is the add
     * button means no pictures chosen.
     */
    private void addInitialPlaceholders() {
        MediaItem itemV = new MediaItem();
        itemV.setAddButton(true);
        itemV.setSource_image("R.drawable.skin_bbs_select_add");
        videoItems.add(itemV);
        videoAdapter.addData(videoItems);
        videoGridView.setAdapter(videoAdapter);
        MediaItem itemF = new MediaItem();
        itemF.setAddButton(true);
        itemF.setSource_image("R.drawable.skin_bbs_select_add");
        picItems.add(itemF);
        picAdapter.addData(picItems);
        picGridView.setAdapter(picAdapter);
    }

    /**
     * Builds the fixed fourth option list with IDs 1 to 4. The chosen ID becomes questionType in
     * validateForm.
     */
    private ArrayList<Region2> createComplaintTypes() {
        ArrayList<Region2> types = new ArrayList<>();
        Region2 surveyousulu = new Region2();
        Region2 surveyoufei = new Region2();
        Region2 surveyouqiu = new Region2();
        Region2 surveyoujian = new Region2();
        surveyousulu.setName("投诉举报");
        surveyousulu.setID(1);
        surveyoufei.setName("消费");
        surveyoufei.setID(2);
        surveyouqiu.setName("寻求帮助");
        surveyouqiu.setID(3);
        surveyoujian.setName("建言献策");
        surveyoujian.setID(4);
        types.add(surveyousulu);
        types.add(surveyoufei);
        types.add(surveyouqiu);
        types.add(surveyoujian);
        return types;
    }

    private void setupAgreementLink() {
        TextView xy_text = rootView.findViewById(R.id.user_login_xy_tx_id);
        SpannableString spannableString = new SpannableString("请认真阅读《发帖须知》");
        // The dialog opens only when ClickGuard.isFastClick returns true; otherwise the click is
        // just tracked.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            @QtDataInstrumented
            public void onClick(View widget) {
                if (!ClickGuard.isFastClick()) {
                    ClickTracker.trackViewClick(widget);
                    return;
                }
                showNoticeDialog(0);
                ClickTracker.trackViewClick(widget);
            }

            ;

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                //设置文字颜色
                ds.setColor(getResources().getColor(R.color.jxtt_main_top_color));
                // 去掉下划线
                ds.setUnderlineText(false);
            }
        }, 5, 11, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        xy_text.setText(spannableString);
        //要让点击事件有效必须设置MovementMethod
        xy_text.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void processPictures() {

        // Compresses on an IO thread and handles the result on the main thread. AutoDispose ends
        // the chain with the fragment's lifecycle.
        Observable.just(picItems)
                .subscribeOn(Schedulers.io())
                .map(pics -> compressPictures(pics))
                .observeOn(AndroidSchedulers.mainThread())
                .to(AutoDispose.autoDisposable(
                        AndroidLifecycleScopeProvider.from(this)))
                .subscribe(this::onPicturesProcessed, this::onPicturesError);


    }

    /**
     * Iterates the picItems field rather than its argument and skips the add-button item. The
     * output directory is cleared first, so each run starts empty. The images list is replaced as
     * a whole. An IOException returns 1; any other exception reaches onPicturesError instead.
     */
    private Integer compressPictures(ArrayList pics) throws Throwable {
        if (complaintRequest == null){
            complaintRequest = new ConsultRequest();
        }
        try {
            AppHelper.clearDirectory(PhotoItem.photoDir);
            List<ImageAttachment> imgs = new ArrayList<>();
            for (int i = 0; i < picItems.size(); i++) {
                if (!picItems.get(i).isAddButton()) {    //下一步就是编码压缩
                    // Compresses the picture to a new file first, then decodes it as RGB_565 and
                    // compresses it again at quality 90 into the photo directory.
                    String outPutImgPath = ImageCompressor.compressToPath(picItems.get(i).getSource_image(), requireActivity(), 0);//压缩
                    FileInputStream bitfis = new FileInputStream(new File(outPutImgPath));
                    BitmapFactory.Options option = new BitmapFactory.Options();
                    option.inPreferredConfig = Bitmap.Config.RGB_565;/* 下面两个字段需要组合使用 */
                    option.inPurgeable = true;
                    option.inInputShareable = true;
                    Bitmap sourceBm = BitmapFactory.decodeStream(bitfis, null, option);
                    bitfis.close();
                    File photoDisk = new File(PhotoItem.photoDir);
                    if (!photoDisk.exists()) {
                        photoDisk.mkdirs();
                    }
                    File photoFile = new File(photoDisk, AppUtils.getFileName(outPutImgPath));
                    NativeUtil.compressBitmap(sourceBm, 90,
                            photoFile.getAbsolutePath(), true);
                    sourceBm.recycle();
                    String ext = FileUtils2.getExtension(outPutImgPath);


                    ImageAttachment imgAtt = new ImageAttachment();
                    // Decodes the recompressed file and stores its encoded bytes along with the
                    // extension of the first compressed file.
                    imgAtt.setImage(encodeBitmap(BitmapFactory.decodeFile(photoFile.getAbsolutePath())));
                    imgAtt.setExt(ext);
                    imgs.add(imgAtt);
                }
            }
            complaintRequest.setImages(imgs);
            return 0;
        } catch (IOException e) {
            e.printStackTrace();
            return 1;
        }
    }

    private void onPicturesProcessed(Integer result_) throws Throwable {
        // 0 means every picture was encoded into complaintRequest, so the form can be posted; 1
        // means an IOException stopped the loop.
        if (result_ == 0) {
            submitComplaint(complaintRequest);
        } else {
            hideLoading();
            dismissLoadingDialog();
            ToastHelper.getInstance().show("图片处理失败！");
        }
    }

    private void onPicturesError(Throwable a) throws Throwable {
        hideLoading();
        dismissLoadingDialog();
        ToastHelper.getInstance().show("图片处理失败！");
    }

    private boolean hasPictures() {
        return !picItems.isEmpty() && !picItems.get(0).isAddButton();
    }

    /**
     * Release failures are only logged, so the finally block in onActivityResult and compressVideo
     * can always call this.
     */
    private static void releaseRetriever(MediaMetadataRetriever mmr) {
        try {
            mmr.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Decides from the video's metadata whether to transcode. It transcodes when the bitrate
     * exceeds 2,500,000, or when the side that counts is over 720: height when the rotation is 90,
     * width otherwise. Otherwise the original path becomes the compressed path. Completion starts
     * the upload.
     */
    private void compressVideo() {
        showLoadingDialog();
        Observable.<Float>create(emitter -> {
                    MediaMetadataRetriever mmr = new MediaMetadataRetriever();
                    mmr.setDataSource(videoItems.get(0).getSource_image());
                    int width = Integer.parseInt(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));//视频宽度
                    int height = Integer.parseInt(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));//视频高度
                    int bitrate = Integer.parseInt(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE));//视频比特率
                    int rotation = Integer.parseInt(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));//视频旋转方向
                    releaseRetriever(mmr);
                    boolean isPortrait = rotation == 90;
                    String videoOutPutPath = getActivity().getExternalCacheDir().getAbsolutePath()
                            + File.separator + FileUtils2.getFileName(videoItems.get(0).getSource_image());
                    // For example, a landscape 1920x1080 video at 8,000,000 bps gives ww 720 and
                    // hh 720 / 1920 * 1080 = 405, so it becomes 720x405 at 2,500,000. With
                    // rotation 90 and metadata of 1920x1080, hh is 720 and ww is 720 / 1080 * 1920
                    // = 1280.
                    if (bitrate > 2500000 || (isPortrait && height > 720) || (!isPortrait && width > 720)) {
                        double hh, ww;
                        if (isPortrait) {
                            hh = 720.0;
                            ww = (hh / height) * width;
                        } else {
                            ww = 720.0;
                            hh = (ww / width) * height;
                        }
                        VideoTranscoder.with(getActivity()).setProgressListener(f -> emitter.onNext(f)).setSource(videoItems.get(0).getSource_image()).setTarget(videoOutPutPath).setWidth(isPortrait ? (int) ww : 720).setHeight(isPortrait ? 720 : (int) hh).setBitrate(bitrate > 2500000 ? 2500000 : bitrate).start();
                        // The transcoded file is written to the external cache directory under the
                        // source file's name, and uploadFirstVideo reads that path.
                        videoItems.get(0).setCompassVideoSource(videoOutPutPath);
                        emitter.onComplete();
                    } else {
                        videoItems.get(0).setCompassVideoSource(videoItems.get(0).getSource_image());
                        emitter.onComplete();
                    }
                }
        ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(AutoDispose.autoDisposable(
                        AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Observer<Float>() {
                    @Override
                    public void onSubscribe(@io.reactivex.rxjava3.annotations.NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@io.reactivex.rxjava3.annotations.NonNull Float fraction) {
                        // The transcoder reports a fraction, so 0.42 shows as 42 percent.
                        int progress = (int) (fraction * 100);
                        updateLoadingProgress(progress, "正在压缩");
                    }

                    @Override
                    public void onError(@io.reactivex.rxjava3.annotations.NonNull Throwable error) {
                        // The compressed path stays unset, so the next submit compresses the video
                        // again.
                        ToastHelper.getInstance().show("取消压缩或压缩失败！");
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onComplete() {
                        // Runs on the main thread after either branch has set the compressed path,
                        // and hands that path to the chunked upload.
                        uploadFirstVideo();
                    }
                });
    }
}
