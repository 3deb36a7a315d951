/*
 * A base fragment that inflates a layout, attaches a presenter, and loads data when the page
 * becomes visible. onAttach stores the context. onCreateView inflates getLayoutId(), gets the
 * presenter and calls onBindViewBefore. onViewCreated notifies the visibility controller and then
 * runs init. The controller reports visibility through onVisibleToUserChanged, which gates
 * requestData and always calls visibleToRefresh. switchFragment and replaceFragment share
 * currentChildFragment and mTransaction, and the lifecycle hooks also report to FragmentTracker.
 */
package com.selvenor.base;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.selvenor.manager.FragmentUserVisibleController;
import com.quick.qt.analytics.android.sdk.QtDataInstrumented;

import java.lang.ref.WeakReference;

import app.analytics.FragmentTracker;

/**
 * 描述: 新建基础fragment
 */
public abstract class IBaseFragment<T extends BasePresenter> extends Fragment implements FragmentUserVisibleController.UserVisibleCallback {
    /**
     * Holds the runtime subclass's simple name, so each concrete fragment gets its own name rather
     * than IBaseFragment.
     */
    public String ClazzName=this.getClass().getSimpleName();
    /**
     * When true, requestData runs on every visible event. When false, it runs only on the first
     * one.
     */
    private boolean requestDataEveryTime = true;//每次显示都要联网请求，包括点击显示 此类页面
    /**
     * Becomes true on the first request and is never reset, so with requestDataEveryTime false a
     * later visible event skips the request.
     */
    private boolean dataRequested = false;
    /**
     * The child that switchFragment or replaceFragment last showed. It is compared by identity, so
     * passing the same instance again commits nothing.
     */
    public Fragment currentChildFragment = null;
    public FragmentTransaction mTransaction = null;
    public View mainView;
    public Context mContext;
    public T mPresenter;


    /**
     * The Handler no-arg constructor binds to the Looper of the thread that builds the fragment,
     * and messages are passed on to handleUiMessage.
     */
    public Handler mUiHandler = new UiHandler(this);

    /**
     * 处理ui线程消息
     *
     * @param msg
     */
    public void handleUiMessage(Message msg) {

    }

    /**
     * 获取fragment 所承载的layout id，必须实现
     */
    public abstract int getLayoutId();

    /**
     * 在onCreateView中布局加载完成后、返回之前调用
     *
     * @param view
     */
    public void onBindViewBefore(View view) {

    }

    /**
     * 在onViewCreated中调用，必须实现
     */
    public abstract void init();

    /*-----------------------------------------*/

    public static class UiHandler extends Handler {
        /**
         * A weak reference lets a queued message avoid keeping the fragment alive. Once the
         * fragment is collected, its messages are dropped.
         */
        private final WeakReference<IBaseFragment> mFragmentReference;

        public UiHandler(IBaseFragment fragment) {
            mFragmentReference = new WeakReference<IBaseFragment>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(mFragmentReference.get()!=null){
                mFragmentReference.get().handleUiMessage(msg);
            }

        }
    }



