/*
 * Shows scanned text that is not a web link, handed over by CaptureActivity in the "result" extra,
 * with a button that copies it to the clipboard and a remark line that includes the app label.
 */
package com.app.ui.activity.camera;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.app.ui.activity.BaseActivity;
import com.melnefen.wmjx.R;
import com.quick.qt.analytics.android.sdk.QtDataInstrumented;

import app.analytics.ClickTracker;
import app.util2.AppHelper;
import app.util2.ToastHelper;

public class ResultActivity extends BaseActivity<String> {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_result;
    }

    @Override
    protected String getTitleText() {
        // A null title means this screen sets no title text.
        return null;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        Bundle bundle = getIntent().getExtras();
        // The extras must hold "result"; they are read without a null check.
        String result = bundle.getString("result");
        TextView textResult = (TextView) findView(R.id.result_text);
        textResult.setText(result);
        findViewById(R.id.copyData).setOnClickListener(v -> onCopyClick(result, v));
        TextView remark = (TextView) findViewById(R.id.remark);
        // The remark string resource is a format string that receives the app label.
        remark.setText(String.format(getString(R.string.scan_result_remark_txt), AppHelper.getAppLabel()));
    }

    @QtDataInstrumented
    private void onCopyClick(String result, View v) {
        copyToClipboard(result);
        ClickTracker.trackViewClick(v);

    }
    private void copyToClipboard(String text) {
        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        // The clip is stored as plain text under the fixed label "Label", and a toast confirms the
        // copy.
        clipboard.setPrimaryClip(ClipData.newPlainText("Label", text));
        ToastHelper.getInstance().show("已复制到剪贴板");
    }
}
