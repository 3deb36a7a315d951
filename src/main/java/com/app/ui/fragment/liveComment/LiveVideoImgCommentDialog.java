/*
 * A bottom-anchored dialog for writing a live-video comment with text, emoji and either up to four
 * images or one video attached. initViews stores the inflated root and calls setupViews, which
 * wires the edit box, the emoji grid, the media buttons and the thumbnail grid backed by
 * ReleaseSelectImgAdapter. Picker results become MediaItem tiles in setMediaList, and the adapter
 * reports deletions back through onItemDeleted so mediaItems and albumFiles stay aligned with the
 * grid. Tapping send hands the text and mediaItems to the OnSubmitListener. A countdown value
 * restored from saved state lets a background thread dismiss the dialog through dismissHandler.
 */
package com.app.ui.fragment.liveComment;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.app.ThisAppApplication;
import com.app.ui.activity.BaseActivity;
import com.taltetro.view.dalong.dialoglib.BaseDialog;
import com.hjq.permissions.XXPermissions;
import com.melnefen.wmjx.R;
import com.torvitix.album.AlbumFile;
import com.quick.qt.analytics.android.sdk.QtDataInstrumented;
import com.wihaohao.PageGridView;

import album.config.AlbumConfigs;
import album.config.Filter;

import com.torvitix.album.api.Item;

import app.analytics.ClickTracker;

import app.ui.common.ClickGuard;

import app.share.grid.EmojiGridItem;

import compress.ImageCompressor;

import java.util.ArrayList;
import java.util.List;

import app.bbs.MediaItem;

import org.alee.component.skin.service.ISwitchThemeSkinObserver;

import com.hjq.permissions.OnPermissionCallback;

import app.theme.ThemeSkinManager;

import app.util2.AppHelper;
import app.util2.AppUtils;
import util.StringUtils2;
import app.util2.ToastHelper;

import app.core.KtUtilsKt;

