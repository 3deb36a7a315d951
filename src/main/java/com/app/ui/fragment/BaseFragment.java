/*
 * Provides base fragment lifecycle plumbing. onCreateView inflates layoutId into rootView;
 * onActivityCreated then looks up the error and content views, calls the subclass's init, and
 * wires taps on the error layout to onRetry. Loading dialogs, error reports and permission tips go
 * through the host activity, which must be a BaseActivity. Lifecycle and visibility callbacks are
 * passed to FragmentTracker, and setUserVisibleHint toggles onVisible and onInvisible.
 */
package com.app.ui.fragment;

import android.Manifest;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.app.ui.activity.BaseActivity;
import com.app.ui.view.EmptyLayout;
import com.hjq.permissions.XXPermissions;
import com.melnefen.wmjx.R;
import com.quick.qt.analytics.android.sdk.QtDataInstrumented;

import java.util.List;

import app.analytics.ClickTracker;
import app.analytics.FragmentTracker;
import com.hjq.permissions.OnPermissionCallback;

/**
 * Base fragment: inflates layoutId, finds the error and content views, and maps state codes to the
 * error layout. A page of the fuller base.BaseFragment kind (the pagers read its title).
 */
public abstract class BaseFragment<T> extends com.app.ui.fragment.base.BaseFragment<T> {
    /**
     * Must be set through setLayoutId before onCreateView, which inflates it, and getLayoutId
     * reports the same value.
     */
    protected int layoutId;

    private boolean visible;
    protected View rootView;
    protected View contentView;

    /**
     * Set to false only when onCreateView runs with no earlier rootView; nothing shown here sets
     * it to true.
     */
    protected boolean firstLoad;

    /**
     * Becomes true when onCreateView runs again after a view was already created, as when a
     * fragment returns from the back stack.
     */
    protected boolean recreated;


    /**
     * May be absent from the layout; showErrorState and the retry listener do nothing when it is
     * null.
     */
    protected EmptyLayout errorLayout;

    protected abstract void init();

    public void click(View v) {
    }

    private void releaseResources() {
    }


    protected void showLoading() {
        // The dialog is skipped while the fragment is detached, and the host must be a
        // BaseActivity for the cast.
        if (this.getActivity() != null) {
            ((BaseActivity) this.getActivity()).showProgressDialog();
        }
    }

    protected void hideLoading() {
        if (this.getActivity() != null) {
            ((BaseActivity) this.getActivity()).dismissProgressDialog();
        }
    }

    protected void onRetry() {

    }

    @Override
    public void onError(Throwable throwable) {
        // The dialog is closed first, so a failed request does not leave it open before the
        // activity shows the error.
        hideLoading();
        if (this.getActivity() != null) {
            ((BaseActivity) this.getActivity()).showError(throwable);
        }
    }


    protected void onInvisible() {
        visible = false;
    }

    /**
     * A tap on the error layout calls onRetry and then records the click.
     */
    private void setupErrorListener() {
        if (errorLayout != null) {
            errorLayout.setOnLayoutClickListener(new View.OnClickListener() {
                @QtDataInstrumented
                @Override
                public void onClick(View v) {
                    onRetry();
                    ClickTracker.trackClick(v);
                }
            });
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Views are looked up before init so subclasses can use them, and the retry listener is
        // added after init so that it attaches to any errorLayout that init assigns again.
        errorLayout = (EmptyLayout) rootView.findViewById(R.id.error_layout);
        contentView = rootView.findViewById(R.id.view_holder);
        this.init();
        setupErrorListener();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A new view is inflated on every call; an existing rootView only changes the recreated
        // flag.
        if (rootView == null) {
            firstLoad = false;
        } else {
            recreated = true;
        }
        View view = inflater.inflate(layoutId, container, false);
        rootView = view;
        return view;
    }

    @QtDataInstrumented
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTracker.trackHiddenChanged(this, hidden);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    @QtDataInstrumented
    @Override
    public void onPause() {
        super.onPause();
        releaseResources();
        FragmentTracker.trackPause(this);
    }

    @QtDataInstrumented
    @Override
    public void onResume() {
        super.onResume();
        FragmentTracker.trackResume(this);
    }

    @QtDataInstrumented
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTracker.trackViewCreated(this, view, savedInstanceState);
    }

    protected void onVisible() {
        visible = true;
    }

    protected void setLayoutId(int layoutId) {
        this.layoutId = layoutId;
    }

    /**
     * Only opens the progress dialog; the request itself is added by overriding this method.
     */
    protected void requestData() {
        this.showLoading();

    }

    public void onReady() {

    }

    @QtDataInstrumented
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint is read back after super stores it, so onVisible or onInvisible follows the
        // value the framework now holds.
        if (getUserVisibleHint()) {
            onVisible();
        } else {
            onInvisible();
        }
        FragmentTracker.trackUserVisibleHint(this, isVisibleToUser);
    }

    /**
     * As the list fragment uses them, 0 means data is shown, 1 means an empty result, 2 means a
     * load error and 3 means loading; only state 0 keeps contentView visible, and other codes
     * change nothing. contentView must be present whenever errorLayout is.
     */
    protected void showErrorState(int state) {
        if (errorLayout != null) {
            if (state == 0) {
                errorLayout.setErrorType(4);
                contentView.setVisibility(View.VISIBLE);
            } else if (state == 1) {
                errorLayout.setErrorType(5);
                contentView.setVisibility(View.GONE);
            } else if (state == 2) {
                errorLayout.setErrorType(1);
                contentView.setVisibility(View.GONE);
            } else if (state == 3) {
                errorLayout.setErrorType(2);
                contentView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return layoutId;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
    }

    public void requestStoragePermission() {
        // When all three permissions are already held, the result is reported at once with an
        // empty message and no request dialog.
        if (XXPermissions.isGranted(this.getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA)) {
            this.onPermissionResult("", true);
            return;
        }
        XXPermissions.with(this).permission(Manifest.permission.WRITE_EXTERNAL_STORAGE).permission(Manifest.permission.READ_EXTERNAL_STORAGE).permission(Manifest.permission.CAMERA).request(new OnPermissionCallback() {
            @Override
            public void onGranted(List<String> permissionList, boolean isAll) {
                // Partial grants report nothing; the result is given only when every requested
                // permission was granted.
                if (isAll) {
                    onPermissionResult(null, true);
                }
            }

            @Override
            public void onDenied(List<String> permissionList, boolean isAll) {
                ((BaseActivity) BaseFragment.this.getActivity()).showPermissionDeniedTips(permissionList);
                // A denial shows the activity's tips first and then reports false with a message
                // saying storage and camera permissions are missing.
                onPermissionResult("没有存储及摄像头权限", false);
            }
        });
    }

    /**
     * Hook for subclasses; allGranted is true only when all three permissions are held.
     */
    protected void onPermissionResult(String msg, boolean allGranted) {

    }
}
