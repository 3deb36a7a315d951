/*
 * Checks a set of Android runtime permissions with the XXPermissions library and reports one
 * granted-or-not result through a callback set beforehand. If all are already granted it calls
 * back true at once; otherwise it requests them and calls back true only when every one is
 * granted. On denial it shows a dialog naming the denied permissions, whose confirm button opens
 * the app's settings screen, and calls back false. The callback must be set before
 * requestPermissions for a result to reach the caller; without one the check and request still
 * run.
 */
package app.util2;

import util.StringUtils2;
import android.content.Context;

import app.core.KtUtilsKt;
import com.hjq.permissions.OnPermissionCallback;
import app.ui.common.PermissionMessages;

import com.hjq.permissions.XXPermissions;

import kotlin.Unit;

import java.util.List;

/**
 * 用于申请并处理权限
 */
public class PermissionHelper {

    public void setCallback(PermissionCallback callback) {
        this.callback = callback;
    }

    public interface PermissionCallback {
        void onResult(boolean isGranted);
    }

    /**
     * One listener per helper; it is read when results arrive, so replacing it during a request
     * sends the pending result to the new one.
     */
    private PermissionCallback callback;

    /**
     * 权限申请
     *
     * @param context     上下文
     * @param permissions 需要申请的权限数组
     */
    public void requestPermissions(Context context, String[] permissions) {

        // 判断申请结果是否都已授权
        if (XXPermissions.isGranted(context, permissions)) {
            // 已授权
            if (callback != null) {
                callback.onResult(true);
            }
            return;
        }

        // 未授权则申请
        XXPermissions
                .with(context)
                .permission(permissions)
                .request(new OnPermissionCallback() {
                    // The dialog is shown whether or not isNever marks a permanent denial.
                    @Override
                    public void onDenied(List<String> permissions, boolean isNever) {
                        // 申请权限失败则显示权限被拒绝
                        showDeniedPermissions(permissions, context);
                        if (callback != null) {
                            callback.onResult(false);
                        }

                    }

                    @Override
                    public void onGranted(List<String> permissions, boolean isAll) {
                        // 全部授权时才回调成功
                        if (isAll && callback != null) {
                            callback.onResult(true);
                        }
                    }
                });
    }

    /**
     * 如被拒绝则提醒用户前往设置打开相应权限
     *
     * @param deniedPermission 被拒绝的权限
     * @param c                上下文
     */
    public void showDeniedPermissions(List<String> deniedPermission, final Context c) {
        // Turns permission names into readable titles; if none map, no dialog is shown.
        List<String> deniedPermissionTitle = PermissionMessages.buildPermissionNames(c, deniedPermission, false);
        if (!deniedPermissionTitle.isEmpty()) {
            StringBuffer tips = new StringBuffer("");
            for (int i = 0; i < deniedPermissionTitle.size(); i++) {
                // Joins titles with commas, for example Camera,Storage.
                tips.append(deniedPermissionTitle.get(i));
                if (i < deniedPermissionTitle.size() - 1) {
                    tips.append(",");
                }
            }
            String tipsStr = tips.toString();
            if (!StringUtils2.isEmpty(tipsStr)) {
                showPermissionDialog(tipsStr, c);
            }
        }
    }

    private void showPermissionDialog(String permissions, final Context c) {
        KtUtilsKt.showAlertDialog(c,
                "权限申请",
                String.format("在设置 - 应用 - %s - 权限中开启%s权限，以正常使用相关功能", AppHelper.getAppLabel(), permissions),
                () -> openPermissionSettings(c), () -> emptyCallback(), "确定", "取消");
    }

    /**
     * Returns null only to satisfy the Unit result type of the dialog lambdas; cancel does nothing
     * else.
     */
    private static Unit emptyCallback() {
        return null;
    }

    /**
     * Returns null as the Unit result that the dialog lambda needs.
     */
    private static Unit openPermissionSettings(Context context) {
        CollectionUtils.openAppSettings(context);
        return null;
    }
}
