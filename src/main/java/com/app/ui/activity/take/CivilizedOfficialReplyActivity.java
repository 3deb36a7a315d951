/*
 * Collects an official reply (replier name, phone, text and up to six photos) and posts it to the
 * sendreply endpoint. Photos come from the album picker, opened when the permission request
 * started by a grid tap succeeds, and are mirrored into imageItems, which backs the grid and keeps
 * an add-button item at the end while fewer than six are picked. On submit the fields are
 * validated and copied into a ReplyRequest; if photos exist and are not encoded yet, a background
 * thread compresses and Base64-encodes them, then the handler runs requestData on the main thread.
 */
package com.app.ui.activity.take;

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
import com.torvitix.album.api.widget.Widget;
import com.rxjava.rxlife.RxLife;

import album.config.AlbumConfigs;
import album.config.Callback;

import app.util2.AppUtils;
import app.util2.Base64Decoder;
import app.util2.PhotoItem;
import util.StringUtils2;
import app.util2.ToastHelper;

import app.bbs.MediaItem;

import app.data.ImageAttachment;

import app.net.JsonUtils;

import model.BaseRecord;

import files.BitmapUtils;
import app.audio.FileUtils2;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import request.ReplyRequest;

import app.network.ApiUrls;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import rxhttp.wrapper.param.RxHttp;

/**
 * 提交官方回复
 * 
 */

public class CivilizedOfficialReplyActivity extends BaseActivity<BaseRecord> {
	/**
	 * Grid model: one item per picked photo in selection order plus a trailing add-button item, so
	 * indices line up with selectedFiles, which the removal handler relies on.
	 */
	private ArrayList<MediaItem> imageItems = new ArrayList<MediaItem>();
	private ComplaintsImageGridAdapter imageAdapter;
	private GridViewInnerScroll gridView;
	/**
	 * Created on the first valid submit and reused afterwards, so encoded images carry over
	 * between attempts until cleared.
	 */
	private ReplyRequest reply;
	private ArrayList<AlbumFile> selectedFiles = new ArrayList<>();// 记录选中数据

	@Override
	protected int getLayoutId() {

		return R.layout.wz_official_reply_layout;
	}

	@Override
	protected String getTitleText() {

		return "官方回复";
	}

	@Override
	protected void onPermissionResult(String permission, boolean success) {
		if (success) {
			openAlbum();
		} else {
			ToastHelper.getInstance().show(permission);
		}
		super.onPermissionResult(permission, success);
	}

	@Override
	protected void initViews(Bundle savedInstanceState) {
		// Registered here and unregistered in onDestroy, so PhotoItem events arrive only while the
		// activity exists.
		EventBus.getDefault().register(this);
		TextView rightText = (TextView) findView(R.id.app_title_right_id);
		rightText.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
		rightText.setText("提交");
		findViewById(R.id.app_title_right_root).setVisibility(View.VISIBLE);

		gridView = (GridViewInnerScroll) findView(R.id.complaints_gf_pic_noScrollgridview);
		initImageGrid();
	}

	private void initImageGrid() {
		imageAdapter = new ComplaintsImageGridAdapter(this, 6);
		imageAdapter.setType(1);
		addAddButton();
		getIntent().getExtras();
		setItemClickListener();
	}

	@Override
	public void click(View v) {
		if (v.getId() == R.id.app_title_right_root) {
			String name = ((EditText) findViewById(R.id.complain_gf_item_name_id)).getText().toString();
			String phone = ((EditText) findViewById(R.id.complain_gf_item_tel_id)).getText().toString();
			String content = ((EditText) findViewById(R.id.complain_gf_item_content_id)).getText().toString();
			if(StringUtils2.isEmpty(name)){
				ToastHelper.getInstance().show("请填写回复人");
				return;
			}
			if(StringUtils2.isEmpty(phone)){
				ToastHelper.getInstance().show("请填写回复人的电话");
				return;
			}
			if(StringUtils2.isEmpty(content)){
				ToastHelper.getInstance().show("请填写回复内容");
				return;
			}
			if (reply == null) {
				reply = new ReplyRequest();
			}
			// Content and name are Base64-encoded one by one, and requestData encodes the whole
			// request again as JSON; phone and title go in as plain strings.
			reply.setContent(Base64Decoder.encodeString(content));
			reply.setReplyname(Base64Decoder.encodeString(name));
			reply.setPhone(phone);
			// Falls back to 0 when the intent carries no id.
			reply.setTid(getIntent().getIntExtra("id", 0));
			reply.setTitle(getIntent().getStringExtra("title"));
			// With the trailing add button, a size above 1 means at least one photo; six photos
			// leave no add button and a size of 6. Images already encoded skip straight to
			// sending.
			if (imageItems.size() > 1 && reply.getImages() == null) {
				handler.sendEmptyMessage(1);
				return;
			}
			handler.sendEmptyMessage(0);

		}
		super.click(v);
	}

	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(PhotoItem photoItem) {
		// Only events whose position is 9016 are handled; the payload is the grid index, removed
		// from both parallel lists.
		if (photoItem.position == 9016) {
			int pos = (Integer) photoItem.getData();
			imageItems.remove(pos);
			selectedFiles.remove(pos);
			if (reply != null) {
				// Dropping the encoded images forces a fresh compress-and-encode pass on the next
				// submit.
				reply.setImages(null);
			}

		}
	}

