/*
 * A check-in screen that reads a QR code from the live camera or from a chosen picture and acts on
 * its text. Camera permission is requested in onStart, and once it is granted startScanner builds
 * the scanner; each non-empty decoded text pauses analysis and goes to handleScanResult. In app
 * mode (the "isApp" extra) the text may be returned to the caller, submitted as a clock-in, opened
 * as a web link or shown in ResultActivity; otherwise it is submitted as a clock-in. submitClock
 * needs a position saved by the location callback, sends a GET request with the project id, the
 * user's region ids and the coordinates, and onSignResponse records the sign state in UserManager
 * before opening the success page. After a failed step, analysis is turned back on so scanning can
 * resume.
 */
package com.app.ui.activity.camera;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.location.Address;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;

import qrcode.QrCodeUtils;

import com.app.ThisAppApplication;
import com.app.picture.lib.entity.LocalMedia;
import com.app.ui.BaseSelectPictureVideoActivity;
import com.app.ui.activity.clock.LocationHelper;
import com.hjq.permissions.XXPermissions;
import com.melnefen.wmjx.R;
import com.king.camera.scan.BaseCameraScan;
import com.king.camera.scan.CameraScan;
import com.quick.qt.analytics.android.sdk.QtDataInstrumented;
import com.rxjava.rxlife.RxLife;

import analyzer.UserInfo;

import app.analytics.ClickTracker;
import app.bean.volunteer.ClockResponse;
import location.LatLng;
import decode.ImageTarget;
import app.util2.AppHelper;
import util.StringUtils2;
import app.util2.ToastHelper;

import scanconfig.ScanConfigBuilder;
import scanconfig.ScanFormat;

import sound.SoundPlayer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import rxhttp.wrapper.param.RxHttp;

import user.UserManager;

import scan.CameraHelper;
import com.king.camera.scan.ScanResult;

public final class CaptureActivity extends BaseSelectPictureVideoActivity<ClockResponse> implements CameraScan.OnScanResultCallback<ImageTarget>
{

	/**
	 * Created only in startScanner, so it stays null until camera permission is granted; several
	 * callers check for null for this reason.
	 */
	private CameraScan<ImageTarget> scanner;

	private PreviewView previewView; //预览View

	private View flashlightView; //手电筒开关

	// 闪光灯总开关
	private boolean torchOn = false;

	/**
	 * From the "type" extra: 0 sends bj=1 and records the project as being clocked, and any other
	 * value sends bj=2 and clears it.
	 */
	private int scanType;

	private CameraManager cameraManager;

	/**
	 * Id of the first back-facing camera that reports a flash; stays null if there is none or the
	 * lookup throws.
	 */
	String flashCameraId = null;

	//当前位置
	private LatLng location;

	//位置获取 成功
	private boolean locationReady;

	/**
	 * Keeps startScanner from building a second scanner when permission results arrive more than
	 * once.
	 */
	private boolean cameraStarted;

	/**
	 * fromApp comes from the "isApp" extra and resultMode from "needResult", where 1 means the raw
	 * text is returned to the caller.
	 */
	private boolean fromApp      = false;
	private int     resultMode   = 0;
	private SoundPlayer soundPlayer;

	@Override
	protected void onCreate(@Nullable final Bundle savedInstanceState)
	{
		setMultiSelect(true);
		// The "type" extra defaults to 0, which leads to the start-of-clock branch in
		// onSignResponse.
		scanType = getIntent().getIntExtra("type", 0);
		fromApp = getIntent().getBooleanExtra("isApp",false);
		resultMode = getIntent().getIntExtra("needResult",0);
		super.onCreate(savedInstanceState);
		soundPlayer = new SoundPlayer(this);
		soundPlayer.setPlayBeep(true);
		findFlashCameraId();

	}


	@Override
	public void onDestroy()
	{
		super.onDestroy();
		// The scanner is null if the camera was never granted.
		if (scanner != null)
		{
			scanner.release();
		}
		soundPlayer.close();
	}

	@Override
	public void onPause()
	{
		super.onPause();
	}

	@Override
	public void onResume()
	{
		super.onResume();
	}

	@Override
	protected void onPermissionRefused()
	{
		super.onPermissionRefused();
		finish();
	}

	@Override
	protected void onStart()
	{
		super.onStart();
		// Asked on every start; the answer arrives in onPermissionResult, which starts the camera
		// the first time it is granted.
		requestPermissionGroups(new String[][]{{Manifest.permission.CAMERA}});
		if (scanner != null)
		{
			scanner.setAnalyzeImage(true);
		}
	}

