/*
 * Base activity for the app's screens. It requests runtime permissions and reports the outcome
 * through the overridable onPermissionGranted and onPermissionDenied hooks. requestPermission asks
 * only for permissions not yet granted and shows an explanatory banner during the system prompt.
 * onRequestPermissionsResult then hides that banner through the hooks, or shows a dialog that
 * leads to the app's settings page when a permission can no longer be asked for. The banner is
 * kept in one field shared by the show and dismiss methods.
 */
package com.tencent.qcloud.xiaoshipin.common.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.PermissionChecker;

import com.tencent.qcloud.xiaoshipin.R;

import app.theme.ThemeSkinManager;

import tips.TipsIds;

import java.util.ArrayList;
import java.util.List;

import app.ui.common.SlideBanner;

import app.analytics.ClickTracker;

public class TCBaseActivity extends Activity {
    /**
     * Request codes are passed back unchanged to onPermissionGranted and onPermissionDenied, so
     * subclasses can tell the requests apart.
     */
    public static final int CODE_PERMISSION_IMAGE = 1;
    public static final int CODE_PERMISSION_RECORD = 3;
    public static final int CODE_PERMISSION_VIDEO = 2;
    public static final int CODE_PERMISSION_VIDEO1 = 5;
    public static final int CODE_PERMISSION_VIDEO_RECORD = 4;
    private static final String TAG = "TCBaseActivity";
    public static final String[] PERMISSION_TAKE_PICTURE = {"android.permission.CAMERA",
            "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
    public static final String[] PERMISSION_TAKE_VIDEO = {"android.permission.CAMERA"};
    public static final String[] PERMISSION_TAKE_VIDEO1 = {"android.permission.RECORD_AUDIO"};
    public static final String[] PERMISSION_TAKE_VIDEO_AND_RECORD = {"android.permission.CAMERA",
            "android.permission.RECORD_AUDIO"};
    public static final String[] PERMISSION_STORAGE = {"android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE"};
    /**
     * Holds only the most recent banner; each NopermissionHintTips call replaces it.
     */
    private SlideBanner mPremissionNotification;

    /**
     * -1 is PERMISSION_DENIED. An empty array, as for a cancelled request, counts as not granted.
     */
    private boolean isGrantedResult(int... iArr) {
        if (iArr.length == 0) {
            return false;
        }
        // Any denied entry fails the whole result; every other value counts as granted.
        for (int i : iArr) {
            if (i == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Storage is checked first, then camera, then microphone, and each match turns the name into a
     * Chinese label. For example, android.permission.WRITE_EXTERNAL_STORAGE shows as the storage
     * label. The Chinese labels contain none of the later keywords, and an unmatched permission is
     * shown by its raw name.
     */
    private void showPermissionSetting(String permission) {
        if (TextUtils.isEmpty(permission)) {
            return;
        }
        if (permission.contains("STORAGE")) {
            permission = "存储";
        }
        if (permission.contains("CAMERA")) {
            permission = "相机";
        }
        String permissionName = permission.contains("RECORD_AUDIO") ? "录音" : permission;
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("权限申请");
        builder.setMessage(String.format("在设置 - 应用 - %s - 权限中开启%s权限，以正常使用相关功能", getAppName(), permissionName));
        // The negative button ("go to settings") hides the tip banner and opens the app's details
        // screen. The positive button only cancels.
        builder.setNegativeButton("去设置", new DialogInterface.OnClickListener() {
            @Override // android.content.DialogInterface.OnClickListener
            public void onClick(DialogInterface dialogInterface, int i) {
                TCBaseActivity.this.dissmissPermissionTips();
                TCBaseActivity.this.toAppSetting(TCBaseActivity.this);
                dialogInterface.dismiss();
                ClickTracker.trackDialogClick(dialogInterface, i);
            }
        });
        builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
            @Override // android.content.DialogInterface.OnClickListener
            public void onClick(DialogInterface dialogInterface, int i) {
                TCBaseActivity.this.dissmissPermissionTips();
                dialogInterface.dismiss();
                ClickTracker.trackDialogClick(dialogInterface, i);
            }
        });
        builder.create().show();
    }

    private void toAppSetting(Context context) {
        Intent intent = new Intent();
        // A new task, so any Context can start the settings screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        // The package Uri makes the system settings screen open on this app's details.
        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        context.startActivity(intent);
    }

    /**
     * Shows the title and remark in a sliding banner that lasts 60000 ms, which is 60 seconds.
     */
    protected void NopermissionHintTips(String title, String remark) {
        int i = R.layout.permission_tips_layout;
        // The night layout is used when the skin manager reports the original skin; otherwise the
        // default layout is used.
        if (ThemeSkinManager.getInstance().isOriginalSkin()) {
            i = R.layout.permission_tips_layout_night;
        }
        this.mPremissionNotification = new SlideBanner(this).setViewLayout(i).setDuration(60000L)
                .setOnClickListener(view -> ClickTracker.trackViewClick(view));
        TextView titleView = (TextView) this.mPremissionNotification.findViewInBanner(TipsIds.tips_title_id);
        TextView remarkView = (TextView) this.mPremissionNotification.findViewInBanner(TipsIds.tips_remark_id);
        titleView.setText(title);
        remarkView.setText(remark);
        this.mPremissionNotification.show();
    }

    protected void dissmissPermissionTips() {
        if (this.mPremissionNotification != null) {
            this.mPremissionNotification.hide();
        }
    }

    /**
     * Reads the app label resource for the settings dialog text. Any failure, such as a missing
     * package or resource, gives an empty string.
     */
    public String getAppName() {
        try {
            return getResources().getString(getPackageManager().getPackageInfo(getPackageName(), 0).applicationInfo.labelRes);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Returns the permissions that are not granted, in the order given, with duplicates kept. An
     * empty input gives an empty list.
     */
    protected List<String> getDeniedPermissions(Context context, String... permissions) {
        ArrayList arrayList = new ArrayList();
        for (String permission : permissions) {
            if (PermissionChecker.checkSelfPermission(context, permission) != PermissionChecker.PERMISSION_GRANTED) {
                arrayList.add(permission);
            }
        }
        return arrayList;
    }

    @Override // android.app.Activity
    protected void onCreate(Bundle bundle) {
        // The no-title feature must be requested before any content is added, so it comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(bundle);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * This is an overridable hook. The base version only hides the permission banner, so overrides
     * should call super to keep that.
     */
    protected void onPermissionDenied(int i) {
        dissmissPermissionTips();
    }

    protected void onPermissionGranted(int i) {
        dissmissPermissionTips();
    }

    @Override // android.app.Activity
    public final void onRequestPermissionsResult(int i, @NonNull String[] strArr, @NonNull int[] iArr) {
        super.onRequestPermissionsResult(i, strArr, iArr);
        if (isGrantedResult(iArr)) {
            onPermissionGranted(i);
            return;
        }
        // The first denied permission for which the system gives no rationale, as after a
        // permanent denial, opens the settings dialog instead of calling onPermissionDenied. This
        // relies on iArr being parallel to strArr.
        for (int i2 = 0; i2 < strArr.length; i2++) {
            if (iArr[i2] == PackageManager.PERMISSION_DENIED && !ActivityCompat.shouldShowRequestPermissionRationale(this, strArr[i2])) {
                showPermissionSetting(strArr[i2]);
                return;
            }
        }
        onPermissionDenied(i);
    }

    /**
     * Before Android M there are no runtime permissions, so the grant is reported at once. On M
     * and later, onPermissionGranted runs synchronously when nothing is missing; otherwise the
     * outcome arrives later through onRequestPermissionsResult.
     */
    protected void requestPermission(String[] strArr, int i) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> deniedPermissions = getDeniedPermissions(this, strArr);
            if (!deniedPermissions.isEmpty()) {
                int size = deniedPermissions.size();
                String[] strArr2 = new String[size];
                deniedPermissions.toArray(strArr2);
                ActivityCompat.requestPermissions(this, strArr2, i);
                // Two denied permissions led by storage show the storage text; otherwise the first denied one
                // selects camera or microphone text, and others get no tip.
                if (size == 2 && strArr2[0].contains("STORAGE")) {
                    NopermissionHintTips("存储权限使用说明", "用于在添加、制作、上传、发布、分享、下载图片和视频以及实名认证等场景中读取和写入相册和文件内容");
                    return;
                } else if (size > 0 && strArr2[0].equals("android.permission.CAMERA")) {
                    NopermissionHintTips("相机权限使用说明", "用于拍照、录制视频、直播、扫一扫及实名认证中的校验等场景");
                    return;
                } else if (size <= 0 || !strArr2[0].equals("android.permission.RECORD_AUDIO")) {
                    return;
                } else {
                    NopermissionHintTips("麦克风权限使用说明", "用于拍摄，直播等录音场景");
                    return;
                }
            }
            onPermissionGranted(i);
            return;
        }
        onPermissionGranted(i);
    }

    /**
     * Requires the current content view to contain permission_root; otherwise findViewById returns
     * null.
     */
    protected void visablePermission() {
        findViewById(R.id.permission_root).setVisibility(View.GONE);
    }
}
