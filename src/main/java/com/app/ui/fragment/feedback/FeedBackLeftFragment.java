/*
 * Runs a feedback form. The user picks one of three categories, types text against a 200-character
 * counter, and may attach up to three gallery images. On submit without images, the text and
 * category are posted as JSON. With images, they are first compressed on a worker thread and
 * passed through uiHandler to a multipart upload, and the returned picture strings are added to
 * the same request before the JSON post. imageItems holds the grid contents, selectedMedia holds
 * the picker selection, and request is reused across attempts. The EventBus registration made in
 * init is released in onDestroy.
 */
package com.app.ui.fragment.feedback;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.Fragment;

import com.app.ThisAppApplication;
import com.app.picture.lib.entity.LocalMedia;
import com.app.ui.activity.AppBaseActivity;
import com.app.ui.adapter.feedback.FeedBackAddImageGridAdapter;
import app.ui.common.ClickGuard;
import com.app.ui.fragment.BaseFragment;
import com.app.utils.NativeUtil;
import com.hjq.permissions.XXPermissions;
import com.melnefen.wmjx.R;
import com.quick.qt.analytics.android.sdk.QtDataInstrumented;
import com.rxjava.rxlife.RxLife;

import app.analytics.ClickTracker;
import app.bbs.MediaItem;
import loading.LoadingDialogHelper;
import app.model.NewsItem;
import api.ApiUrls2;
import app.core.KtUtilsKt;
import app.net.JsonUtils;
import app.picture.callback.PermissionRequester;
import app.picture.callback.PermissionResultListener;
import app.audio.FileUtils2;
import compress.ImageCompressor;
import app.util2.AppUtils;
import app.util2.GlideImageLoader;
import app.util2.PhotoItem;
import util.StringUtils2;
import app.util2.ToastHelper;

import h3.MediaPicker;