    /**
     * Returns false when detached (no activity) or when the activity is finishing or destroyed.
     * Check it before touching the UI from late callbacks.
     */
    public boolean isAlive() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return false;
        }
        if (getActivity().isDestroyed()||getActivity().isFinishing()) {
            return false;
        }
        return true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The presenter is released each time the view is torn down. onCreateView builds a new one
        // if the view is recreated.
        doDestroy();
    }

    /**
     * onDestroyView 调用完成之后
     */
    public void doDestroy() {
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
    }

    /**
     * 弹出所有子fragment回退栈
     */
    public void popupAllChildStack() {
        // Each immediate pop removes one entry, so three entries take three iterations. A further
        // asynchronous pop is then queued.
        int backStackCount = getChildFragmentManager().getBackStackEntryCount();
        for (int i = backStackCount; i > 0; i--)
            getChildFragmentManager().popBackStackImmediate();
        getChildFragmentManager().popBackStack();
    }

    /**
     * 添加（如未添加）并显示一个fragment
     */
    public void switchFragment(@IdRes int layoutId, Fragment newFragment, String tag) {
        // The previous child is hidden rather than removed, so it keeps its state. A fragment is
        // added and pushed on the back stack only the first time; after that it is just shown. For
        // example, A then B then A adds B once and re-shows A with no new entry.
        mTransaction = getChildFragmentManager().beginTransaction();
        // A null fragment leaves currentChildFragment unchanged and commits nothing.
        if (newFragment == null) return;
        if (currentChildFragment != newFragment) {
            if (currentChildFragment != null) {
                mTransaction.hide(currentChildFragment);
            }
            currentChildFragment = newFragment;
            if (!newFragment.isAdded()) {
                mTransaction.add(layoutId, newFragment);
                mTransaction.addToBackStack(tag);
                mTransaction.show(newFragment);
                mTransaction.commit();

            } else {
                mTransaction.show(newFragment).commit();
            }
        }
    }

    /**
     * 直接单次Fragment切换的情况
     *
     * @param layoutId
     * @param fragment
     * @param tag
     */
    public void replaceFragment(@IdRes int layoutId, Fragment fragment, String tag) {
        mTransaction = getChildFragmentManager().beginTransaction();
        if (fragment == null) return;
        if (currentChildFragment != fragment) {
            currentChildFragment = fragment;
            // Replace removes whatever the container holds. The back stack entry lets Back restore
            // it.
            mTransaction.replace(layoutId, fragment);
            mTransaction.addToBackStack(tag);
            mTransaction.show(fragment);
            mTransaction.commit();
        }
    }

    private FragmentUserVisibleController userVisibleController;

    public IBaseFragment() {
        // The fragment passes itself both as the fragment and as the callback, and the visibility
        // methods below delegate to this controller.
        this.userVisibleController = new FragmentUserVisibleController(this, this);
    }

    @Override
    public boolean isVisibleToUser() {
        return this.userVisibleController.isVisibleToUser();
    }

    @Override
    public boolean isWaitingShowToUser() {
        return this.userVisibleController.isWaitingShowToUser();
    }

    @Override
    public void setWaitingShowToUser(boolean waitingShowToUser) {
        this.userVisibleController.setWaitingShowToUser(waitingShowToUser);
    }

    /**
     * 开启viewpager 使用 setUserVisibleHint后，可重写此方法
     */
    @Override
    public void onVisibleToUserChanged(boolean isVisibleToUser, boolean invokeInResumeOrPaused) {
        if (isVisibleToUser) {
            // With requestDataEveryTime false, the first visible event requests and sets
            // dataRequested, and later ones skip it.
            if(requestDataEveryTime || !dataRequested) {
                dataRequested = true;
                requestData();
            }
            // This runs on every visible event, whether or not data was requested.
            visibleToRefresh();
        }

    }

    public abstract void requestData();

    @Override
    public void callSuperSetUserVisibleHint(boolean visibleHint) {
        // Lets the controller set the Fragment hint without going back through the override below,
        // which would notify the controller and tracker again.
        super.setUserVisibleHint(visibleHint);
    }

    /**
     * 有些Fragment联网请求更多，可以设定每次展示不需要先请求网络页面
     * @param requestDataEveryTime
     */
    public void setRequestDataEveryTime(boolean requestDataEveryTime) {
        this.requestDataEveryTime = requestDataEveryTime;
    }

    public void visibleToRefresh() {
    }

    @Override
    @QtDataInstrumented
    public void onPause() {
        super.onPause();
        // Keeps the controller in step with pause and resume, so it can recompute visibility.
        this.userVisibleController.pause();
        FragmentTracker.trackPause(this);
    }

    @Override
    @QtDataInstrumented
    public void onResume() {
        super.onResume();
        this.userVisibleController.resume();
        FragmentTracker.trackResume(this);
    }

    @Override
    @QtDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.userVisibleController.setUserVisibleHint(isVisibleToUser);
        FragmentTracker.trackUserVisibleHint(this,isVisibleToUser);
    }

    @Override
    @QtDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTracker.trackHiddenChanged(this,hidden);
    }

    @Override
    @QtDataInstrumented
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The controller is told first, and init then runs with the view already created.
        this.userVisibleController.activityCreated();
        init();
        FragmentTracker.trackViewCreated(this,view,savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mainView = inflater.inflate(getLayoutId(), container, false);
        // If ClassGetUtil returns null, no presenter is wired and doDestroy skips onDestroy.
        mPresenter = (T) ClassGetUtil.getClass(this, 0);
        // This overwrites the context stored in onAttach with getContext().
        mContext = getContext();
        if (mPresenter != null) {
            mPresenter.setV(this);
            mPresenter.mContext = mContext;
        }
        // onBindViewBefore runs only when inflation returned a view.
        if (mainView != null) {
            onBindViewBefore(mainView);
        }
        return mainView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }
}
