/*
 * Common base for the app's fragments: onCreateView inflates getLayoutId(), finds the optional
 * error layout and holder view, runs the subclass's initView and then attaches a StateView when
 * useStateView is on. showState turns a few codes into StateView or errorLayout states, and both
 * the retry button and an error-layout click lead to onReload. Permission requests go through
 * XXPermissions and report back through onPermissionResult, navigation and progress dialogs are
 * delegated to the host activity, and lifecycle and visibility changes are forwarded to
 * FragmentTracker. requestPostData posts a stats item and passes the reply to onSuccess.
 */
package com.app.ui.fragment.base;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.analytics.ClickTracker;
import app.analytics.FragmentTracker;
import collect.CollectItem;
import comment.CommentCountInfo;
import app.net.JsonUtils;
import app.network.ApiUrls;
import com.hjq.permissions.OnPermissionCallback;
import app.theme.ThemeSkinManager;
import user.UserManager;
import app.util2.CollectionUtils;

import com.app.ui.activity.AppBaseActivity;
import com.app.ui.activity.BaseActivity;
import com.app.ui.view.EmptyLayout;
import com.github.nukc.stateview.StateView;
import com.hjq.permissions.XXPermissions;
import com.melnefen.wmjx.R;
import com.quick.qt.analytics.android.sdk.QtDataInstrumented;
import com.rxjava.rxlife.RxLife;

import java.util.List;

import rxhttp.wrapper.param.RxHttp;

public abstract class BaseFragment<T> extends Fragment {
    /**
     * Set in onAttach by casting the context to Activity.
     */
    protected Activity activity;
    /**
     * Written into the arguments by initArguments and read back in onCreateView.
     */
    private String argsName;
    protected View rootView;

    /**
     * Looked up by id in onCreateView; null when the layout lacks that id, as is holderView.
     */
    protected EmptyLayout errorLayout;
    protected View holderView;

    protected boolean initialized = false;
    protected boolean dataLoaded = false;
    /** Set when the view is made again for an instance that already had one. */
    protected boolean recreated;
    private int pageType;
    protected String key;

    private String url;
    private String title = "";

    private int paddingTop;
    /**
     * Cache for findViewByIdCached, replaced on every onCreateView so views of an older layout are
     * not returned.
     */
    private SparseArray<View> viewCache;

    // ============== StateView 相关字段 ==============
    /** 是否启用 StateView 状态管理 */
    protected boolean useStateView = false;
    protected StateView stateView;
    /**
     * attachStateView acts only while this is false and attachStateViewTo only while it is true;
     * neither method changes it.
     */
    protected boolean stateViewAttached = false;
    protected boolean loadOnVisible = true;