	@Override
	protected void onPermissionResult(String permission, boolean success)
	{
		// Checks the camera grant directly rather than the arguments, because the same callback
		// also receives the location permission results.
		if (XXPermissions.isGranted(this,Manifest.permission.CAMERA))
		{
			if (!cameraStarted)
			{
				startScanner();
			}
		}
		if (scanner != null)
		{
			scanner.setAnalyzeImage(true);
		}
		// Outside app mode every scan becomes a clock-in, so location is requested, or tracking
		// started, before any code is read.
		if (!fromApp){
			if (!XXPermissions.isGranted(this, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION))
			{
				requestPermissionGroups(new String[][]{{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}});
			}
			else
			{
				startLocating();
			}
		}

	}

	//处理方式
	public UserInfo buildScanConfig()
	{
		// Decoding settings for every format, wrapped in the analyzer that startScanner hands to
		// the scanner.
		final ScanConfigBuilder builder = new ScanConfigBuilder();
		builder.setFormats(ScanFormat.ALL_FORMATS)
			.setMultiDecode(true)
			.setAreaRatio(0.8f)
			.setZoom(0)
			.setMaxCount(0);
		return new UserInfo(builder);
	}

	public int getFlashlightViewId()
	{
		return R.id.ivFlashlight;
	}

	public int getPreviewViewId()
	{
		return R.id.previewView;
	}

	//启动照相机预览
	public void startScanner()
	{
		// Set first so a repeated permission result cannot start the camera twice.
		cameraStarted = true;
		previewView = (PreviewView) findViewById(getPreviewViewId());
		int flashlightId = getFlashlightViewId();
		if (flashlightId != 0)
		{
			flashlightView = findViewById(flashlightId);
			// The flashlight button starts hidden and is handed to the scanner through
			// bindFlashlightView.
			flashlightView.setVisibility(View.INVISIBLE);
		}
		scanner = new BaseCameraScan<>(this, previewView);
		scanner.setOnScanResultCallback(this)
			.setVibrate(true)
			.bindFlashlightView(flashlightView)
			.setAnalyzer(buildScanConfig())
			.setNeedTouchZoom(true)
			.startCamera();
	}

	@Override
	public void onScanResultFailure()
	{
		CameraHelper.handleScanFailure(this);
	}

	@Override
	public void onScanResultCallback(@NonNull final ScanResult<ImageTarget> result)
	{
		// Empty text leaves analysis on for the next frame; any other text pauses it so one code
		// gives one submission, and later failure paths turn it back on.
		if (StringUtils2.isEmpty(result.getResult().getText()))
		{
			scanner.setAnalyzeImage(true);
			return;
		}
		scanner.setAnalyzeImage(false);
		handleScanResult(result.getResult().getText());
	}
	@Override
	protected int getLayoutId()
	{
		return R.layout.activity_capture;
	}

	@Override
	protected String getTitleText()
	{
		return "打卡";
	}

	@Override
	protected void initViews(final Bundle savedInstanceState)
	{
		scanType = getIntent().getIntExtra("type", 0);

	}

	private void saveLocation(Address address)
	{
		// Only the first address is kept; later location updates never replace it.
		if (location == null)
		{
			location = new LatLng(address.getLatitude(), address.getLongitude());
		}
	}

	private void startLocating()
	{
		// The callback is registered before tracking starts so the first fix is saved.
		ThisAppApplication.getInstance().setAddressCallback(address -> saveLocation(address));
		ThisAppApplication.getInstance().startLocationTracking(this);
	}

