/*
 * Handles the push SDK's notification-opened broadcast by parsing the JSON extras from the intent
 * and opening the page they name. A non-empty Activity field wins; otherwise the numeric Type and
 * the Param pick the target.
 */
package com.app.ui.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.util2.AppHelper;
import util.StringUtils2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义接收器：点击通知后打开推送指定的页面
 */
public class MyReceiver extends BroadcastReceiver {

    @Override
	public void onReceive(Context context, Intent intent) {
		    Bundle bundle = intent.getExtras();
		    if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
		        String extras = bundle.getString("cn.jpush.android.EXTRA");
		        try {
					JSONObject filteredExtras = new JSONObject(extras);
					// Missing keys fall back to 0 for Type and to an empty string for Param and
					// Activity, as optInt and optString do.
					int type = filteredExtras.optInt("Type");
					String param = filteredExtras.optString("Param");
					String activityName = filteredExtras.optString("Activity");

					if (!StringUtils2.isEmpty(activityName)) {
						AppHelper.openPushActivity(context,activityName,param);
					} else {
						AppHelper.openPushTarget(context, type, param);
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
		    }
	}
}
