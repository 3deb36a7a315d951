/*
 * Turns the single clock reply into session state on UserManager and resumes the waiting caller
 * with a VolunteerResult. When status is 1, mode 1 stores the project details and sets the clock
 * and signed-in flags, while any other mode clears the clock state. A non-null reply with another
 * status shows its error text. A null reply shows a fixed retry message and resumes with success
 * false and no data.
 */
package app.core

import app.bean.volunteer.ClockResponse
import user.UserManager
import util.StringUtils2
import app.util2.ToastHelper
import com.app.bean.user.VolunteerResult
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.flow.FlowCollector
import kotlin.coroutines.resume

internal class ClockResultCollector(
    private val continuation: CancellableContinuation<VolunteerResult>,
    private val mode: Int,
    private val scanCode: String
) : FlowCollector<ClockResponse?> {
    override suspend fun emit(value: ClockResponse?) {
        handleResponse(value)
    }

    private suspend fun handleResponse(response: ClockResponse?) {
        if (response != null) {

            if (response.status == 1) {
                if (mode == 1) {
                    UserManager.getInstance().setProjectId(response.project_id)
                    UserManager.getInstance().setClockFlag(1)
                    UserManager.getInstance().setProjectName(response.project_name)
                    UserManager.getInstance().setTimeStart(response.time_start)
                    UserManager.getInstance().setTimeEnd(response.time_end)
                    UserManager.getInstance().setMsg(response.msg)
                    UserManager.getInstance().setSignedIn(1)
                } else {
                    UserManager.getInstance().setFlag(false)
                    UserManager.getInstance().setClockFlag(0)
                    // Project id -1 is the cleared value, and the signed-in flag is reset only
                    // when a scan code was supplied.
                    UserManager.getInstance().setProjectId(-1)
                    UserManager.getInstance().setClockEnabled(false)
                    if (!StringUtils2.isEmpty(scanCode)) {
                        UserManager.getInstance().setSignedIn(0)
                    }
                }

                continuation.resume(VolunteerResult(mode, true, response))
            } else {
                // Any status other than 1 is treated as a rejection: its error text is shown, and
                // the clock flag is still reset to 0.
                ToastHelper.getInstance().show(response.error);
                continuation.resume(VolunteerResult(mode, true, response))
                if (!StringUtils2.isEmpty(scanCode)) {
                    UserManager.getInstance().setSignedIn(0)
                }
                UserManager.getInstance().setClockFlag(0)
            }
        } else {
            ToastHelper.getInstance().show("打开失败,重新扫码打卡");
            continuation.resume(VolunteerResult(success = false, data = null))
        }
    }
}
