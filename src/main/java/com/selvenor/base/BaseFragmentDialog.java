/*
 * Base for dialog fragments that build their own Dialog from a layout, attach a presenter and
 * track whether they are showing. onCreateDialog first calls the subclass's initDialog, so setters
 * called there decide the theme, size and gravity; it then inflates getLayoutId(), creates the
 * presenter and builds a title-less Dialog. onActivityCreated then runs getBundle, initView,
 * initData and initListener in that order, and onResume calls requestData on every resume while
 * request is true. The isShow flag is set by show and showAllowingStateLoss and cleared by
 * dismiss, onCancel and dismissAllowingStateLoss, which makes repeated shows and dismisses no-ops.
 */
package com.selvenor.base;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.quick.qt.analytics.android.sdk.QtDataInstrumented;

import app.resid.StyleRes2;

import java.lang.reflect.Field;

import app.analytics.FragmentTracker;

public abstract class BaseFragmentDialog<T extends BasePresenter> extends DialogFragment {
    public View mView;
    public T mPresenter;
    public Context mContext;
    public OnViewClickListener listener;
    public boolean isShow = false;
    private boolean isFullScreen = true;  //默认全屏，false为中间列表展开的（非全屏）
    private int mTheme = StyleRes2.fragment_dialog_default_screen;
    /**
     * 0 equals Gravity.NO_GRAVITY.
     */
    private int mGravity = 0;  //默认无对齐方式
    private int mWidth = WindowManager.LayoutParams.MATCH_PARENT;  //默认宽度
    private int mHeight = WindowManager.LayoutParams.MATCH_PARENT;  //默认高度
    public Bundle mBundle;
    private boolean request = true;//请求数据


    public interface OnViewClickListener {
        void onViewClick(View view);
    }

    public abstract int getLayoutId();

    public abstract void initDialog();

    public abstract void initView();

    public abstract void initData();

    public abstract void requestData();

    public abstract void initListener();

    public BaseFragmentDialog() {
        super();
    }

    /**
     * Hook called from onActivityCreated only when the arguments are non-null; by then they are
     * already stored in mBundle.
     */
    public void getBundle() {

    }

    /**
     * 避免show方法抛出Can not perform this action after onSaveInstanceState的异常
     */
    private void newShow(FragmentManager manager) {
        try {
            // The lookup runs on DialogFragment, which declares these fields. If the fields are not
            // found there, the error is only printed and the transaction is still committed.
            Field dismissed = DialogFragment.class.getDeclaredField("mDismissed");
            Field shown = DialogFragment.class.getDeclaredField("mShownByMe");
            dismissed.setAccessible(true);
            shown.setAccessible(true);
            // Mirrors the flags DialogFragment.show sets, so that a later dismiss treats the
            // fragment as shown.
            dismissed.setBoolean(this,false);
            shown.setBoolean(this,true);
        }catch (NoSuchFieldException e) {
            e.printStackTrace();
        }catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        FragmentTransaction transaction = manager.beginTransaction();
        // Tagged with the simple class name, the same tag that show uses, so both paths register
        // the fragment under one name.
        transaction.add(this,getClass().getSimpleName());
        // Commits even after the manager has saved its state, where a plain commit would throw
        // IllegalStateException.
        transaction.commitAllowingStateLoss();
    }

    public OnDismissListener dismissListener;

    public interface OnDismissListener{
        void onDismissListener();
    }

    public void setDismissListener(OnDismissListener dismissListener){
        this.dismissListener = dismissListener;
    }

    @Override
    public void dismiss() {
        // isShow makes repeated dismisses no-ops. This path and a cancel (onCancel) call
        // dismissListener.
        if(isShow) {
            super.dismiss();
            isShow = false;
            if(dismissListener != null){
                dismissListener.onDismissListener();
            }
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if(isShow) {
            isShow = false;
            if(dismissListener != null){
                dismissListener.onDismissListener();
            }
        }
    }

    @Override
    public void dismissAllowingStateLoss(){
        if(isShow) {
            // Unlike dismiss and onCancel, this path does not call dismissListener.
            super.dismissAllowingStateLoss();
            isShow = false;
        }
    }

    @Override
    @QtDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTracker.onFragmentHiddenChanged(this, hidden);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // mContext is set here, and onCreateDialog, which runs after attach, needs it to build the
        // Dialog.
        this.mContext = context;
    }

