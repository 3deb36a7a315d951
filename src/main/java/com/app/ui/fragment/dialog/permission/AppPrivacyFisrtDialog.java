/*
 * Shows the first-run privacy agreement as a full-screen dialog that the back key, outside touches
 * and cancel cannot close. The agreement text comes from the "content" argument and has clickable
 * user-agreement and privacy-policy links, which open through openLink. Agreeing stores the choice
 * in UserManager, runs the optional ConfirmCallback and dismisses the dialog. Declining closes the
 * dialog and finishes the host activity. Both show and dismiss allow state loss, so either can run
 * after the host has saved its state.
 */
package com.app.ui.fragment.dialog.permission;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.app.ui.fragment.dialog.DialogBaseFragment;
import com.melnefen.wmjx.R;
import com.quick.qt.analytics.android.sdk.QtDataInstrumented;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;

import app.util2.AppHelper;
import app.util2.AppUtils;

import span.ClickableMovementMethod;
import span.LinkClickListener;
import span.AgreementSpanHelper;

import app.analytics.ClickTracker;
import user.UserManager;

public class AppPrivacyFisrtDialog extends DialogBaseFragment implements View.OnClickListener, LinkClickListener {
    private View rootView;
    private TextView agreementView;

    /** Used by the framework when it restores the dialog; the content comes back in the arguments. */
    public AppPrivacyFisrtDialog() {
    }

    /**
     * content must not be null, because initViews calls replace on it. It is kept in the
     * arguments, so a restored dialog shows it again.
     */
    public AppPrivacyFisrtDialog(String content) {
        Bundle args = new Bundle();
        args.putString("content", content);
        setArguments(args);
    }

    // 拦截返回键
    private static boolean onKeyBack(final DialogInterface dialog, final int keyCode, final KeyEvent event) {
        // Returns true only for the back key, so that key is consumed and ignored, while every
        // other key is left to the dialog.
        return keyCode == KeyEvent.KEYCODE_BACK;
    }

    @Override
    public void openLink(String url) {
        AppHelper.openByType(0, url, getActivity(), false);
    }

    @Override
    public void dismiss() {
        // Every dismiss, including the ones in onClick, allows state loss, so closing after the
        // host saved its state does not throw.
        dismissAllowingStateLoss();
    }
    protected void initViews() {
        // Two views accept and two decline or expand the text; the ids must match the cases in
        // onClick.
        rootView.findViewById(R.id.app_privacy_ty_id).setOnClickListener(this);
        rootView.findViewById(R.id.app_privacy_ll_id).setOnClickListener(this);

        rootView.findViewById(R.id.app_privacy_ll_id1).setOnClickListener(this);
        rootView.findViewById(R.id.app_privacy_ty_id1).setOnClickListener(this);
        agreementView = rootView.findViewById(R.id.app_privacy_webview_id);
        View webRoot = rootView.findViewById(R.id.web_root_id);
        // The agreement area is half the screen height; for example, 2000 px gives a height of
        // 1000.
        webRoot.getLayoutParams().height = (int) (AppUtils.getScreenHeight() * 0.5);
        agreementView.setMovementMethod(ScrollingMovementMethod.getInstance());
        agreementView.setMovementMethod(ClickableMovementMethod.getInstance());
        AgreementSpanHelper spanHelper = new AgreementSpanHelper(getActivity(), this);
        spanHelper.setLinkColor(R.color.color_blue_379AEB, false);
        // Turns each literal backslash-n in the stored text into a real line break, so "a\\nb"
        // shows as two lines.
        String spanString = getArguments().getString("content").replace("\\n", "\n");
        spanHelper.setContent(spanString, "《用户协议》", "《隐私政策》", "tt://ttnews/WZAboutAsVC?type=Agreement", "tt://ttnews/WZAboutAsVC?type=Privacy");
        spanHelper.applyTo(agreementView);
    }
    /**
     * Optional; when left null, agreeing only stores the flag and dismisses.
     */
    private ConfirmCallback confirmCallback;

    public interface ConfirmCallback {
        void call();
    }

    public void setConfirmCallback(ConfirmCallback confirmCallback) {
        this.confirmCallback = confirmCallback;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
    }

    @Override
    @QtDataInstrumented
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.app_privacy_ty_id:
            case R.id.app_privacy_ty_id1: {
                // The agreed flag is stored before the callback runs, so code in the callback
                // already sees the user as agreed.
                UserManager.getInstance().setPrivacyAgreed(true);
                if (confirmCallback != null) {
                    confirmCallback.call();
                }
                dismiss();
                //确定
                break;
            }
            // Hides the first agreement panel and shows the second one in its place; the dialog
            // stays open.
            case R.id.app_privacy_ll_id: {
                rootView.findViewById(R.id.web_root_id).setVisibility(View.GONE);
                rootView.findViewById(R.id.web1_root_id).setVisibility(View.VISIBLE);
                break;
            }
            case R.id.app_privacy_ll_id1: {
                // Declining closes the dialog and finishes the whole host activity, so nothing
                // behind it stays reachable.
                dismiss();
                getActivity().finish();
                break;
            }

        }
        ClickTracker.trackViewOnClick(view);
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.app_privacy_first_dialog_layout, container, false);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Together with the key listener below, this means the only way out of the dialog is one
        // of its buttons.
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().setOnKeyListener(AppPrivacyFisrtDialog::onKeyBack);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Window window = getDialog().getWindow();
        window.setGravity(Gravity.CENTER);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        return rootView;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            Constructor<?> constructor = DialogFragment.class.getConstructor();
            Object obj = constructor.newInstance();

            Field mDismissField = DialogFragment.class.getDeclaredField("mDismissed");
            mDismissField.setAccessible(true);
            mDismissField.set(obj, false);
            Field mShownByMeField = DialogFragment.class.getDeclaredField("mShownByMe");
            mShownByMeField.setAccessible(true);
            mShownByMeField.set(obj, false);

        } catch (Exception e) {
            e.printStackTrace();
        }
        FragmentTransaction ft = manager.beginTransaction();
        // Adds the fragment through its own transaction instead of calling super.show. Committing
        // while allowing state loss means a call after the host saved its state does not throw; if
        // that state is lost, the dialog is not shown again.
        ft.add(this, tag);
        ft.commitAllowingStateLoss();
    }
}
