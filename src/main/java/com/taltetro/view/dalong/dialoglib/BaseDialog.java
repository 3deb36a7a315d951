/*
 * Template for a dialog hosted in a fragment. Subclasses supply a layout, a style and view setup,
 * and may override hooks for outside-touch cancelling, dim, size and gravity. The defaults are
 * cancellable, 0.2 dim, full width, content height, at the bottom. The style is applied without a
 * title in onCreate; onCreateView then configures the dialog, inflates the layout and passes it to
 * initViews; onStart writes the window attributes.
 */
package com.taltetro.view.dalong.dialoglib;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.app.ui.fragment.dialog.DialogBaseFragment;

/**
 * 对话框基类
 */
public abstract class BaseDialog extends DialogBaseFragment {

    @LayoutRes
    public abstract int getLayoutRes();

    public abstract void initViews(View layoutView);

    public abstract int getStyleRes();

    public boolean isCancelOnOutsideTouch() {
        return true;
    }

    public float getDimAmount() {
        return 0.2f;
    }

    public int getWidth() {
        return WindowManager.LayoutParams.MATCH_PARENT;
    }

    public int getHeight() {
        return WindowManager.LayoutParams.WRAP_CONTENT;
    }

    public int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, getStyleRes());
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Window features must be requested before content is set, and the dialog sets its content
        // only after this view is returned.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(isCancelOnOutsideTouch());
        // Not attached to the container, because the fragment attaches the returned view itself.
        View view = inflater.inflate(getLayoutRes(), container, false);
        initViews(view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        //调整布局位置
        Window dialogWindow = getDialog().getWindow();
        // Done in onStart, when the dialog's window exists; with the defaults this gives dim 0.2,
        // MATCH_PARENT width and WRAP_CONTENT height, anchored at the bottom.
        WindowManager.LayoutParams attributes = dialogWindow.getAttributes();
        attributes.dimAmount = getDimAmount();
        attributes.width = getWidth();
        attributes.height = getHeight();
        attributes.gravity = getGravity();
        dialogWindow.setAttributes(attributes);
    }

    public void show(FragmentManager manger) {
        try {
            // This instance is removed before being shown again under the fixed tag; any exception
            // is printed and swallowed, so a failed show leaves no dialog and does not crash.
            manger.beginTransaction().remove(this).commit();
            show(manger, "BaseDialog");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
