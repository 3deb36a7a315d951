/*
 * Turns lists of Android permission strings into text for permission prompts. buildPermissionNames
 * maps each recognized permission to its localized group label, merging permissions that share a
 * group into one entry. buildPermissionRationales returns a title and an explanation for the first
 * recognized permission only. Unrecognized permissions are skipped by both methods. Both methods
 * are static and keep no state.
 */
package app.ui.common;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import permission.PermissionStrings;

public class PermissionMessages {

    /**
     * Keeps order of first appearance and drops repeated labels. For example,
     * [ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION, CAMERA] with isPermission true gives the
     * location label plus 权限, then the camera label plus 權限. The list must be non-null, and a null
     * element throws when it is switched on.
     */
    public static List<String> buildPermissionNames(Context context, List<String> arrayList, boolean isPermission) {
        List<String> msgList = new ArrayList<>();
        for (String permission : arrayList) {
            switch (permission) {
                case "android.permission.CAMERA":
                    // isPermission decides whether the 权限 suffix is appended; the duplicate check
                    // compares the final string, suffix included.
                    String msgCamera = context.getString(PermissionStrings.permission_camera) + (isPermission ? "权限" : "");
                    if (!msgList.contains(msgCamera)) {
                        msgList.add(msgCamera);
                    }
                    break;
                case "android.permission.ACCESS_FINE_LOCATION":
                // Fine and coarse location share one label, so they produce a single entry.
                case "android.permission.ACCESS_COARSE_LOCATION":
                    String msgLocation = context.getString(PermissionStrings.permission_location) + (isPermission ? "权限" : "");
                    if (!msgList.contains(msgLocation)) {
                        msgList.add(msgLocation);
                    }
                    break;
                case "android.permission.READ_EXTERNAL_STORAGE":
                case "android.permission.WRITE_EXTERNAL_STORAGE":
                    String msgStorage = context.getString(PermissionStrings.permission_storage) + (isPermission ? "权限" : "");
                    if (!msgList.contains(msgStorage)) {
                        msgList.add(msgStorage);
                    }
                    break;
                case "android.permission.READ_PHONE_STATE":
                // Phone-state and call permissions share the phone label here, though their
                // rationales differ below.
                case "android.permission.CALL_PHONE":
                    String msgPhone = context.getString(PermissionStrings.permission_phone) + (isPermission ? "权限" : "");
                    if (!msgList.contains(msgPhone)) {
                        msgList.add(msgPhone);
                    }
                    break;
                case "android.permission.RECORD_AUDIO":
                    String msgMicrophone = context.getString(PermissionStrings.permission_microphone) + (isPermission ? "权限" : "");
                    if (!msgList.contains(msgMicrophone)) {
                        msgList.add(msgMicrophone);
                    }
                    break;
            }
        }
        return msgList;
    }

    /**
     * Produces at most two strings, title then description, for the first permission in the list
     * that matches a case. For example, [RECORD_AUDIO, CAMERA] gives only the microphone pair. An
     * empty list, or one with no match, gives an empty result.
     */
    public static List<String> buildPermissionRationales(List<String> arrayList) {
        List<String> msgList = new ArrayList<>();
        for (String permission : arrayList) {
            switch (permission) {
                case "android.permission.CAMERA":
                    msgList.add("相机权限使用说明");
                    msgList.add("用于拍照、录制视频、直播、扫一扫及实名认证中的校验等场景");
                    // Returning here stops the scan, so later permissions in the list add nothing.
                    return msgList;
                case "android.permission.ACCESS_FINE_LOCATION":
                case "android.permission.ACCESS_COARSE_LOCATION":
                    msgList.add("定位权限使用说明");
                    msgList.add("用于资讯推荐、志愿者服务打卡、人脸核身认证、活动营销等场景");
                    return msgList;
                case "android.permission.READ_EXTERNAL_STORAGE":
                case "android.permission.WRITE_EXTERNAL_STORAGE":
                    msgList.add("存储权限使用说明");
                    msgList.add("用于本地资源上传、资源下载保存以及实名认证等场景中相册和文件内容的读写");
                    return msgList;
                // READ_PHONE_STATE and CALL_PHONE share a title but have separate descriptions.
                case "android.permission.READ_PHONE_STATE":
                    msgList.add("电话权限使用说明");
                    msgList.add("监听通话状态，可自动暂停语音播放");
                    return msgList;
                case "android.permission.CALL_PHONE":
                    msgList.add("电话权限使用说明");
                    msgList.add("用于投诉、举报等调用拨打电话功能");
                    return msgList;
                case "android.permission.RECORD_AUDIO":
                    msgList.add("麦克风权限使用说明");
                    msgList.add("用于拍摄、直播等录音场景");
                    return msgList;
            }
        }
        return msgList;
    }

}
