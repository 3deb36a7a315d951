/*
 * Anchored popup with two entries, found by the same view ids as the binding popup in this
 * package, reporting index 0 or 1 with a null item to an optional listener. Any click then
 * dismisses the popup and is passed to the tracker.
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

public class WebViewSaveImagePopupView extends AttachPopupView implements
        View.OnClickListener
{
    private PopupItemListener listener;

    public WebViewSaveImagePopupView(@NonNull Context context) {
        super(context);
        // The container is made transparent so only the inflated layout shows.
        attachPopupContainer.setBackgroundColor(getResources().getColor(R.color.transparent));
    }
    @Override
    protected int getImplLayoutId() {
        return R.layout.webview_saveimage_layout;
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
                // Index 0 is the first entry; the item argument is always null because the popup
                // holds no data.
                if (listener != null)
                    listener.onItemSelected(0, null);
                break;
            case R.id.binding_logout_click_2:
                if (listener != null)
                    listener.onItemSelected(1, null);
                break;
        }
        // Runs after the listener, so the listener is called while the popup is still showing.
        dismiss();
        ClickTracker.trackClick(v);
    }
    /**
     * 设置选中监听
     */
    public WebViewSaveImagePopupView setListener(PopupItemListener listener) {
        // Optional; with no listener, clicks still reach dismiss() and the tracker.
        this.listener = listener;
        return this;
    }
}