    @Override
    @QtDataInstrumented
    public void onPause() {
        super.onPause();
        FragmentTracker.onFragmentPause(this);
    }

    @Override
    @QtDataInstrumented
    public void onResume() {
        super.onResume();
        // Runs on every resume, not only the first, so requestData must tolerate repeated calls;
        // setRequest(false) turns it off.
        if(request) {
            requestData();
        }
        FragmentTracker.onFragmentResume(this);
    }

    @Override
    @QtDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTracker.onFragmentSetUserVisibleHint(this,isVisibleToUser);
    }

    @Override
    @QtDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTracker.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        //除常用设置外可另行设置本处
        initDialog();
        // request keeps the value given to setRequest, whether it was set before or after the
        // dialog is created.
        //设置主题
        if(isFullScreen){
            // isFullScreen defaults to true, so without setFullScreen(false) any theme given
            // earlier through setTheme is replaced here.
            mTheme = StyleRes2.fragment_dialog_full_screen;
        }
        // Inflated with a null parent, so the root layout params from the XML are dropped; the
        // MATCH_PARENT params below are applied at setContentView instead.
        mView = getActivity().getLayoutInflater().inflate(getLayoutId(), null);
        //设置dialog宽高，此处为充满屏幕
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Clicks on the root view are passed to listener when one is set.
        mView.setOnClickListener(view -> {
            if (listener != null) {
                listener.onViewClick(view);
            }
        });

        // Unchecked cast. When ClassGetUtil returns null the dialog runs without a presenter, and
        // unlike IBaseActivity this code does not set the presenter's mContext.
        mPresenter = (T) ClassGetUtil.getClass(this, 0);

        if (mPresenter != null) {
            mPresenter.setV(this);
        }

        //设置主题，宽高属性才生效
        Dialog dialog = new Dialog(mContext, mTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(mView, params);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                switch (keyCode) {
                    // onKey fires for both the down and up events of the back key. The second
                    // dismiss call is a no-op because of isShow, and returning true consumes the
                    // key.
                    case KeyEvent.KEYCODE_BACK:  //监听返回键操作
                        dismiss();
                        return true;
                }
                return false;
            }
        });
        Window window = dialog.getWindow();
        // Applied to the window after setContentView, using the mWidth, mHeight and mGravity left
        // by initDialog or earlier setter calls.
        window.setLayout(mWidth, mHeight);
        window.setGravity(mGravity);
        return dialog;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mBundle = getArguments();
        // The arguments are read only here, so getBundle runs before initView, initData and
        // initListener.
        if (mBundle != null) getBundle();

        initView();
        initData();
        initListener();
    }

    public void doDestroy() {
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
    }

    public void setHeight(int height) {
        mHeight = height;
    }

    public void setWidth(int width) {
        mWidth = width;
    }

    public void setGravity(int gravity) {
        mGravity = gravity;
    }

    public void setTheme(int theme) {
        mTheme = theme;
    }

    public void setListener(OnViewClickListener listener) {
        this.listener = listener;
    }

    /**
     * 避免在管理器已经stateSave后show抛出异常，
     * 如果管理器没有stateSave，就用{@link #show(FragmentManager)}
     */
    public void showAllowingStateLoss(FragmentManager manager) {
        // Skipped when already shown, so a second call neither adds the fragment twice nor commits
        // again.
        if (!isShow) {
            newShow(manager);
            isShow = true;
        }
    }

    //    避免多次加载
    public void show(FragmentManager manager) {
        if (!isShow) {
            super.show(manager, getClass().getSimpleName());
            isShow = true;
        }
    }

    public void setFullScreen(boolean fullScreen) {
        isFullScreen = fullScreen;
    }

    public void setRequest(boolean request) {
        this.request = request;
    }
}