public class LiveVideoImgCommentDialog extends BaseDialog implements View.OnClickListener, ReleaseSelectImgAdapter.OnItemDeleteListener, ISwitchThemeSkinObserver {
	private FragmentManager fragmentManager;
	@LayoutRes
	private int layoutResId;
	private LiveVideoImgCommentDialog.OnSubmitListener submitListener;
	private String dialogTag = "comment_dialog";
	private boolean cancelOutside = true;
	private float dimAmount = 0.2F;
	/**
	 * Seconds left before auto-dismiss, with -1 meaning no countdown. It is set from saved state
	 * in onCreate, decremented once per second by CountdownThread, and reset to -1 in onDismiss so
	 * a running thread ends without sending the dismiss message.
	 */
	private long countdownSeconds = -1L;
	private LiveVideoImgCommentDialog.CountdownThread countdownThread;
	/**
	 * Bound to the looper of the thread that constructs the dialog, so the dismiss asked for by
	 * CountdownThread runs there and not on the background thread; 100 is the message code that
	 * thread sends.
	 */
	public Handler dismissHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 100) {
				LiveVideoImgCommentDialog.this.dismiss();
			}

		}
	};
	private GridView imageGrid;
	private ReleaseSelectImgAdapter imageAdapter;
	PageGridView emojiGrid;
	View rootView;
	EditText commentEdit;
	Button sendButton;
	/**
	 * 0 selects video and 1 selects images; it starts at 0, is switched by the two select buttons
	 * in onClick, and pickMedia and setMediaList branch on it.
	 */
	private int mediaType;
	/**
	 * Tiles shown in the thumbnail grid, in display order; an entry with isAddButton set is the
	 * placeholder tile, so the list counts as holding media only when its first entry is not that
	 * tile.
	 */
	private ArrayList<MediaItem> mediaItems = new ArrayList();
	/**
	 * Files from the last picker result, passed back as the checked list so reopening the picker
	 * shows the previous selection; each result replaces it instead of merging.
	 */
	private ArrayList<AlbumFile> albumFiles = new ArrayList();

	/**
	 * Does nothing when the input method is not active; otherwise hides the keyboard for the
	 * window that owns the given view.
	 */
	public static void hideKeyboard(View view) {
		InputMethodManager imm = (InputMethodManager)view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm.isActive()) {
			imm.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
		}

	}

	/**
	 * Text color and enabled state change together, so the button's look always matches whether it
	 * accepts taps.
	 */
	private void setSendButtonEnabled(boolean enabled) {
		if (enabled) {
			sendButton.setTextColor(ThisAppApplication.getInstance().getResources().getColor(R.color.skin_ghjr_dfh_txt_color));
			sendButton.setEnabled(true);
		} else {
			sendButton.setTextColor(ThisAppApplication.getInstance().getResources().getColor(R.color.send_comment_notforce_txt_color));
			sendButton.setEnabled(false);
		}

	}

	/**
	 * Empties both lists and the adapter, then leaves a single add tile so the grid still has
	 * something to tap; used when the grid is built and whenever the media type changes.
	 */
	private void resetMediaList() {
		this.mediaItems.clear();
		this.albumFiles.clear();
		this.imageAdapter.clearAll();
		MediaItem item = new MediaItem();
		item.setAddButton(true);
		item.setSource_image("R.drawable.skin_bbs_select_add");
		this.mediaItems.add(item);
		this.imageAdapter.addData(this.mediaItems);
		this.imageAdapter.notifyDataSetChanged();
	}

	public static LiveVideoImgCommentDialog newInstance(FragmentManager fragmentManager) {
		LiveVideoImgCommentDialog dialog = new LiveVideoImgCommentDialog();
		dialog.setFragmentManager(fragmentManager);
		return dialog;
	}

	/**
	 * Any tile tap, thumbnail or add tile alike, goes through the permission check and opens the
	 * picker for the current media type.
	 */
	private void bindImageGridClick() {
		this.imageGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			@QtDataInstrumented
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				LiveVideoImgCommentDialog.this.requestPermissionsAndPick();
				ClickTracker.trackItemClick(adapterView, view, i);
			}
		});
	}

	private void setupViews() {
		// Needs rootView, which initViews assigns before calling this, because the tint step looks
		// up icons in it.
		this.onThemeSkinSwitchRunOnUiThread();
		LinearLayout rootLayout = (LinearLayout)this.rootView.findViewById(R.id.comment_dialog_root_id);
		this.commentEdit = (EditText)this.rootView.findViewById(R.id.comment_edittext_id);
		// With state saving off, the edit box does not restore earlier text when the view is
		// recreated.
		this.commentEdit.setSaveEnabled(false);
		this.sendButton = (Button)this.rootView.findViewById(R.id.comment_send_id);
		rootLayout.getLayoutParams().width = AppUtils.getScreenWidth();
		this.sendButton.setOnClickListener(this);
		this.rootView.findViewById(R.id.videoimg_select_video_click_id).setOnClickListener(this);
		this.rootView.findViewById(R.id.videoimg_select_img_click_id).setOnClickListener(this);
		this.commentEdit.requestFocus();
		// Posted so the keyboard request runs after the edit box is attached and has taken focus.
		this.commentEdit.post(new Runnable() {
			@Override
			public void run() {
				InputMethodManager imm = (InputMethodManager)LiveVideoImgCommentDialog.this.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.showSoftInput(LiveVideoImgCommentDialog.this.commentEdit, 0);
			}
		});
		this.emojiGrid = (PageGridView)this.rootView.findViewById(R.id.vp_grid_view);
		this.emojiGrid.setData(AppHelper.buildCharList(128513, 128591));
		this.emojiGrid.setOnItemClickListener(new PageGridView.OnItemClickListener() {
			@Override
			public void onItemClick(int position) {
				EmojiGridItem item = (EmojiGridItem)LiveVideoImgCommentDialog.this.emojiGrid.getItem(position)
;
				int selectionStart;
				// A deletable cell sends a key event to the edit box, so the box handles it like a
				// key press; any other cell inserts its text at the caret.
				if (item.isDeletable()) {
					LiveVideoImgCommentDialog.this.commentEdit.dispatchKeyEvent(new KeyEvent(0L, 0L, 0, 67, 0, 0, 0, 0, 6));
				} else {
					selectionStart = LiveVideoImgCommentDialog.this.commentEdit.getSelectionStart();
					LiveVideoImgCommentDialog.this.commentEdit.getText().insert(selectionStart, item.getText());
				}

			}
		});
		this.rootView.findViewById(R.id.chang_bq_id).setOnClickListener(this::toggleEmojiPanel);
		// Tapping the text box closes the emoji panel and puts back the icon that toggleEmojiPanel
		// uses for the hidden state.
		this.commentEdit.setOnClickListener(new View.OnClickListener() {
			@Override
			@QtDataInstrumented
			public void onClick(View view) {
				LiveVideoImgCommentDialog.this.rootView.findViewById(R.id.vp_grid_view).setVisibility(View.GONE);
				((ImageView)LiveVideoImgCommentDialog.this.rootView.findViewById(R.id.chang_bq_id)).setImageResource(R.mipmap.res_7icon_129);
				ClickTracker.trackViewClick(view);
			}
		});
		this.commentEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence sequence, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable editable) {
				// Send stays enabled while there is text or a real media item at the head of the
				// list; with empty text and only the add tile in the grid it is disabled.
				LiveVideoImgCommentDialog.this.setSendButtonEnabled(editable.length() != 0 || (!LiveVideoImgCommentDialog.this.mediaItems.isEmpty() && !LiveVideoImgCommentDialog.this.mediaItems.get(0).isAddButton()));
				// Past 100 lines, drop the character just typed
				if (LiveVideoImgCommentDialog.this.commentEdit.getLineCount() > 100) {
					String text = editable.toString();
					int selectionStart = LiveVideoImgCommentDialog.this.commentEdit.getSelectionStart();
					// When the caret is a plain cursor strictly inside the text, the character
					// before it is cut, e.g. "abcd" with the caret at 2 becomes "acd"; otherwise
					// the last character is dropped.
					if (selectionStart == LiveVideoImgCommentDialog.this.commentEdit.getSelectionEnd() && selectionStart < text.length() && selectionStart >= 1) {
						text = text.substring(0, selectionStart - 1) + text.substring(selectionStart);
					} else {
						text = text.substring(0, editable.length() - 1);
					}

					// setText runs this watcher again, and the caret is then moved to the end of
					// the new text.
					LiveVideoImgCommentDialog.this.commentEdit.setText(text);
					LiveVideoImgCommentDialog.this.commentEdit.setSelection(LiveVideoImgCommentDialog.this.commentEdit.getText().length());
				}

			}
		});
		// Builds the thumbnail grid and its adapter.
		this.initViewsLocal();
	}

	/**
	 * Uses the grid's visibility as the state: when hidden, the keyboard is hidden, the grid shown
	 * and the icon swapped; when visible, the reverse. The tint is reapplied at the end because
	 * the icon image has just changed.
	 */
	@QtDataInstrumented
	private void toggleEmojiPanel(View view) {
		if (this.rootView.findViewById(R.id.vp_grid_view).getVisibility() == View.GONE) {
			hideKeyboard(view);
			this.rootView.findViewById(R.id.vp_grid_view).setVisibility(View.VISIBLE);
			((ImageView)this.rootView.findViewById(R.id.chang_bq_id)).setImageResource(R.mipmap.res_7icon_131);
		} else {
			this.showKeyboard(view);
			this.rootView.findViewById(R.id.vp_grid_view).setVisibility(View.GONE);
			((ImageView)this.rootView.findViewById(R.id.chang_bq_id)).setImageResource(R.mipmap.res_7icon_129);
		}

		onThemeSkinSwitchRunOnUiThread();
		ClickTracker.trackViewClick(view);
	}

	private void onImagesSelected(ArrayList<AlbumFile> files) {
		this.setMediaList(files);
	}

	private static void onImagePickError(String result) {
	}

	/**
	 * Used as the video picker's mime filter; it checks only the suffix, case-sensitively, so only
	 * strings ending in ".mp4" pass.
	 */
	private static boolean isVideoFile(String path) {
		return path.endsWith(".mp4");
	}

	private void onVideosSelected(ArrayList<AlbumFile> files) {
		this.setMediaList(files);
	}

	private static void onVideoPickError(String result) {
	}

	/**
	 * In video mode each file becomes a tile with path, thumbnail and duration; in image mode each
	 * path is compressed and the result used as the tile image, then an add tile is appended while
	 * at most three images are present. For example 2 images give 3 tiles, and 4 images give 4
	 * tiles with no add tile. A null result leaves mediaItems unchanged but still pushes it to the
	 * adapter.
	 */
	private void setMediaList(ArrayList<AlbumFile> files) {
		this.albumFiles = files;
		if (files != null) {
			this.mediaItems.clear();
			this.setSendButtonEnabled(true);
			int size = this.albumFiles.size();
			MediaItem item;
			int i;
			if (this.mediaType == 0) {
				for (i = 0; i < size; ++i) {
					item = new MediaItem();
					item.setVideoSource(this.albumFiles.get(i).getPath());
					item.setSource_image(this.albumFiles.get(i).getThumbPath());
					item.setDuration(this.albumFiles.get(i).getDuration());
					this.mediaItems.add(item);
				}
			} else {
				for (i = 0; i < size; ++i) {
					item = new MediaItem();
					// Compression runs on the calling thread, one image after another.
					item.setSource_image(ImageCompressor.compress(this.albumFiles.get(i).getPath(), this.requireActivity(), 0));
					this.mediaItems.add(item);
				}

				if (size <= 3) {
					item = new MediaItem();
					item.setAddButton(true);
					item.setSource_image("");
					this.mediaItems.add(item);
				}
			}
		}

		// The adapter's addData clears its own list first, so this replaces the grid's contents
		// instead of appending.
		this.imageAdapter.addData(this.mediaItems);
	}

	/**
	 * A mediaType of 1 opens the image picker; any other value opens the video picker.
	 */
	private void pickMedia() {
		if (this.mediaType == 1) {
			this.openImagePicker();
		} else {
			this.openVideoPicker();
		}

	}

	private void openImagePicker() {
		// Multiple choice capped at four, camera allowed, three columns, with the current
		// albumFiles pre-checked; cancelling goes to onImagePickError, which does nothing.
		AlbumConfigs.pickerForFragment(this).multipleChoice().widget(((BaseActivity)this.getActivity()).getWidgetConfig().build()).camera(true).columnCount(3).selectCount(4).checkedList(this.albumFiles).onResult(this::onImagesSelected).onCancel(LiveVideoImgCommentDialog::onImagePickError).start();
	}

	private void openVideoPicker() {
		// At most one video, limited to ".mp4" paths and to duration values under 10240, with the
		// current albumFiles pre-checked.
		AlbumConfigs.viewerForFragment(this).multipleChoice().widget(((BaseActivity)this.getActivity()).getWidgetConfig().build()).camera(true).columnCount(3).selectCount(1).filterMimeType(LiveVideoImgCommentDialog::isVideoFile).filterDuration(new Filter<Long>() {
			@Override
			public boolean matches(Long value) {
				return value < 10240L;
			}
		}).checkedList(this.albumFiles).afterFilterVisibility(true).onResult(this::onVideosSelected).onCancel(LiveVideoImgCommentDialog::onVideoPickError).start();
	}

	private void showKeyboard(View view) {
		((InputMethodManager)this.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(this.commentEdit, 0);
	}

	private void initViewsLocal() {
		this.imageGrid = (GridView)this.rootView.findViewById(R.id.theme_add_noScrollgridview);
		this.imageGrid.setVisibility(View.VISIBLE);
		// Grid width is the screen width minus two space_24 margins.
		this.imageGrid.getLayoutParams().width = AppUtils.getScreenWidth() - ThisAppApplication.getInstance().getResources().getDimensionPixelOffset(R.dimen.space_24) * 2;
		this.imageAdapter = new ReleaseSelectImgAdapter(this.getActivity(), 4);
		this.imageAdapter.setItemListener(this);
		// resetMediaList calls into imageAdapter, so the adapter has to exist before this line.
		this.resetMediaList();
		this.imageAdapter.addData(this.mediaItems);
		this.imageGrid.setAdapter(this.imageAdapter);
		this.bindImageGridClick();
	}

	@Override
	public void onItemDeleted(int position) {
		this.mediaItems.remove(position);
		this.albumFiles.remove(position);
		if (this.mediaItems.size() == 0 || this.mediaItems.get(0).isAddButton()) {
			if (StringUtils2.isEmpty(this.commentEdit.getText().toString())) {
				this.setSendButtonEnabled(false);
			}
		}

	}

	public long getCountdown() {
		return this.countdownSeconds;
	}

	/**
	 * Picks at once when storage and camera permissions are all granted; otherwise requests them,
	 * picks only when every one is granted, and shows a toast on denial.
	 */
	public void requestPermissionsAndPick() {
		if (XXPermissions.isGranted(this.getActivity(), "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.CAMERA")) {
			this.pickMedia();
		} else {
			XXPermissions.with(this).permission("android.permission.WRITE_EXTERNAL_STORAGE").permission("android.permission.READ_EXTERNAL_STORAGE").permission("android.permission.CAMERA").request(new OnPermissionCallback() {
				@Override
				public void onDenied(List<String> permissions, boolean never) {
					ToastHelper.getInstance().show("没有存储权限,摄像头权限！");
				}

				@Override
				public void onGranted(List<String> permissions, boolean all) {
					if (all) {
						pickMedia();
					}
				}
			});
		}

	}

	public LiveVideoImgCommentDialog setSubmitListener(LiveVideoImgCommentDialog.OnSubmitListener listener) {
		this.submitListener = listener;
		return this;
	}

	public LiveVideoImgCommentDialog setFragmentManager(FragmentManager manager) {
		this.fragmentManager = manager;
		return this;
	}

	public LiveVideoImgCommentDialog setDialogTag(String tag) {
		this.dialogTag = tag;
		return this;
	}

	/**
	 * show uses fragmentManager, so newInstance or setFragmentManager has to come first. When a
	 * countdown value is present, a pending dismiss message is cleared before a new
	 * CountdownThread starts.
	 */
	public LiveVideoImgCommentDialog showWithCountdown() {
		this.setDialogTag(this.dialogTag);
		this.show(this.fragmentManager);
		if (this.countdownSeconds != -1L) {
			if (this.dismissHandler != null && this.dismissHandler.hasMessages(100)) {
				this.dismissHandler.removeMessages(100);
			}

			this.countdownSeconds = this.getCountdown();
			this.countdownThread = new LiveVideoImgCommentDialog.CountdownThread();
			this.countdownThread.start();
		}

		return this;
	}

	@Override
	public void dismiss() {
		// The keyboard is hidden before the window goes away so it does not stay open over the
		// screen below.
		hideKeyboard(this.commentEdit);
		super.dismiss();
	}

	@Override
	public void initViews(View view) {
		this.rootView = view;
		this.setupViews();
	}

	/**
	 * The dialog sits at the bottom of the screen.
	 */
	@Override
	public int getGravity() {
		return Gravity.BOTTOM;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		// Cancelling by back press or an outside tap arrives here and not through the dismiss
		// override, so the keyboard is hidden here as well.
		hideKeyboard(this.commentEdit);
		super.onCancel(dialog);
	}

	@Override
	@QtDataInstrumented
	public void onClick(View view) {
		// Clicks rejected by ClickGuard are still tracked but have no other effect.
		if (!ClickGuard.isValidClick()) {
			ClickTracker.trackViewClick(view);
		} else {
			switch(view.getId()) {
				case R.id.comment_send_id:
					String content = this.commentEdit.getText().toString();
					if (this.submitListener != null) {
						this.submitListener.onSubmit(content, this.mediaItems);
					}
					break;
				case R.id.videoimg_select_img_click_id:
					// Switching type clears the grid first so images and video never mix, while
					// choosing the same type again keeps the current list; the dialog and the
					// adapter both record the new type.
					if (this.mediaType != 1) {
						this.resetMediaList();
					}

					this.rootView.findViewById(R.id.select_camera_root_id).setVisibility(View.VISIBLE);
					this.mediaType = 1;
					this.imageAdapter.setMediaType(1);
					break;
				case R.id.videoimg_select_video_click_id:
					if (this.mediaType != 0) {
						this.resetMediaList();
					}

					this.rootView.findViewById(R.id.select_camera_root_id).setVisibility(View.VISIBLE);
					this.mediaType = 0;
					this.imageAdapter.setMediaType(0);
			}

			ClickTracker.trackViewClick(view);
		}

	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Reads back what onSaveInstanceState wrote under the same keys; the countdown falls back
		// to -1 when its key is absent.
		if (savedInstanceState != null) {
			this.layoutResId = savedInstanceState.getInt("comment_layout_res");
			this.dimAmount = savedInstanceState.getFloat("comment_dim");
			this.cancelOutside = savedInstanceState.getBoolean("comment_cancel_outside");
			this.countdownSeconds = savedInstanceState.getLong("comment_cancel_cutdown", -1L);
		}

		// Subscribes to theme switches, matched by the unsubscribe in onDestroy.
		ThemeSkinManager.getInstance().getService().subscribeSwitchThemeSkin(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		ThemeSkinManager.getInstance().getService().unsubscribeSwitchThemeSkin(this);
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);
		// The countdown is reset before the interrupt, so CountdownThread's loop stops and its
		// zero check fails, and no late dismiss message is sent.
		this.countdownSeconds = -1L;
		if (this.countdownThread != null) {
			this.countdownThread.interrupt();
		}

	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		outState.putInt("comment_layout_res", this.layoutResId);
		outState.putFloat("comment_dim", this.dimAmount);
		outState.putBoolean("comment_cancel_outside", this.cancelOutside);
		outState.putLong("comment_cancel_cutdown", this.countdownSeconds);
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onThemeSkinSwitchRunOnUiThread() {
		// Reapplies the night tint to the three icon buttons; setupViews and toggleEmojiPanel also
		// call this directly.
		KtUtilsKt.applyNightTint((ImageView)this.rootView.findViewById(R.id.chang_bq_id));
		KtUtilsKt.applyNightTint((ImageView)this.rootView.findViewById(R.id.videoimg_select_video_click_id));
		KtUtilsKt.applyNightTint((ImageView)this.rootView.findViewById(R.id.videoimg_select_img_click_id));
	}

	@Override
	public int getLayoutRes() {
		return R.layout.live_videoimg_comment_dialog_layout;
	}

	@Override
	public int getStyleRes() {
		return R.style.BottomDialog;
	}

	public interface OnSubmitListener {
		void onSubmit(String content, List<MediaItem> mediaItems);
	}

	// Counts the remaining seconds down and dismisses the dialog when it reaches zero
	private class CountdownThread extends Thread {
		@Override
		public void run() {
			super.run();

			// Sleeps one second per step; an interrupt is only logged, so the loop ends once
			// countdownSeconds reaches zero or is set to -1 elsewhere. For example 3 becomes 2, 1,
			// then 0 over about three seconds.
			while(LiveVideoImgCommentDialog.this.countdownSeconds > 0L) {
				try {
					Thread.sleep(1000L);
					LiveVideoImgCommentDialog.this.countdownSeconds = LiveVideoImgCommentDialog.this.countdownSeconds - 1L;
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}

			// Only a count that reached exactly zero triggers the dismiss; the -1 set by onDismiss
			// does not.
			if (LiveVideoImgCommentDialog.this.countdownSeconds == 0L) {
				LiveVideoImgCommentDialog.this.dismissHandler.sendEmptyMessage(100);
			}

		}
	}
}
