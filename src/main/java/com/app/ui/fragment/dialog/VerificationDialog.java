/*
 * Centered dialog that shows a web page at two-thirds of the screen width inside a transparent
 * full-size window. onCreateView inflates the layout and sizes the window. onActivityCreated then
 * sizes the web view, applies the skin and loads a fixed address.
 */
package com.app.ui.fragment.dialog;

import app.skin.theme.SkinManager;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import app.util2.AppUtils;

import com.app.ui.view.webview.MyAppWebView;
import com.melnefen.wmjx.R;

public class VerificationDialog extends DialogBaseFragment {
    View rootView;
    private MyAppWebView webView;

    private void initViews() {
        webView = (MyAppWebView) rootView.findViewById(R.id.app_include_webview_id);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) webView.getLayoutParams();
        // Dividing first drops the remainder, e.g. 1080 px gives 360 * 2 = 720 px.
        layoutParams.width = (AppUtils.getScreenWidth() / 3) * 2;
        SkinManager.getInstance().applySkin(rootView);

        // Runs after webView is found, since initData loads into it.
        initData();

    }

    private void initData() {
        // The address is fixed, so every instance opens the same page.
        webView.loadUrl("http://dun.163.com/trial/picture-click-wap");
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        initViews();
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.verification_dialog_fragment, container, false);
        // Requested during view creation, so the dialog never shows a title bar.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        window.setGravity(Gravity.CENTER);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return rootView;
    }
}