    /**
     * initArguments runs here, before any subclass field is initialized; with the default
     * getArgsName the stored name is the title, still "" at that point.
     */
    public BaseFragment() {
        initArguments();
    }


    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    /**
     * If all three permissions are already granted, onPermissionResult("", true) runs at once with
     * no dialog; otherwise the host, a BaseActivity, shows its tips and XXPermissions asks.
     */
    public void checkStoragePermissions() {
        if (XXPermissions.isGranted(requireActivity(), new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA
        })) {
            onPermissionResult("", true);
            return;
        }
        ((BaseActivity) requireActivity()).showPermissionTips(
                CollectionUtils.flatten(new String[][]{{
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA
                }}));
        XXPermissions.with(this)
                .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .permission(Manifest.permission.READ_EXTERNAL_STORAGE)
                .permission(Manifest.permission.CAMERA)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        // A permanent denial shows the host's denied tips and skips
                        // onPermissionResult; a plain denial reports false and closes the dialogs.
                        if (never) {
                            ((BaseActivity) requireActivity()).showPermissionDeniedTips(permissions);
                        } else {
                            onPermissionResult("", false);
                            ((BaseActivity) requireActivity()).dismissPermissionDialogs();
                        }
                    }

                    @Override
                    public void onGranted(List<String> permissions, boolean allGranted) {
                        ((BaseActivity) requireActivity()).dismissPermissionDialogs();
                        // A partial grant only closes the dialogs; a full grant reports true with
                        // a null first argument, unlike the "" passed on the already-granted path.
                        if (allGranted) {
                            BaseFragment.this.onPermissionResult(null, true);
                        }
                    }
                });
    }

    /**
     * Shared callback of both permission helpers; its first argument is "" or null and names no
     * permission.
     */
    protected void onPermissionResult(String str, boolean isGrant) {

    }

    /**
     * Same flow as checkStoragePermissions, for any list of permissions.
     */
    public void requestPermissions(String[] permsList) {
        if (XXPermissions.isGranted(requireActivity(), permsList)) {
            onPermissionResult("", true);
            return;
        }
        ((BaseActivity) getActivity()).showPermissionTips(
                CollectionUtils.flatten(new String[][]{permsList}));
        XXPermissions.with(this)
                .permission(permsList)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        if (never) {
                            ((BaseActivity) requireActivity()).showPermissionDeniedTips(permissions);
                        } else {
                            BaseFragment.this.onPermissionResult("", false);
                            ((BaseActivity) requireActivity()).dismissPermissionDialogs();
                        }
                    }

                    @Override
                    public void onGranted(List<String> permissions, boolean allGranted) {
                        ((BaseActivity) requireActivity()).dismissPermissionDialogs();
                        if (allGranted) {
                            BaseFragment.this.onPermissionResult(null, true);
                        }
                    }
                });
    }


    public void onSecondaryAction() {
    }

    // ============== StateView 工具方法 ==============

    /**
     * 绑定 StateView 的重试回调，重试时调用 {@link #onReload()}。
     */
    protected void bindRetryListener() {
        if (stateView != null) {
            stateView.setOnRetryClickListener(this::retryRequest);
        }
    }

    private void retryRequest() {
        onReload();
    }

    /**
     * Called from onPause; empty here.
     */
    private void releaseResources() {
    }

    public void onSkip() {
    }

    protected abstract @LayoutRes
    int getLayoutId();

    protected abstract void initView();

    protected abstract void initData();

    public void click(View view) {
    }


    /**
     * Shows the host's progress dialog; BaseRefreshFragment calls showState(3) instead on a
     * refresh when an error layout exists.
     */
    protected void requestData() {
        showLoading();
    }

    protected void onReload() {
    }

    /** Runs when the screen is ready to show its content; the subclass loads it. */
    protected void onReady() {
    }


    public void setUrl(String url) {
        this.url = url;
    }

    public void setPageType(int pageType) {
        this.pageType = pageType;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    private void setupEmptyLayout() {
        if (errorLayout != null) {
            // A click on the error layout reloads first and then records the click.
            errorLayout.setOnLayoutClickListener(new View.OnClickListener() {
                @QtDataInstrumented
                @Override
                public void onClick(View v) {
                    onReload();
                    ClickTracker.trackViewClick(v);
                }
            });
            // Returning false leaves touches unconsumed, so the click listener above still fires.
            errorLayout.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return false;
                }
            });
        }
    }

    protected void updateShadowVisibility() {
        // When the host has no such view, nothing changes.
        ImageView view = requireActivity().findViewById(R.id.tab_solar_tab_shadow);
        if (view == null) {
            return;
        }
        // The flag is true only when the user setting asks for the tab shadow and the current skin
        // is not the original one; only then is the shadow shown.
        boolean isOriginalColor = UserManager.getInstance().isShowTabShadow() && !ThemeSkinManager.getInstance().isOriginalSkin();
        if (isOriginalColor) {
            view.setVisibility(View.VISIBLE);
            view.setImageDrawable(getResources().getDrawable(R.drawable.mask_375_22_ffffff));
        } else {
            view.setVisibility(View.GONE);
        }
    }


    public boolean isSwipeEnabled() {
        return false;
    }

    /** Whether the screen used the back key itself; by default it leaves it to the host. */
    public boolean onBackPressed() {
        return false;
    }


    /**
     * Each tracked override calls super first and then reports to FragmentTracker.
     */
    @Override
    @QtDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {

        super.setUserVisibleHint(isVisibleToUser);
        FragmentTracker.trackUserVisibleHint(this, isVisibleToUser);
    }

    @Override
    @QtDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTracker.trackHiddenChanged(this, hidden);
    }


    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The cast requires the host context to be an Activity.
        activity = (Activity) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData runs before any view exists, so it must not touch views.
        initData();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // With the default initArguments, args holds the title captured at construction, normally
        // "".
        Bundle args = getArguments();
        if (args != null) {
            argsName = args.getString("key_args_name");
        }

        viewCache = new SparseArray<View>();
        if (rootView != null) {
            recreated = true;
        }
        // Inflated against the container without attaching; the fragment system adds the returned
        // view.
        rootView = inflater.inflate(getLayoutId(), container, false);
        errorLayout = rootView.findViewById(R.id.error_layout);
        holderView = rootView.findViewById(R.id.view_holder);
        // The error layout is wired before initView and the StateView attached after it, so a
        // useStateView value set in initView is honoured.
        setupEmptyLayout();
        initView();
        attachStateView();
        if (paddingTop > 0) {
            rootView.setPadding(rootView.getLeft(),
                    paddingTop,
                    rootView.getRight(),
                    rootView.getBottom());
        }
        return rootView;
    }


    /**
     * Also true when the error layout is INVISIBLE, not only when it is GONE or missing.
     */
    public boolean isEmptyViewHidden() {
        return errorLayout == null || errorLayout.getVisibility() != View.VISIBLE;
    }

    /**
     * 根据状态码切换 StateView 或 errorLayout 的显示
     *
     * @param state 状态码：0、1、2、3、5、6
     */
    protected void showState(int state) {
        // With StateView: 0 content, 1 empty, 2, 5 and 6 retry, 3 loading. Otherwise the error
        // types are 0→4, 1→5, 2→1, 3→2, and 5 and 6→7, with the holder visible only for 0 and 6.
        // Other codes change nothing, and holderView must exist whenever errorLayout does.
        if (useStateView) {
            // For example showState(0), as used by the comment list, shows content with a
            // StateView, or error type 4 with the holder visible without one.
            if (state == 0) {
                showLoadingState();
            } else if (state == 1) {
                showContentState();
            } else if (state == 2) {
                showErrorState();
            } else if (state == 3) {
                showEmptyState();
            } else if (state == 5) {
                showErrorState();
            } else if (state == 6) {
                showErrorState();
            }
        } else {
            // 未启用 StateView 时使用 errorLayout
            if (errorLayout != null) {
                if (state == 0) {
                    errorLayout.setErrorType(4);
                    holderView.setVisibility(View.VISIBLE);
                } else if (state == 1) {
                    errorLayout.setErrorType(5);
                    holderView.setVisibility(View.GONE);
                } else if (state == 2) {
                    errorLayout.setErrorType(1);
                    holderView.setVisibility(View.GONE);
                } else if (state == 3) {
                    errorLayout.setErrorType(2);
                    holderView.setVisibility(View.GONE);
                } else if (state == 5) {
                    errorLayout.setErrorType(7);
                    holderView.setVisibility(View.GONE);
                } else if (state == 6) {
                    errorLayout.setErrorType(7);
                    holderView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * 初始化 Fragment 参数，将 argsName 写入到 bundle 参数中
     */
    protected void initArguments() {
        // Uses getArgsName, so any override of it runs during construction.
        Bundle args = new Bundle();
        args.putString("key_args_name", getArgsName());
        setArguments(args);
    }


    /**
     * Saves no state; outState is left as given.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
    }


    protected void onSuccess(CommentCountInfo result) {
    }


    /**
     * Hides the progress dialog first, then lets the host show the error while the fragment is
     * attached.
     */
    public void onError(Throwable throwable) {
        hideLoading();
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).showError(throwable);
        }
    }


    /**
     * The name written into the arguments is the title.
     */
    public String getArgsName() {
        return title;
    }


    @Override
    @QtDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTracker.trackViewCreated(this, view, savedInstanceState);
    }

    @Override
    @QtDataInstrumented
    public void onPause() {
        super.onPause();
        releaseResources();
        FragmentTracker.trackPause(this);
    }

    @Override
    @QtDataInstrumented
    public void onResume() {
        super.onResume();
        FragmentTracker.trackResume(this);
    }

    // The four state methods call the state view's showContent(), showEmpty(), showLoading() and
    // showRetry(): their callers show content, the empty view, loading and retry with them.
    protected void showLoadingState() {
        if (stateView != null) {
            stateView.showContent();
        }
    }

    protected void showContentState() {
        if (stateView != null) {
            stateView.showEmpty();
        }
    }

    protected void attachStateView() {
        // Runs on each onCreateView while useStateView is on and stateViewAttached is false, and
        // binds the retry handler to the new StateView.
        if (useStateView && !stateViewAttached && rootView != null) {
            View container = rootView;
            stateView = StateView.inject(container);
            bindRetryListener();
        }
    }

    protected void attachStateViewTo(View view) {
        if (useStateView && stateViewAttached) {
            View container = view;
            stateView = StateView.inject(container);
            bindRetryListener();
        }
    }


    protected void showEmptyState() {
        if (stateView != null) {
            stateView.showLoading();
        }
    }

    protected void showErrorState() {
        if (stateView != null) {
            stateView.showRetry();
        }
    }

    public void onDestroyHook() {
    }


    /**
     * Does nothing while detached; the host must be a BaseActivity, as for showLoading.
     */
    protected void hideLoading() {
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).dismissProgressDialog();
        }
    }


    protected void showLoading() {
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).showProgressDialog();
        }
    }


    /**
     * These navigation helpers need the host to be an AppBaseActivity.
     */
    public void sendIntent(Intent intent) {
        ((AppBaseActivity) getActivity()).startIntent(intent);
    }

    protected void startActivityTo(Intent intent, Class<?> cls) {
        ((AppBaseActivity) getActivity()).startActivityWithIntent(intent, cls);
    }

    protected void startClass(Class<?> cls) {
        ((AppBaseActivity) getActivity()).startActivityByClass(cls);
    }

    /**
     * 使用 id 缓存查找 findViewById，避免重复查找
     */
    @SuppressWarnings("unchecked")
    protected <E extends View> E findViewByIdCached(int id) {

        // Returns null before the first onCreateView. A failed lookup stores null, which
        // SparseArray.get does not tell apart from a missing key, so such ids are searched again
        // next time.
        if (rootView != null) {
            View fv = viewCache.get(id);
            if (fv == null) {
                fv = rootView.findViewById(id);
                viewCache.put(id, fv);
            }
            return (E) fv;
        }
        return null;
    }


    public void requestPostData(CollectItem taskInfo) {

        // Posts the item as a JSON body to statsUrl; retry(2) resubscribes up to twice, so at most
        // three attempts, and the final error goes to onError. Results arrive on the main thread
        // and stop with the fragment's lifecycle.
        RxHttp.postJson(ApiUrls.statsUrl)
                .addAll(JsonUtils.toJson(taskInfo))
                .toObservableResponse(CommentCountInfo.class)
                .retry(2)
                .to(RxLife.toMain(this))
                .subscribe(result -> this.handleResponse(result), this::onError);
    }

    /**
     * Forwards the parsed reply to onSuccess, which subclasses override.
     */
    private void handleResponse(CommentCountInfo result) throws Throwable {
        onSuccess(result);
    }

}
