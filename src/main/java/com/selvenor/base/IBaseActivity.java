/*
 * Base activity that ties a layout, ButterKnife bindings, a presenter, EventBus registration and a
 * permission helper to the activity lifecycle. onCreate sets the content view, binds views,
 * registers with ActivityUtil, creates the presenter and then calls the subclass's init. onStart
 * registers with EventBus and calls requestData only on the first start. Cleanup runs from onStop
 * when the activity is finishing, or from onDestroy when it is not. askPermission stores a
 * listener that onRequestPermissionsResult later reports to.
 */
package com.selvenor.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.DrawableRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.selvenor.manager.ActivityUtil;
import com.selvenor.manager.PermissionManager;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;

public abstract class IBaseActivity<T extends BasePresenter> extends AppCompatActivity {

    @LayoutRes
    public abstract int getLayoutId();//获取XML中的id

    public T mPresenter;
    public Context mContext;
    public PermissionManager permissionManager;
    public OnPermissionRequestListener permissionRequestListener;

    public boolean isFirst = false;

    public interface OnPermissionRequestListener {
        void onSuccess();

        /**
         * 请求失败方法
         *
         * @param isAlwaysDenied true:永远拒绝选项，false:点击拒绝选项（用于提醒用户为什么获取这项权限）
         */
        void onFailure(boolean isAlwaysDenied);
    }

    /**
     * Called for each message sent to mUiHandler while the activity can still be reached; does
     * nothing unless overridden.
     */
    public void handleUiMessage(Message msg) {

    }

    public static class UiHandler extends Handler {
        /**
         * A weak reference lets the activity be collected while messages are still queued; any
         * message that arrives after that is dropped.
         */
        private final WeakReference<IBaseActivity> mActivityReference;

        public UiHandler(IBaseActivity activity) {
            mActivityReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (mActivityReference.get() != null)
                mActivityReference.get().handleUiMessage(msg);
        }
    }


   /**
    * Created with the no-argument Handler constructor during construction, so it uses the Looper
    * of the thread that instantiates the activity.
    */
   public Handler mUiHandler = new UiHandler(this);

    public  String ClazzName = this.getClass().getSimpleName(); // 当前Activity名称

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // Binding comes after setContentView because ButterKnife looks the views up in the
        // inflated layout.
        ButterKnife.bind(this);
        ActivityUtil.getInstance().add(this);
        mContext = this;

        //创建实现类
        mPresenter = (T) ClassGetUtil.getClass(this, 0);
        // The presenter gets this activity as both its view and its context before init runs, so
        // init can already use it.
        if (mPresenter != null) {
            mPresenter.setV(this);
            mPresenter.mContext = this;
        }
        init();
    }

    public abstract void init();

    public abstract void requestData();

    public void doDestroy() {
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
        // EventBus is unregistered here, or in onDestroy when the activity goes without finishing,
        // so the activity stays registered across plain stops.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        popupAllStack();
        ActivityUtil.getInstance().remove(this);
    }

    public void popupAllStack() {
        // Uses the platform FragmentManager from getFragmentManager, not the AndroidX one.
        int count = getFragmentManager().getBackStackEntryCount();
        // Pops each entry counted at the start synchronously; for example, a count of 2 gives two
        // immediate pops. The final popBackStack is only queued.
        for (int i = count; i > 0; i--) {
            getFragmentManager().popBackStackImmediate();
        }
        getFragmentManager().popBackStack();
    }

    public void askPermission(String[] permissions, OnPermissionRequestListener listener) {
        permissionRequestListener = listener;
        boolean needPermission = queryPermission(permissions);
        // When queryPermission reports missing permissions, the manager requests them and the
        // answer arrives in onRequestPermissionsResult; otherwise the listener succeeds at once.
        if (needPermission) {
            permissionManager.requestPermissions();
        } else {
            permissionRequestListener.onSuccess();
        }
    }

    public boolean queryPermission(String[] permissions) {
        if (permissionManager == null) {
            // Created lazily on the first query and reused afterwards.
            permissionManager = new PermissionManager(this);
        }

        permissionManager.setNecessaryPermissions(permissions);

        return permissionManager.isLackPermission();
    }

    @Override
    public void onStart() {
        super.onStart();

        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // isFirst limits requestData to the first start, so later restarts do not reload.
        if (!isFirst) {
            requestData();
            isFirst = true;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (isFinishing()) {//判断当是否因销毁而停止时
            doDestroy();
        }
    }

    @Override
    protected void onDestroy() {
        // Cleanup for a destroy without finishing, such as a configuration change; popupAllStack
        // is not run on this path.
        if (!isFinishing()) {
            if (mPresenter != null) {
                mPresenter.onDestroy();
            }
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
            ActivityUtil.getInstance().remove(this);
        }
        super.onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {// 处理activity复用时不重建的问题
        super.onNewIntent(intent);
        // setIntent makes getIntent return the new intent before init runs again on the reused
        // instance, so init must cope with being called more than once.
        setIntent(intent);
        init();
    }

    public String getValues(String text) {
        // Null or empty text becomes ""; for example, getValues(null) returns "".
        return TextUtils.isEmpty(text) ? "" : text;
    }

    public String getValues(String text, String value) {
        // For example, getValues("", "-") returns "-".
        return TextUtils.isEmpty(text) ? value : text;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Read before the request code check. It relies on permissionManager and
        // permissionRequestListener having been set by an earlier askPermission.
        int code = permissionManager.getShouldShowRequestPermissionsCode();

        // Only PermissionManager's request code is handled. Any result code other than the two
        // checked counts as success.
        if (requestCode == PermissionManager.REQUEST_CODE) {
            if (code == PermissionManager.CODE_DENIED) {
                permissionRequestListener.onFailure(false);
            } else if (code == PermissionManager.CODE_ALWAYS_DENIED) {
                permissionRequestListener.onFailure(true);
            } else {
                permissionRequestListener.onSuccess();
            }
        }
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    public Drawable getDrawableRes(@DrawableRes int resId) {
        // Depends on mContext being assigned in onCreate, and uses the Resources.getDrawable
        // overload that takes no theme.
        return mContext.getResources().getDrawable(resId);
    }
}