	//二维码  ，网址  ，判别
	private void handleScanResult(String result)
	{
		// A chosen picture may decode to no text, which lands here.
		if (StringUtils2.isEmpty(result))
		{
			ToastHelper.getInstance()
				.show("无二维码信息！");
			return;
		}
		if (fromApp){
			// With resultMode 1 the raw text goes back to the caller under "_data" and nothing
			// else is done.
			if (resultMode == 1){
				Intent intent = new Intent();
				intent.putExtra("_data",result);
				setResult(RESULT_OK, intent);
				finish();
				return;
			}
			if (result.startsWith("https://volunteer.example/view_xm.php"))
			{
				// Everything after the first "=": a code ending in "?id=42&from=qr" gives
				// "42&from=qr", which parsePid later cuts at '&'.
				String pid = result.substring(result.indexOf("=") + 1);
				// Stored on the intent because onSignResponse reads it back and parses the id at
				// its start.
				getIntent().putExtra("pid", pid);
				submitClock(pid);
				return;
			}
			// Other web links open through AppHelper with type 1; plain text is shown in
			// ResultActivity.
			if (result.startsWith("http://") || result.startsWith("https://"))
			{
				AppHelper.openByType(1, result, this, false);
				finish();
			}
			else
			{
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putString("result", result);
				intent.putExtras(bundle);
				startActivityWithIntent(intent, ResultActivity.class);
				finish();
			}
			return;
		}
		// Outside app mode any text is treated as a clock-in code; with no "=" at all, indexOf
		// gives -1 and the whole text is used.
		String pid = result.substring(result.indexOf("=") + 1);
		getIntent().putExtra("pid", pid);
		submitClock(pid);
	}

	private String cutPid(String pid)
	{
		// Keeps the part before the first '&' and trims it: "42&x=1" gives "42", and text without
		// '&' is only trimmed.
		int end = pid.indexOf('&');
		return (end >= 0 ? pid.substring(0, end) : pid).trim();
	}

	/**
	 * The project id at the start of the scanned pid, before any further query parameter:
	 * "42&from=qr" gives 42. Text that holds no id gives -1, the id of no project.
	 */
	private int parsePid(String pid)
	{
		try
		{
			return Integer.parseInt(cutPid(pid));
		}
		catch (NumberFormatException e)
		{
			return -1;
		}
	}



	//查找是否有闪光灯
	private void findFlashCameraId()
	{
		try
		{
			cameraManager = (CameraManager) getSystemService(Context.CAMERA_SERVICE);
			String[] cameraIdArray = cameraManager.getCameraIdList();
			for (int i = 0; i < cameraIdArray.length; i++)
			{
				CameraCharacteristics cameraCharacteristics = cameraManager.getCameraCharacteristics(cameraIdArray[i]);
				Boolean flashAvailable = cameraCharacteristics.get(CameraCharacteristics.FLASH_INFO_AVAILABLE);
				Integer lensFacing = cameraCharacteristics.get(CameraCharacteristics.LENS_FACING);
				// The loop stops at the first back camera with a flash, so later cameras are never
				// checked.
				if (flashAvailable && lensFacing == CameraCharacteristics.LENS_FACING_BACK)
				{
					flashCameraId = cameraIdArray[i];
					break;
				}
			}
		}
		catch (Exception e)
		{
		}
	}

	protected void submitClock(String pid)
	{
		// Without a saved position nothing is sent: the user gets a rationale or a permission
		// request, or tracking starts and a retry dialog opens. Only the rationale branch resumes
		// analysis here; onPermissionResult and the dialog buttons resume it in the others.
		if (location == null)
		{
			if (!XXPermissions.isGranted(this, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION))
			{
				if (shouldShowPermissionRationale(Manifest.permission.ACCESS_COARSE_LOCATION,Manifest.permission.ACCESS_FINE_LOCATION))
				{
					showPermissionDeniedTips(Arrays.asList(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION));
					if (scanner != null) scanner.setAnalyzeImage(true);
				}
				else
				{
					requestPermissionGroups(new String[][]{{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}});
				}
			}
			else
			{
				startLocating();
				showLocationError();
			}
			return;
		}
		locationReady = true;
		int pzone_id = UserManager.getInstance()
			.getZoneId();
		int parea_id = UserManager.getInstance()
			.getOrgId();
		int pcity_id = UserManager.getInstance()
			.getCityId();
		// Request path "/Volunteer/Clock", sent as GET with the parameters below as the query.
		StringBuffer bufferDel = new StringBuffer().append("/Volunteer")
			.append("/Clock");
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("pid", pid);
		// bj is "1" for scanType 0 and "2" for every other type.
		if (scanType == 0)
		{
			params.put("bj", "1");
		}
		else
		{
			params.put("bj", "2");
		}
		params.put("zid", pzone_id + "");
		params.put("aid", parea_id + "");
		params.put("cid", pcity_id + "");
		params.put("latitude", location.getLatitude() + "");
		params.put("longitude", location.getLongitude() + "");

		// RxLife.toMain delivers the response on the main thread and ties the request to this
		// screen's lifecycle.
		RxHttp.get(bufferDel.toString())
			.addAll(params)
			.toObservableResponse(ClockResponse.class)
			.to(RxLife.toMain(this))
			.subscribe(this::onSignResponse, this::onSignError);
	}

