/*
 * Shows a fixed failure toast. It closes the progress dialog only when the activity is an
 * AppBaseActivity, and other activities are left as they are.
 */
package app.core

import androidx.fragment.app.FragmentActivity
import app.util2.ToastHelper
import com.app.ui.activity.AppBaseActivity

/**
 * 处理网络请求打卡错误
 *
 */
fun clockInErrorHandler(activity: FragmentActivity) {
    ToastHelper.getInstance().show("提交失败")
    if (activity is AppBaseActivity<*>) {
        activity.dismissProgressDialog()
    }
}
