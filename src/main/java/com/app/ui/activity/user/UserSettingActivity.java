/*
 * Runs the settings screen: cache size and clearing, push and night-mode switches, the text-size
 * label, links to info pages, account management and logout. It also holds a hidden switch between
 * two API domains. initViews fills the views from UserManager, attaches listeners and registers
 * for EventBus, and a PhotoItem at position 9084 closes the screen; onDestroy unregisters. Cache
 * clearing runs on a worker thread and reports back through cacheHandler, with cacheCleaning
 * blocking a second run meanwhile. Logout, night-mode changes and clearing announce themselves in
 * different ways, the first two by posting PhotoItem events with fixed positions.
 */
package com.app.ui.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import app.core.KtUtilsKt;
import app.network.ApiUrls;
import app.util2.AppHelper;
import app.util2.AppUtils;
import app.util2.PhotoItem;
import app.util2.ToastHelper;
import com.app.ThisAppApplication;
import com.app.bean.user.FollowRecord;
import com.app.bean.user.UserRemark;
import com.app.ui.activity.BaseActivity;
import com.app.ui.view.switchbuttom.SwitchButton;
import com.blankj.utilcode.util.FileUtils;
import com.melnefen.chat.socket.AppSocket;
import com.melnefen.wmjx.R;
import com.quick.qt.analytics.android.sdk.QtDataInstrumented;

import kotlin.Unit;

import java.io.File;

import me.panpf.sketch.Sketch;

import app.audio.FileUtils2;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import me.panpf.sketch.cache.DiskCache;

import user.UserManager;

import app.analytics.ClickTracker;

public class UserSettingActivity extends BaseActivity<String> implements CompoundButton.OnCheckedChangeListener {

	/**
	 * Holds the uptimes of the last five taps on the hidden dev area, oldest first.
	 */
	private long[] clickTimes = new long[5];
	TextView cacheSizeText;
	SwitchButton pushSwitch;
	private SwitchButton userCenterSwitch;
	private boolean cacheCleaning;
	/**
	 * Created with the activity on the main thread, so handleMessage runs there and may touch
	 * cacheSizeText. It marks the cache as emptied and clears cacheCleaning.
	 */
	Handler cacheHandler = new Handler(){

		public void handleMessage(Message msg) {
			cacheSizeText.setText("0MB");
			cacheSizeText.setVisibility(View.VISIBLE);
			cacheCleaning = false;
			super.handleMessage(msg);
		}
	};

	// Five taps within 600 ms reveal the test environment switch.
	@QtDataInstrumented
	private void onDevClick(View v) {
		// Shifts the window left and appends the current tap. For example, taps at 1000, 1100,
		// 1200, 1300 and 1400 ms leave clickTimes[0] at 1000, which is at least 1400 - 600 = 800,
		// so the options appear. Before five taps, clickTimes[0] is still 0 and the test fails
		// once uptime exceeds 600 ms.
		System.arraycopy(clickTimes, 1, clickTimes, 0, clickTimes.length - 1);
		clickTimes[clickTimes.length - 1] = SystemClock.uptimeMillis();
		if (clickTimes[0] >= SystemClock.uptimeMillis() - 600) {
			ToastHelper.getInstance().show("可以去切换测试环境了");
			showDevOptions();
		}
		ClickTracker.trackViewClick(v);
	}

	@QtDataInstrumented
	private static void toggleTestEnv(SwitchButton sw, CompoundButton buttonView, boolean isChecked) {
		if (!ApiUrls.defaultDomain.equals("http://172.19.23.84/api/v8.1")) {
			ApiUrls.defaultDomain = "http://172.19.23.84/api/v8.1";
			AppHelper.debugMode = true;
			sw.setChecked(true);
		} else {
			ApiUrls.defaultDomain = "https://portal.example/api/v8.1";
			AppHelper.debugMode = false;
			sw.setChecked(false);
		}
		ClickTracker.trackViewClick(buttonView);
	}

	/**
	 * Returns Unit as null so it can be handed to showAlertDialog as a Kotlin function. It clears
	 * stored user data and both local tables, then posts position 9005 and closes.
	 */
	private Unit logout() {
		UserManager.getInstance().clearUserInfo();
		ThisAppApplication.getDatabase().deleteAll(FollowRecord.class);
		ThisAppApplication.getDatabase().deleteAll(UserRemark.class);
		// Socket shutdown failures are swallowed so logout still completes.
		try {
			AppSocket.Companion.getInstance().disConnnect();
			AppSocket.Companion.getInstance().close();
		} catch (Exception e) {
		}
		PhotoItem pt = new PhotoItem();
		pt.setPosition(9005);
		EventBus.getDefault().post(pt);
		finish();
		return null;
	}