	private void onSignResponse(ClockResponse data) throws Throwable
	{
		if (data != null)
		{
			// Status 1 is success and opens the success page; any other status shows the server's
			// error and closes the screen.
			if (data.getStatus() == 1)
			{
				// Type 0 stores the project, times and message with signStatus 1; any other type
				// clears the project id to -1, sets signStatus 0 and passes the whole response as
				// "_data".
				if (scanType == 0)
				{
					// Reads back the "pid" that handleScanResult put on the intent.
					UserManager.getInstance()
						.setClockProjectId(parsePid(getIntent().getStringExtra("pid")));//项目pid
					UserManager.getInstance()
						.setClocking(false);
					UserManager.getInstance()
						.setSignStatus(1);
					UserManager.getInstance()
						.setClockProjectName(data.getProject_name());
					UserManager.getInstance()
						.setClockStartTime(data.getTime_start());
					UserManager.getInstance()
						.setClockEndTime(data.getTime_end());
					UserManager.getInstance()
						.setClockMessage(data.getMsg());
					Intent intent = new Intent();
					intent.setClassName(this, "com.app.ui.activity.volunteer.CivilizeVolunteerSignSuccessActivity");//跳转到打卡成功页面
					startActivity(intent);
				}
				else
				{
					UserManager.getInstance()
						.setClockProjectId(-1);
					UserManager.getInstance()
						.setSignStatus(0);
					Intent intent = new Intent();
					intent.putExtra("_data", data);
					intent.setClassName(this, "com.app.ui.activity.volunteer.CivilizeVolunteerSignSuccessActivity");//跳转到打卡成功页面
					startActivity(intent);
				}
				finish();
			}
			else
			{
				ToastHelper.getInstance()
					.show(data.getError());
				finish();
			}
		}
		else
		{
			// A null response keeps the screen open and resumes scanning.
			ToastHelper.getInstance()
				.show("打开失败,重新扫码打卡");
			scanner.setAnalyzeImage(true);
		}

	}

	private void onSignError(Throwable throwable) throws Throwable
	{
		ToastHelper.getInstance()
			.show("提交失败");
		scanner.setAnalyzeImage(true);
	}

	private void showLocationError()
	{
		// The dialog can't be cancelled, so the user must pick "重扫", which resumes analysis, or
		// "退出", which closes the screen.
		new AlertDialog.Builder(this).setMessage("无法获取位置，请确认GPS已开启或到室外操作")
			.setTitle("提示")
			.setCancelable(false)
			.setNegativeButton("重扫", this::onRetryScanClick)
			.setPositiveButton("退出", this::onExitClick)
			.create()
			.show();
	}

	@QtDataInstrumented
	private void onRetryScanClick(DialogInterface dialog, int which)
	{
		if (scanner != null) scanner.setAnalyzeImage(true);
		// The click is tracked after its action has run.
		ClickTracker.trackDialogClick(dialog, which);
	}

	@QtDataInstrumented
	private void onExitClick(DialogInterface dialog, int which)
	{
		finish();
		ClickTracker.trackDialogClick(dialog, which);
	}

	@Override
	public void click(View v)
	{
		if(v.getId() == R.id.app_title_back_root){
			finish();
		}
		if(v.getId() == R.id.selectImage){
			// One picture at a time; it is decoded in onMediaSelected.
			setMaxSelectCount(1);
			openPictureSelector();
		}
		if (v.getId() == R.id.ivFlashlight)
		{
			//关闭闪光灯
			if (torchOn)
			{
				torchOn = false;
				//UI显示关闭
				flashlightView.setBackgroundResource(R.mipmap.ml_flashlight_off);
				scanner.enableTorch(false);
			}
			else
			{
				//打开闪光灯
				torchOn = true;
				//UI显示打开
				flashlightView.setBackgroundResource(R.mipmap.ml_flashlight_on);
				scanner.enableTorch(true);
			}

		}
	}

	@Override
	public void finish()
	{
		super.finish();
		// Location updates stop whenever the screen finishes, including through back or the exit
		// button.
		LocationHelper.stopLocationUpdates();
	}

	@Override
	protected void onMediaSelected(@NonNull ArrayList<LocalMedia> result)
	{
		// Only the first chosen picture is decoded, and the beep plays whatever the result.
		handleScanResult(QrCodeUtils.decodeQrCode(result.get(0).getPath()));
		soundPlayer.playBeep();
	}


}
