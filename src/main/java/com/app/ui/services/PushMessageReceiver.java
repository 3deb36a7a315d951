/*
 * Receives push SDK callbacks: opening a notification parses its JSON extras and opens the page
 * they name, routed the same way as in MyReceiver. The other callbacks only log or hand off to the
 * superclass. Clicks on notification buttons are matched against three fixed extra values and
 * logged.
 */
package com.app.ui.services;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.jpush.android.api.CmdMessage;
import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import app.util2.AppHelper;
import util.StringUtils2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 推送消息接收器
 */
public class PushMessageReceiver extends JPushMessageReceiver {
    private static final String TAG = "PushMessageReceiver";


    @Override
    public void onMessage(Context context, CustomMessage customMessage) {
        Log.d(TAG, "[onMessage] " + customMessage);
    }

    @Override
    public void onNotifyMessageOpened(Context context, NotificationMessage notificationMessage) {
        // Here the extras arrive as a JSON string on the message, not in an intent bundle.
        String extras = notificationMessage.notificationExtras;
        try {
            JSONObject filteredExtras = new JSONObject(extras);
            int type = filteredExtras.optInt("Type");
            String param = filteredExtras.optString("Param");
            // activityName stays null unless the Activity key is present, so an absent key falls
            // through to the Type and Param route; Type defaults to 0 and Param to an empty string
            // when missing.
            String activityName = null;
            if (filteredExtras.has("Activity")) {
                activityName = filteredExtras.getString("Activity");
            }
            // A non-empty Activity name takes priority, and Type and Param are used only without
            // one.
            if (!StringUtils2.isEmpty(activityName)) {
                AppHelper.openPushActivity(context, activityName, param);
            } else {
                AppHelper.openPushTarget(context, type, param);
            }

        } catch (JSONException e) {
            // A malformed extras string is only printed, so nothing opens.
            e.printStackTrace();
        }
    }

    @Override
    public void onMultiActionClicked(Context context, Intent intent) {
        Log.d(TAG, "[onMultiActionClicked] 用户点击了通知栏按钮");

        Bundle bundle = intent.getExtras();
        // The action extra is read under the SDK's key, spelled as it stands.
        String nActionExtra = bundle.getString("cn.jpush.android.NOTIFIACATION_ACTION_EXTRA");

        //开发者根据不同 Action 携带的 extra 字段来分配不同的动作。
        if (nActionExtra == null) {
            Log.d(TAG, "ACTION_NOTIFICATION_CLICK_ACTION nActionExtra is null");
            return;
        }
        // Each known extra value only writes its own log line, and any other value is logged as
        // undefined.
        if (nActionExtra.equals("my_extra1")) {
            Log.d(TAG, "[onMultiActionClicked] 用户点击通知栏按钮一");
        } else if (nActionExtra.equals("my_extra2")) {
            Log.d(TAG, "[onMultiActionClicked] 用户点击通知栏按钮二");
        } else if (nActionExtra.equals("my_extra3")) {
            Log.d(TAG, "[onMultiActionClicked] 用户点击通知栏按钮三");
        } else {
            Log.d(TAG, "[onMultiActionClicked] 用户点击通知栏按钮未定义");
        }
    }

    @Override
    public void onNotifyMessageArrived(Context context, NotificationMessage notificationMessage) {
        Log.d(TAG, "[onNotifyMessageArrived] " + notificationMessage);

    }

    @Override
    public void onNotifyMessageDismiss(Context context, NotificationMessage notificationMessage) {
        Log.d(TAG, "[onNotifyMessageDismiss] " + notificationMessage);
    }

    @Override
    public void onRegister(Context context, String s) {
        Log.d(TAG, "[onRegister] " + s);
    }

    @Override
    public void onConnected(Context context, boolean b) {
        Log.d(TAG, "[onConnected] " + b);
    }

    @Override
    public void onCommandResult(Context context, CmdMessage cmdMessage) {
        Log.d(TAG, "[onCommandResult] " + cmdMessage);
    }

    /**
     * The tag, alias, mobile-number and settings results go straight to the superclass with no
     * extra handling.
     */
    @Override
    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onTagOperatorResult(context, jPushMessage);
    }

    @Override
    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onCheckTagOperatorResult(context, jPushMessage);
    }

    @Override
    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onAliasOperatorResult(context, jPushMessage);
    }

    @Override
    public void onMobileNumberOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onMobileNumberOperatorResult(context, jPushMessage);
    }

    @Override
    public void onNotificationSettingsCheck(Context context, boolean isOn, int source) {
        super.onNotificationSettingsCheck(context, isOn, source);
    }
}