	private void confirmLogout() {
		// The confirm button runs logout; the cancel action does nothing.
		KtUtilsKt.showAlertDialog(this, "", "确认退出登录吗？", this::logout, () -> null, "确定", "取消");
	}

	@Override
	protected int getLayoutId() {
		return R.layout.user_setting_layout;
	}

	@Override
	protected String getTitleText() {
		return "设置";
	}

	@Override
	protected void onPermissionResult(String permission, boolean isGranted) {
		// Only a granted permission triggers loadUserInfo.
		if (isGranted) loadUserInfo(false);
		super.onPermissionResult(permission, isGranted);
	}

	@Override
	protected void initViews(Bundle savedInstanceState) {
		cacheSizeText = findView(R.id.user_setting_size_id);
		cacheSizeText.setText(FileUtils2.getCacheSize(this));
		pushSwitch = findView(R.id.user_setting_switch_id);
		((TextView) findView(R.id.user_setting_version_id)).setText("V" + AppUtils.getAppVersionName());
		// Switch states are set before the listeners are attached below, so initialising them does
		// not run onCheckedChanged or toggle push or night mode.
		if (!UserManager.getInstance().isPushOpen()) {
			pushSwitch.setChecked(false);
		} else {
			pushSwitch.setChecked(true);
		}
		userCenterSwitch = findViewById(R.id.user_center_switch_id);
		if (UserManager.getInstance().isNightMode()) {
			userCenterSwitch.setChecked(true);
		} else {
			userCenterSwitch.setChecked(false);
		}
		userCenterSwitch.setOnCheckedChangeListener(this);
		pushSwitch.setOnCheckedChangeListener(this);
		// Entry visibility depends on the app type string. Every type except WMJX shows
		// user_center_yj_click_id, and YDNEWS also hides feedback and gives that entry a top
		// margin.
		if (!AppHelper.getAppType().equals("WMJX")) {
			findViewById(R.id.user_center_yj_click_id).setVisibility(View.VISIBLE);
		}
		if (AppHelper.getAppType().equals("YDNEWS")) {
			findViewById(R.id.user_center_fk_click_id).setVisibility(View.GONE);
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) findViewById(R.id.user_center_yj_click_id).getLayoutParams();
			params.topMargin = getResources().getDimensionPixelOffset(R.dimen.space_16);
		}
		if (UserManager.getInstance().isLogin()) {
			findViewById(R.id.user_logout_click_id).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.user_logout_click_id).setVisibility(View.GONE);
		}
		// This registration is paired with the unregister in onDestroy.
		EventBus.getDefault().register(this);
		initDevSwitch();
	}

	private void updateTextSizeLabel() {
		try {
			float s = UserManager.getInstance().getTextScale();
			// An unknown scale gives index -1, so get throws; the exception is caught and the
			// label keeps its previous text.
			int index = KtUtilsKt.getScaleFactors().indexOf(s);
			((TextView) findViewById(R.id.zt_type)).setText((CharSequence) KtUtilsKt.getFontSizeNames().get(index));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void click(View resource) {
		int id = resource.getId();
		if (id == R.id.delete_app_cache_id) {
			confirmClearCache();
		} else if (id == R.id.user_setting_version_click_id) {
			loadUserInfo(false);
		} else if (id == R.id.user_center_gy_click_id) {
			Intent intent = new Intent();
			intent.putExtra("type", "AboutUs");
			startActivityWithIntent(intent, UserAbortUsActivity.class);
		} else if (id == R.id.user_center_fk_click_id) {
			startActivityByClass(UserFeedBackActivity.class);
		} else if (id == R.id.user_center_ys_click_id) {
			Intent intent = new Intent();
			intent.putExtra("type", "Privacy");
			startActivityWithIntent(intent, UserAbortUsActivity.class);
		} else if (id == R.id.user_center_xy_click_id) {
			Intent intent = new Intent();
			intent.putExtra("type", "Agreement");
			startActivityWithIntent(intent, UserAbortUsActivity.class);
		} else if (id == R.id.user_center_zp_click_id) {
			Intent intent = new Intent();
			intent.putExtra("type", "permit");
			startActivityWithIntent(intent, UserAbortUsActivity.class);
		} else if (id == R.id.user_logout_click_id) {
			confirmLogout();
		} else if (id == R.id.user_center_zhgl_click_id) {
			// Without a login, the login screen opens and the method returns before super.click.
			if (!UserManager.getInstance().isLogin()) {
				openLoginActivity();
				return;
			}
			startActivityByClass(UserManageAccountActivity.class);
		} else if (id == R.id.user_center_txt_size_click_id) {
			startActivityByClass(SettingMainBodyTextSizeActivity.class);
		}
		super.click(resource);
	}

	private void confirmClearCache() {
		KtUtilsKt.showAlertDialog(this, "", "确认删除缓存吗？", () -> {
			// Taps while a clean is running are ignored, so only one worker thread deletes files
			// at a time.
			if (cacheCleaning) return null;
			clearCache();
			return null;
		}, () -> null, "确定", "取消");
	}

	@QtDataInstrumented
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Only the night-mode and push switches use this listener, so any id other than the night
		// switch is treated as the push switch.
		if (buttonView.getId() == R.id.user_center_switch_id) {
			if (!isChecked) {
				UserManager.getInstance().setNightMode(false);
			} else {
				UserManager.getInstance().setNightMode(true);
			}
			// Night mode is saved first, then brightness is updated and a PhotoItem at 9085 is
			// posted.
			updateScreenBrightness();
			PhotoItem pt1 = new PhotoItem();
			pt1.setPosition(9085);
			EventBus.getDefault().post(pt1);
		} else {
			if (isChecked) {
				// Push is started or stopped through JPush, and the choice is persisted so
				// initViews restores it.
				JPushInterface.resumePush(ThisAppApplication.getInstance());
			} else {
				JPushInterface.stopPush(ThisAppApplication.getInstance());
			}
			UserManager.getInstance().setPushOpen(isChecked);
		}
		ClickTracker.trackViewClick(buttonView);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(PhotoItem pt) {
		if (pt.position == 9084) {
			try {
				finish();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private void initDevSwitch() {
		((TextView) findViewById(R.id.current)).setText("测试环境");
		SwitchButton sw = findViewById(R.id.switch_dev);
		// The switch reflects debugMode, but its listener is attached only when showDevOptions
		// runs after the tap sequence.
		sw.setChecked(AppHelper.debugMode);
		findViewById(R.id.doubleclick).setOnClickListener(this::onDevClick);
	}

	private void showDevOptions() {
		findViewById(R.id.devRoot).setVisibility(View.VISIBLE);
		SwitchButton switchButton = findViewById(R.id.switch_dev);
		// The listener passes the switch itself so toggleTestEnv can set its state after flipping
		// the domain.
		switchButton.setOnCheckedChangeListener((v, b) -> toggleTestEnv(switchButton, v, b));
	}

	// Deletes image cache, unused themes and cache folders off the main thread.
	private void clearCache() {
		cacheCleaning = true;
		new Thread() {
			@Override
			public void run() {
				DiskCache cache = Sketch.with(UserSettingActivity.this)
						.getConfiguration().getDiskCache();
				// The Sketch disk cache may be absent, hence the null check.
				if (cache != null) cache.clear();
				String dir = getFilesDir().getAbsolutePath() + File.separator + "theme";
				String[] names = new File(dir).list();
				if (names != null) {
					// Every entry in the theme folder except the one named after the current theme
					// is deleted.
					String base = UserManager.getInstance().getThemeName();
					for (String name : names) {
						if (!name.equals(base)) {
							FileUtils.delete(dir + File.separator + name);
						}
					}
				}
				// The internal cache, external cache and external files directories are emptied
				// but kept. The handler then updates the UI on the main thread.
				FileUtils.deleteAllInDir(getCacheDir().getPath());
				FileUtils.deleteAllInDir(getExternalCacheDir().getAbsolutePath());
				FileUtils.deleteAllInDir(getExternalFilesDir(null).toString());
				cacheHandler.sendEmptyMessage(0);
				super.run();
			}
		}.start();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Refreshing in onResume means a size chosen on the text size screen shows on return.
		updateTextSizeLabel();
	}
}