import rxhttp.wrapper.param.RxHttp;
import rxhttp.wrapper.param.RxHttpFormParam;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.alee.component.skin.service.ThemeSkinService;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FeedBackLeftFragment extends BaseFragment<String>implements View.OnClickListener,  TextWatcher {
	/**
	 * Grid entries. The add-button placeholder is an entry whose isAddButton is true, and submit
	 * and compression skip it, so only the other entries count as images.
	 */
	private ArrayList<MediaItem> imageItems = new ArrayList<>();
    /**
     * Index into TITLES, kept in 0..2 because it is only set through selectModuleView from the
     * three sort buttons.
     */
    private int selID;
    /**
     * Created on the first non-empty submit and reused after that. Pictures are set on it only
     * after a successful upload.
     */
    private NewsItem request;
    private static final String[] TITLES = { "功能建议", "性能问题", "其他"};
    private FeedBackAddImageGridAdapter imageGridAdapter;
    private GridView imageGridView;
    /**
     * Passed back to the picker as preselected data so reopening keeps the earlier choice. It is
     * replaced on each accepted pick and trimmed by the 9009 event.
     */
    private ArrayList<LocalMedia> selectedMedia = new ArrayList<>();
    private String uploadDir;
    private List<String> filePaths=new ArrayList<String>();
    private EditText editText;

    /**
     * Registered in a field initializer because AndroidX requires registerForActivityResult before
     * the fragment reaches STARTED.
     */
    private final ActivityResultLauncher<Intent> pictureLauncher =
            registerForActivityResult(
                    new ActivityResultContracts.StartActivityForResult(),
                    result -> onPickerResult(result)
            );

    /**
     * A cancelled pick leaves the grid as it was. On RESULT_OK the grid list is rebuilt from
     * scratch: for example, two picked images give two image entries plus one add placeholder,
     * while three give no placeholder because the picker caps at three.
     */
    private void onPickerResult(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK) {
            selectedMedia = MediaPicker.obtainResult(result.getData());
            imageItems.clear();
            final int size = selectedMedia.size();
            for (int i = 0; i < size; i++) {
                MediaItem item = new MediaItem();
                item.setSource_image(selectedMedia.get(i).getMediaPath());
                imageItems.add(item);
            }

            if (size < 3) {
                MediaItem item = new MediaItem();
                item.setAddButton(true);
                item.setSource_image("");
                imageItems.add(item);
            }
            imageGridAdapter.addData(imageItems);
        }
    }

    public FeedBackLeftFragment() {
        setLayoutId(R.layout.faceback_fragment_left_layout);
    }

	/**
	 * Shows the remaining count out of 200, clamped at zero. For example, 215 typed characters
	 * show 0. The counter does not stop further typing.
	 */
	@Override public void afterTextChanged(Editable s) {
        int len = 200 - s.toString().length();
        if (len < 0) len = 0;
        ((TextView) rootView.findViewById(R.id.number_id)).setText(len+"");
    }
    
    @Override public void beforeTextChanged(CharSequence s, int start,int count, int after) {}
    @Override public void onTextChanged(CharSequence s, int start, int before, int count) {}
    
    @Override 
    protected void init() {
		// Must stay paired with the unregister in onDestroy, or the bus keeps a reference to this
		// fragment.
		EventBus.getDefault().register(this);
		
        imageGridView = (GridView) rootView.findViewById(R.id.theme_add_noScrollgridview);
        rootView.findViewById(R.id.sort_1).setOnClickListener(this);
        rootView.findViewById(R.id.sort_2).setOnClickListener(this);
        rootView.findViewById(R.id.sort_3).setOnClickListener(this);
       
        rootView.findViewById(R.id.click_id).setOnClickListener(this);
        
        (editText = (EditText) rootView.findViewById(R.id.remark_id)).addTextChangedListener(this);


        // Cleared at the start of every compression run.
        uploadDir = AppUtils.getCacheDirPath() + "upload/";

        imageGridAdapter = new FeedBackAddImageGridAdapter(getActivity(), 3);
        // Seeds the grid with a lone add placeholder so there is always a cell to tap. Its source
        // string is never read as a file, because submit and compression skip add-button entries.
        MediaItem item = new MediaItem();
        item.setAddButton(true);
        item.setSource_image("R.drawable.skin_bbs_select_add");
        imageItems.add(item);
        imageGridAdapter.addData(imageItems);
        imageGridView.setAdapter(imageGridAdapter);
        bindGridItemClick();
        selectModuleView(0);
	}

    /**
     * Colours the child at index id as selected and resets the others. This assumes sort_root
     * holds only TextViews in the same order as sort_1..sort_3 and TITLES.
     */
    private void selectModuleView(int id) {
        selID = id;
        ViewGroup group = (LinearLayout) rootView.findViewById(R.id.sort_root);
        for (int i = 0; i < group.getChildCount(); i++) {
            if (id == i) {
                ((TextView) group.getChildAt(i)).setBackgroundColor(ThemeSkinService.getInstance().getCurrentThemeSkinPack().getColor(R.color.app_dominant_color));
                ((TextView) group.getChildAt(i)).setTextColor(getResources().getColor(R.color.fackback_tabbar_color));
            } else {
                ((TextView) group.getChildAt(i)).setBackgroundColor(ThemeSkinService.getInstance().getCurrentThemeSkinPack().getColor(R.color.fackback_tabbar_color));
                ((TextView) group.getChildAt(i)).setTextColor(getResources().getColor(R.color.list_title_color));
            }
        }
    }
    
    @Override
    public void onDestroy() {
    	 EventBus.getDefault().unregister(this);
    	 super.onDestroy();
    }
    
    /**
     * Expects request to be non-null, which onClick guarantees before calling. Success finishes
     * the activity, and errors go to BaseFragment.onError.
     */
    @Override
    protected void requestData() {
    	RxHttp.postJson(ApiUrls2.feedbackPath)
        .addAll(JsonUtils.toJson(request))
        .toObservableResponse(String.class)
        .to(RxLife.toMain(this))
        .subscribe(this::onSubmitSuccess, this::onSubmitError);
    	 super.requestData();
    }

    @Override
    @QtDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sort_1:
                selectModuleView(0);
                break;
            case R.id.sort_2:
                selectModuleView(1);
                break;
            case R.id.sort_3:
                selectModuleView(2);
                break;
            case R.id.click_id:
                // ClickGuard filters rapid repeat taps so one press does not send duplicate
                // submissions.
                if (ClickGuard.isValidClick()) {
                    String content = editText.getText().toString();
                    if (StringUtils2.isEmpty(content)) {
                        ToastHelper.getInstance().show("请输入内容");
                        // Tracked here because the early return skips the tracking call at the end
                        // of onClick.
                        ClickTracker.trackViewClick(v);
                        return;
                    }
                    if (request == null) {
                        request = new NewsItem();
                    }
                    request.setContent(content);
                    request.setType(TITLES[selID]);
                    boolean is = false;
                    // Any entry that is not the placeholder means images are attached, which
                    // routes the submit through compression and upload first.
                    for (int i = 0; i < imageItems.size(); i++) {
                        if (!imageItems.get(i).isAddButton()) {
                            is = true;
                        }
                    }
                    final boolean model = is;
                    if (model) {
                    	compressAndSubmit();
                    } else {
                    	 requestData();
                    }
                }
                break;
            default:
                break;
        }
        ClickTracker.trackViewClick(v);
    }
    
    /**
     * Runs on a plain thread and hands the files to uiHandler with what 0. On IOException only the
     * loading dialog is dismissed, so no upload starts.
     */
    private void compressAndSubmit() {
        LoadingDialogHelper.show(getActivity(), "正在提交，请稍候！");
        new Thread(new Runnable() {
			public void run() {
				try {
					filePaths.clear();
					// Clears the upload cache before compressing. Note that large images are
					// written to the external cache directory, not to uploadDir.
					FileUtils2.deleteDirectory(uploadDir);
					List<File> list = new ArrayList<File>();
					for (int ix = 0; ix < imageItems.size(); ix++) {
						if (!imageItems.get(ix).isAddButton()) {
							long size = FileUtils2.getFileSize(imageItems.get(ix).getSource_image());
							// Images under 300 KB only go through the regular compression pass
							if (size < 300 * 1024) {
								String files = ImageCompressor.compress(imageItems.get(ix).getSource_image(),
									ThisAppApplication.getInstance(),0);
								list.add(new File(files));
							}else{ 
								
								// Files of 300 KB or more are compressed, then decoded as RGB_565
								// (2 bytes per pixel) and re-encoded at quality 90 into the
								// external cache under the same file name. For example, a 500 KB
								// photo takes both passes.
								String files = ImageCompressor.compress(imageItems.get(ix).getSource_image(),
										ThisAppApplication.getInstance(),0);
								
								FileInputStream is = new FileInputStream(new File(files));
								
								BitmapFactory.Options options = new BitmapFactory.Options();
								options.inPreferredConfig = Bitmap.Config.RGB_565;
								options.inPurgeable = true;
								options.inInputShareable = true;
								
	                            Bitmap tp = BitmapFactory.decodeStream(is,null,options);
	                            is.close();
	                            String filePath = new File(requireActivity().getExternalCacheDir(), AppUtils.getFileName(files)).getAbsolutePath();
								NativeUtil.compressScaled(tp, 90, filePath, true);
								// Frees the decoded pixels right after writing, since up to three
								// large bitmaps may be handled in a row.
								tp.recycle();
								list.add(new File(filePath));
						 
							}
                        }
					}
                    
					// what 0 tells uiHandler to start the multipart upload with this file list on
					// the handler's looper, off the worker thread.
					Message message = new Message();
					message.what = 0;
					message.obj = list;
					
					uiHandler.sendMessage(message);
				} catch (IOException e) {
					e.printStackTrace();
					uiHandler.post(() -> LoadingDialogHelper.dismiss());
				}
			}
		}).start();
    }
    
    @Override
    protected void onPermissionResult(String code, boolean granted){
    	if (granted) {
    		openImagePicker();
    	}
    }
    
    /**
     * Limits the picker to three images and preselects selectedMedia. Permission checks use
     * XXPermissions, and requests are routed through the host, which must be an AppBaseActivity or
     * the cast fails. The result returns through pictureLauncher to onPickerResult.
     */
    private void openImagePicker() {
       	MediaPicker.create(this)
       		.openGallery(1).setSelectorUIStyle(KtUtilsKt.buildPictureStyle(requireActivity()))
       		.setMaxSelectNum(3)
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
           		@Override
           		public void onRequestPermissions(Fragment fragment, String[] permissions, PermissionResultListener listener) {
           			((AppBaseActivity) requireActivity()).requestPermissionsWithCallback(fragment.requireActivity(), listener, permissions);
           		}
	            @Override
	            public boolean hasPermissions(Fragment fragment, String[] permissions) {
	            	return XXPermissions.isGranted(fragment.requireActivity(), permissions);
	            }
		})
			.setPickerEngine(KtUtilsKt.createImagePicker( requireActivity()))
			.forResult(pictureLauncher);
		}

    private void bindGridItemClick() {
        // Any cell opens the picker, whether it is the placeholder or an existing image.
        imageGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @QtDataInstrumented
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                openImagePicker();
                ClickTracker.trackItemClick(parent, v, position);
            }
        });
    }

    // what == 0 carries the compressed files to upload
    private Handler uiHandler = new Handler() {
    	public void handleMessage(Message msg) {
    		switch (msg.what) {
    		case 0:
    			uploadFiles((List<File>)msg.obj);
    			return;
    		// Any other what value posts the JSON request directly. Only this branch reaches
    		// super.handleMessage.
    		default:
    			requestData();
    			break;
    		}
    		super.handleMessage(msg);
    	}
    };
    
    /**
     * Every file is added under the same form field name "file1". The server's string list becomes
     * the request pictures in onImagesUploaded.
     */
    private void uploadFiles(List<File> files) {
    	RxHttpFormParam params = RxHttp.postForm(ApiUrls2.uploadImagePath);
        for (int ii = 0; ii < files.size(); ii++) {
            File file = files.get(ii);
            params.addFile("file1",file);
        } 
        params.toObservableResponseList(String.class)
        .to(RxLife.toMain(this))
        .subscribe(this::onImagesUploaded, this::onUploadFailed);
    }
    
    @Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(PhotoItem ev) {
		// The event's position field acts as a command code rather than a position.
		int flag = ev.position;
        // 9009: remove the picked media at the given index
        if (flag == 9009) {
            Integer pos = (Integer) ev.getData();
            // Unboxing to int makes List.remove drop by index instead of searching for an equal
            // Integer object. Only the picker selection changes; imageItems stays as it is until
            // the next pick.
            selectedMedia.remove(pos.intValue());
        }
    }
    
    private void onSubmitSuccess(String s) throws Throwable {
        hideLoading();
        ToastHelper.getInstance().show("反馈成功！");
        // Closes the whole host activity once feedback is accepted.
        getActivity().finish();
    }

    private void onSubmitError(Throwable e) throws Throwable{
    	onError(e);
    }
    
    private void onImagesUploaded(List<String> list) throws Throwable {
    	LoadingDialogHelper.dismiss();
    	// An empty reply dismisses the dialog but makes no JSON post, so the submission ends
    	// without a message.
    	if (!list.isEmpty()) {
    		request.setPictures(list);
    		requestData();
    	}
    }
    
    private void onUploadFailed(Throwable e) throws Throwable {
    	// Dismisses the dialog after onError, so the user can retry with the same selection.
    	onError(e);
        LoadingDialogHelper.dismiss();
    }
}
