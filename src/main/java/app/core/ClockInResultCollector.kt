/*
 * Collects the clock-in reply. It first closes the progress dialog on AppBaseActivity hosts. A
 * null reply or a status other than 1 then leads to an error toast. A status of 1 stores the
 * project details in UserManager and opens the sign-success screen.
 */
package app.core

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import app.bean.volunteer.ClockResponse
import app.util2.ToastHelper
import com.app.ui.activity.AppBaseActivity
import com.app.ui.activity.volunteer.AppVolunteerSignSuccessActivity
import kotlinx.coroutines.flow.FlowCollector
import user.UserManager

/**
 * 处理网络请求打卡结果
 *
 */
class ClockInResultCollector( private val activity: FragmentActivity) : FlowCollector<ClockResponse?> {
    override suspend fun emit(result: ClockResponse?) {
        // This check comes before the result checks, so the dialog closes on every outcome,
        // including a null reply.
        if (activity is AppBaseActivity<*>) {  activity.dismissProgressDialog() }
        // 打卡结果返回后，如果成功则至“打卡成功”页，失败则显示错误信息
        if (result != null) {
            if (result.status != 1) {
                // For a status such as 0 or 2, the server's error text is shown and nothing is
                // stored.
                ToastHelper.getInstance().show(result.error)
            } else {
                // The reply's project name, id and times are copied, along with fixed status and
                // signStatus values, before the success activity is started.
                UserManager.getInstance().projectId = result.project_id
                UserManager.getInstance().status = 1
                UserManager.getInstance().projectName = result.project_name
                UserManager.getInstance().startTime = result.time_start
                UserManager.getInstance().endTime = result.time_end
                UserManager.getInstance().msg = result.msg
                UserManager.getInstance().signStatus = 2
                val intent = Intent()
                intent.setClass(activity, AppVolunteerSignSuccessActivity::class.java)
                activity.startActivity(intent)
            }
        } else {
            ToastHelper.getInstance().show("打开失败,重新扫码打卡")
        }
    }

}
