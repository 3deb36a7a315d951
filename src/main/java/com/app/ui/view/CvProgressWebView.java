/*
 * A WebView that adds a thin horizontal ProgressBar as its child and drives it from its own
 * WebChromeClient: the bar shows and tracks page progress, and hides at 100. On each scroll the
 * bar is moved to the scroll offset so it stays at the top of the visible area.
 */
package com.app.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.melnefen.wmjx.R;

/**
 * 自定义webview显示进度
 */
public class CvProgressWebView extends WebView {

    private ProgressBar progressBar;
    public CvProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 8));
        progressBar.setProgressDrawable(context.getResources().getDrawable(R.drawable.web_progress_bar_states));
        // WebView is an AbsoluteLayout, so adding converts these LinearLayout params into
        // AbsoluteLayout.LayoutParams; the cast in onScrollChanged relies on that.
        addView(progressBar);
        // A later call to setWebChromeClient replaces this client and stops the bar updates.
        setWebChromeClient(new ProgressChromeClient());

    }
    public class ProgressChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (newProgress == 100) {
                progressBar.setVisibility(View.GONE);
            } else {
                if (progressBar.getVisibility() == GONE)
                    progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(newProgress);
            }
            super.onProgressChanged(view, newProgress);
        }
    }
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt)
    {
        AbsoluteLayout.LayoutParams lp = (AbsoluteLayout.LayoutParams) progressBar.getLayoutParams();
        lp.x = l;
        lp.y = t;
        progressBar.setLayoutParams(lp);
        super.onScrollChanged(l, t, oldl, oldt);
    }
}