	@Override
	protected void requestData() {
		// The reply is serialized to JSON and Base64-encoded as the raw body; RxLife delivers the
		// result on the main thread and ties the subscription to this activity.
		RxHttp.postBody(ApiUrls.baseUrl + "sendreply")
				.setBody(Base64Decoder.encodeString(JsonUtils.toJson(reply)))
				.toObservableResponse(BaseRecord.class)
				.to(RxLife.toMain(this))
				.subscribe(record -> handleSubmitResponse(record),
						error -> handleSubmitError(error));
		super.requestData();
	}

	private void handleSubmitResponse(BaseRecord result) throws Throwable {
		if (!StringUtils2.isEmpty(result.getStatus())) {
			// Only status "1" counts as success; any other non-empty status shows the decoded
			// error, and an empty status shows nothing.
			if (result.getStatus().equals("1")) {
				ToastHelper.getInstance().show("提交成功，等待审核！");
				finish();
			} else {
				ToastHelper.getInstance().show(
						AppUtils.toUtf8String(result.getError()));
			}
		}

	}

	private void handleSubmitError(Throwable error) throws Throwable {
		showError(error);
	}

	private void openAlbum() {
		// 多选：
		AlbumConfigs.pickerForActivity(this)
				.multipleChoice()
				.widget(Widget.newDarkBuilder(this)
						.statusBarColor(getResources().getColor(R.color.album_toolbar_color))
						.toolBarColor(getResources().getColor(R.color.album_toolbar_color))
						.build()).camera(true).columnCount(3)
				.selectCount(6)
				.checkedList(selectedFiles)
				.onResult(new Callback<ArrayList<AlbumFile>>() {
					@Override
					public void onResult(@NonNull ArrayList<AlbumFile> data) {
						// The returned list replaces selectedFiles, so checkedList preselects
						// these picks the next time the album opens.
						selectedFiles = data;
						if (selectedFiles != null) {
							imageItems.clear();
							int len = selectedFiles.size();
							for (int i = 0; i < len; i++) {
								MediaItem item = new MediaItem();
								item.setSource_image(selectedFiles.get(i)
										.getPath());
								imageItems.add(item);
							}
							// Six picks fill the limit, so no add button is appended; for example
							// 4 picks give 5 grid items.
							if (len < 6) {
								MediaItem item = new MediaItem();
								item.setAddButton(true);
								item.setSource_image("");
								imageItems.add(item);
							}
						}
						imageAdapter.addData(imageItems);
					}
				}).onCancel(new Callback<String>() {
			@Override
			public void onResult(@NonNull String message) {
			}
		}).start();
	}

	/**
	 * 图片转成base64格式
	 */
	private String bitmapToBase64(Bitmap bitmap) {
		String result;
		if (bitmap != null) {
			byte[] bytes = BitmapUtils.toByteArray(bitmap);
			result = Base64Decoder.encodeBytes(bytes, 0, bytes.length);
			// The bitmap is recycled after encoding, so callers must not use it afterwards; null
			// input yields an empty string.
			bitmap.recycle();
			System.gc();
		} else {
			result = "";
		}
		return result;
	}
	private void addAddButton() {
		MediaItem item = new MediaItem();
		item.setAddButton(true);
		item.setSource_image("R.drawable.skin_bbs_select_add");
		imageItems.add(item);
		imageAdapter.addData(imageItems);
		gridView.setAdapter(imageAdapter);
	}
	/**
	 * Created on the main thread, so messages from the compression thread are handled there: what
	 * 0 sends the request, any other value starts compression.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(@NonNull Message msg) {
			if (msg.what == 0) {
				requestData();
			} else {
				compressAndUploadImages();
			}
			super.handleMessage(msg);
		}
	};

	private void compressAndUploadImages() {
		// A snapshot copy keeps the worker's loop stable if the grid list changes while it runs.
		final List<MediaItem> items = new ArrayList<>(imageItems);
		new Thread(new Runnable() {

			@Override
			public void run() {
				String imagePath = "";
				try {
					// Each pass starts by emptying the output directory before writing compressed
					// files into it.
					AppUtils.deleteDirectory(PhotoItem.photoDir);
					List<ImageAttachment> images = new ArrayList<>();
					for (int i = 0; i < items.size(); i++) {
						if (!items.get(i).isAddButton()) {
							imagePath = items.get(i).getSource_image();
							FileInputStream fis = new FileInputStream(new File(
									imagePath));
							BitmapFactory.Options options = new BitmapFactory.Options();
							// RGB_565 takes half the memory per pixel of ARGB_8888; the native
							// call then writes a quality-90 copy under the source file's name into
							// photoDir.
							options.inPreferredConfig = Bitmap.Config.RGB_565;
							options.inPurgeable = true;
							options.inInputShareable = true;
							Bitmap bitmap = BitmapFactory.decodeStream(fis,
									null, options);
							fis.close();
							File appDir = new File(PhotoItem.photoDir);
							if (!appDir.exists()) {
								appDir.mkdirs();
							}
							File photoFile = new File(appDir, AppUtils.getFileName(imagePath));
							NativeUtil.compressScaled(bitmap, 90,photoFile.getAbsolutePath(), true);
							bitmap.recycle();
							Bitmap outBitmap = BitmapFactory.decodeFile(photoFile.getAbsolutePath());
							ImageAttachment image = new ImageAttachment();
							image.setImage(bitmapToBase64(outBitmap));
							image.setExt(FileUtils2.getExtension(imagePath));
							images.add(image);
						}
					}
					// Images are attached and the send message posted only after every photo
					// succeeds; an IOException ends the pass without sending.
					reply.setImages(images);
					handler.sendEmptyMessage(0);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}).start();

	}

	private void setItemClickListener() {
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Any tap on the grid, photo or add button, starts the permission request whose
				// success opens the album.
				requestCameraPermissions();
			}
		});
	}
}
