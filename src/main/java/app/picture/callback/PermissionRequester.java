package app.picture.callback;

import androidx.fragment.app.Fragment;

/**
 * 权限处理接口
 *
 */
public interface PermissionRequester {
    /**
     * 检查权限
     */
    boolean hasPermissions(Fragment fragment, String[] permissions);

    /**
     * 请求权限
     */
    void onRequestPermissions(Fragment fragment, String[] permissions, PermissionResultListener callback);
}
