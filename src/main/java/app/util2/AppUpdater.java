package app.util2;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;

import app.update.AppUpdateInfo;

/**
 * Compares the Android version that the app-info endpoint announces with the installed one and,
 * when it is newer, offers the update. A forced update cannot be dismissed.
 */
public class AppUpdater {
    private boolean openInBrowser;

    public void setOpenInBrowser(boolean openInBrowser) {
        this.openInBrowser = openInBrowser;
    }

    /**
     * @param hideLatest say nothing when no newer version exists (the app's start); a check that
     *                   the user asks for (设置's 检查更新) passes false and is told 已是最新版本
     */
    public void checkUpdate(AppUpdateInfo info, boolean hideLatest, Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        AppUpdateInfo.AndroidInfo android = info == null ? null : info.getAndroid();
        if (android == null || !isNewer(android.getVersion(), AppHelper.getVersionName())) {
            if (!hideLatest) {
                ToastHelper.getInstance().show("已是最新版本");
            }
            return;
        }
        final String link = android.getLink();
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle("发现新版本 " + android.getVersion())
                .setMessage(android.getRemark())
                .setCancelable(!android.getForce())
                .setPositiveButton("立即更新", (dialog, which) -> openLink(activity, link));
        if (!android.getForce()) {
            builder.setNegativeButton("以后再说", null);
        }
        AlertDialog shown = builder.show();
        if (android.getForce()) {
            shown.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> openLink(activity, link));
        }
    }

    private void openLink(Activity activity, String link) {
        if (link == null || link.isEmpty()) {
            return;
        }
        if (openInBrowser) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
        } else {
            AppHelper.openByType(0, link, activity, false);
        }
    }

    /**
     * Dotted versions compared part by part as numbers ("1.10.0" is newer than "1.9.2").
     */
    static boolean isNewer(String remote, String local) {
        if (remote == null || remote.trim().isEmpty()) {
            return false;
        }
        if (local == null) {
            return true;
        }
        String[] r = remote.trim().split("\\.");
        String[] l = local.trim().split("\\.");
        for (int i = 0; i < Math.max(r.length, l.length); i++) {
            int rv = i < r.length ? toInt(r[i]) : 0;
            int lv = i < l.length ? toInt(l[i]) : 0;
            if (rv != lv) {
                return rv > lv;
            }
        }
        return false;
    }

    private static int toInt(String part) {
        String digits = part.replaceAll("[^0-9]", "");
        if (digits.isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(digits);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
