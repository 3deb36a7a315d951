/*
 * Anchored popup with two entries that report index 0 or 1 with a null item to an optional
 * listener, then dismiss and pass the click to the tracker. Besides the listener and accumulating
 * offsets, it lets the caller change the second entry's visibility. All three setters return the
 * popup for chaining.
 */
package com.app.ui.view.popuwindows;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.melnefen.wmjx.R;
import com.lxj.xpopup.core.AttachPopupView;
import com.quick.qt.analytics.android.sdk.QtDataInstrumented;

import popup.PopupItemListener;

import app.analytics.ClickTracker;

public class WebViewShareAndRefreshPopupView extends AttachPopupView implements
        View.OnClickListener
{
    private PopupItemListener listener;

    public WebViewShareAndRefreshPopupView(@NonNull Context context) {
        super(context);
        attachPopupContainer.setBackgroundColor(getResources().getColor(R.color.transparent));
    }
    @Override
    protected int getImplLayoutId() {
        return R.layout.webview_shared_refresh_layout;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        findViewById(R.id.binding_logout_click_1).setOnClickListener(this);
        findViewById(R.id.binding_logout_click_2).setOnClickListener(this);
    }
    @Override
    @QtDataInstrumented
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.binding_logout_click_1:
                if (listener != null)
                    listener.onItemSelected(0, null);
                break;
            case R.id.binding_logout_click_2:
                if (listener != null)
                    listener.onItemSelected(1, null);
                break;
        }
        // Dismissal comes after the listener call and happens even when no listener is set.
        dismiss();
        ClickTracker.trackClick(v);
    }
    /**
     * 添加偏移
     */
    public WebViewShareAndRefreshPopupView setOffset(int offsetX, int offsetY) {
        // Offsets accumulate: setOffset(0, 8) twice adds 16 to defaultOffsetY.
        this.defaultOffsetX += offsetX;
        this.defaultOffsetY += offsetY;
        return this;
    }

    /**
     * 设置选中监听
     */
    public WebViewShareAndRefreshPopupView setListener(PopupItemListener listener) {
        this.listener = listener;
        return this;
    }



    /**
     * 设置第二个按钮的可见性
     */
    public WebViewShareAndRefreshPopupView setButtonVisibility(int resultView) {
        // Takes a View visibility constant such as VISIBLE or GONE and affects only the second
        // entry, found by its view id in the inflated layout.
        findViewById(R.id.binding_logout_click_2).setVisibility(resultView);
        return this;
    }
}
