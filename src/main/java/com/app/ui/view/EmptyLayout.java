/*
 * A status overlay that inflates one layout holding an error image, a message text and a circular
 * loading indicator, and switches between loading, load-failed, no-data, network-error, waiting
 * and hidden states by integer codes passed to setErrorType. The current code is kept in
 * errorState, which setVisibility forces to 4 whenever the view goes GONE. Taps on the image or
 * text go to one listener set from outside, only while the current state allows clicks, and every
 * tap is reported to ClickTracker. onViewInit and onAttached are empty hooks run after inflation
 * and on window attach.
 */
package com.app.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.ui.view.loadview.CircularProgress;
import com.melnefen.wmjx.R;
import com.quick.qt.analytics.android.sdk.QtDataInstrumented;

import app.util2.NetworkUtils3;

import app.analytics.ClickTracker;

/**
 * 页面的各种状态显示
 */
public class EmptyLayout extends LinearLayout implements View.OnClickListener {
    public ImageView errorImage;
    private RelativeLayout errorLayout;
    private CircularProgress loadingView;
    private TextView errorText;
    private int errorState;
    private boolean clickable = true;
    private String noDataText = "";
    private OnClickListener layoutClickListener;
    private final Context context;


    public EmptyLayout(Context context) {
        super(context);
        this.context = context;
        initViews();
    }


    public EmptyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }


    private void initViews() {
        View view = View.inflate(context, R.layout.view_error_layout, null);
        errorImage = (ImageView) view.findViewById(R.id.img_error_layout);
        errorText = (TextView) view.findViewById(R.id.tv_error_layout);
        errorLayout = (RelativeLayout) view.findViewById(R.id.pageerrLayout);
        loadingView = (CircularProgress) view.findViewById(R.id.animProgress);
        errorText.setOnClickListener(this);
        errorImage.setOnClickListener(this);
        addView(view);
        // onViewInit is public and overridable and runs from this constructor, so a subclass
        // override sees its own fields before the subclass constructor has set them.
        onViewInit(context);
    }


    public void onViewInit(Context context) {

    }


    public void onAttached() {

    }


    public void showErrorText() {
        // A text from setNoDataContent wins; when it is empty the default no-data string is shown.
        // A null passed to setNoDataContent fails here on equals.
        if (!noDataText.equals("")) {
            errorText.setText(noDataText);
        } else {
            errorText.setText(R.string.error_view_no_data);
        }
    }


    public int getErrorState() {
        return errorState;
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        onAttached();
    }

    @QtDataInstrumented
    @Override
    public void onClick(View v) {
        // Loading (2) and network error (6) set clickable false, so taps are tracked but not
        // forwarded; the initial true lets taps through before any state is set.
        if (clickable && layoutClickListener != null) {
            layoutClickListener.onClick(v);
        }
        ClickTracker.trackViewClick(v);
    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }


    public void setDayNight(boolean flag) {

    }


    /**
     * Sets the image source, while setErrorType sets the background resource, so both draw
     * together rather than replacing each other.
     */
    public void setErrorImag(int imgResource) {
        try {
            errorImage.setImageResource(imgResource);
        } catch (Exception ignored) {
        }
    }


    public void setErrorMessage(String msg) {
        errorText.setText(msg);
    }


    public void setErrorType(int i) {
        // Runs for every code; an unknown code leaves the view visible with its state and children
        // unchanged, and code 4 hides it again.
        setVisibility(View.VISIBLE);
        switch (i) {
            case 2: // 加载中
                errorState = 2;
                loadingView.setVisibility(View.VISIBLE);
                errorImage.setVisibility(View.GONE);
                errorText.setText(R.string.error_view_loading);
                clickable = false;
                break;
            case 1: // 加载失败，点击刷新
                errorState = 1;
                // Connectivity is checked at call time to choose between a retry message and a
                // network message, each with its own icon.
                if (NetworkUtils3.isNetworkConnected()) {
                    errorText.setText(R.string.error_view_load_error_click_to_refresh);
                    errorImage.setBackgroundResource(R.mipmap.pagefailed_bg);
                } else {
                    errorText.setText(R.string.error_view_network_error_click_to_refresh);
                    errorImage.setBackgroundResource(R.mipmap.page_icon_network);
                }
                errorImage.setVisibility(View.VISIBLE);
                loadingView.setVisibility(View.GONE);
                clickable = true;
                break;
            // Codes 3 and 5 show the same empty icon and text and differ only in the stored state.
            case 3: // 无数据
                errorState = 3;
                errorImage.setBackgroundResource(R.mipmap.page_icon_empty);
                errorImage.setVisibility(View.VISIBLE);
                loadingView.setVisibility(View.GONE);
                showErrorText();
                clickable = true;
                break;
            case 5: // 无数据
                errorState = 5;
                errorImage.setBackgroundResource(R.mipmap.page_icon_empty);
                errorImage.setVisibility(View.VISIBLE);
                loadingView.setVisibility(View.GONE);
                showErrorText();
                clickable = true;
                break;
            // Hiding goes through the overridden setVisibility, which records state 4; clickable
            // and the child views keep their last values.
            case 4: // 隐藏
                setVisibility(View.GONE);
                break;
            case 6: // 网络错误
                errorState = 6;
                errorImage.setBackgroundResource(R.mipmap.pagefailed_bg);
                errorImage.setVisibility(View.VISIBLE);
                loadingView.setVisibility(View.GONE);
                errorText.setText(R.string.error_view_network_error_not_fond);
                clickable = false;
                break;
            case 7: // 等待网络
                // Waiting for network stores state 1, the same as load failure, so getErrorState
                // cannot tell the two apart.
                errorState = 1;
                errorText.setText(R.string.error_view_network_wait);
                errorImage.setBackgroundResource(R.mipmap.page_icon_network);
                errorImage.setVisibility(View.VISIBLE);
                loadingView.setVisibility(View.GONE);
                clickable = true;
                break;
        }

    }


    public void setNoDataContent(String noDataContent) {
        noDataText = noDataContent;
    }


    public void setOnLayoutClickListener(OnClickListener listener) {
        layoutClickListener = listener;
    }


    @Override
    public void setVisibility(int visibility) {
        // Only GONE changes the state; INVISIBLE or VISIBLE keep the previous code.
        if (visibility == View.GONE)
            errorState = 4;
        super.setVisibility(visibility);
    }
}
