/*
 * Handles a press-twice-to-exit back key. The first press records the time and shows a toast. A
 * second press within 2.5 seconds clears the cached channel items and stops PlayTtsServices. It
 * then finishes this activity and calls AppActivityStack's safeFinishAll.
 */
package app.util2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.app.ThisAppApplication;
import com.app.ui.services.PlayTtsServices;

public class ExitHelper {

    /**
     * Time of the last unconfirmed press. It is static, so the 2.5 second window holds across
     * activities.
     */
    public static long firstTime;

    public static void handleBackPress(Context context){
        long secondTime=System.currentTimeMillis();
        // The context must be an Activity, because the confirmed path casts it.
        if(secondTime-firstTime < 2500){
            ThisAppApplication.channelItems=null;
            context.stopService(new Intent(context,PlayTtsServices.class));
            ((Activity) context).finish();
            AppActivityStack.getInstance().safeFinishAll();
        }else{

            firstTime=secondTime;
            ToastHelper.getInstance().show("再按一次退出程序");
        }
    }
}
