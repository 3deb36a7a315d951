package app.picture.callback;

/**
 * 权限结果接口
 *
 */
public interface PermissionResultListener {
    /**
     * 权限结果（是否通过）
     *
     */
    void onPermissionResult(String[] permissions, boolean result);
}
