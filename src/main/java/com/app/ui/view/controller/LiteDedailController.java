/*
 * Video controller that keeps all behavior of the standard controller and changes only the layout
 * resource it returns from getLayoutId.
 */
package com.app.ui.view.controller;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dueeeke.videocontroller.StandardVideoController;
import com.melnefen.wmjx.R;

/**
 * 精简详情页
 */
public class LiteDedailController extends StandardVideoController {

    private OnStartFullListener fullScreenListener;

    public interface OnStartFullListener {

    }

    /**
     * Stores the listener, replacing any earlier one.
     */
    public void setdoStartFull(OnStartFullListener fullScreenListener) {
        this.fullScreenListener = fullScreenListener;
    }

    public LiteDedailController(@NonNull Context context) {
        super(context);
    }

    public LiteDedailController(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public LiteDedailController(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        // The views in this layout take the place of the standard controller's own layout.
        return R.layout.lite_detail_dkplayer_layout_standard_controller;
    }

}
