/*
 * Posts a system notification for each incoming text message. onMessage casts the message and
 * passes it to showMessage, which picks the title and large icon from the sender's stored user row
 * and may first download the sender's avatar in the background. showNotification builds the
 * notification options, and createPendingIntent supplies the screen opened on tap. One shared
 * instance comes from the synchronized getInstance.
 */
package app.notification

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.provider.Settings
import app.util2.AppHelper
import com.app.ThisAppApplication
import com.app.bean.user.UserEntity
import com.app.ui.activity.message.AppMessageMainActivity
import com.app.ui.activity.message.ChatRoomActivity
import com.melnefen.chat.model.BaseMessage
import com.melnefen.chat.model.TextMessage
import com.melnefen.wmjx.R
import me.panpf.sketch.request.DownloadListener
import me.panpf.sketch.request.DownloadResult
import me.panpf.sketch.request.ErrorCause
import db.DbQuery
import me.panpf.sketch.Sketch
import util.StringUtils2

open class MessageNotifier {
    /**
     * A positive form opens ChatRoomActivity with form as extra "id"; zero or less opens the
     * message main screen. form is also the request code, so each sender gets a distinct
     * PendingIntent, and FLAG_UPDATE_CURRENT refreshes the extras of an existing one: form 5 gives
     * request code 5 and id=5.
     */
    private fun createPendingIntent(form: Int): PendingIntent {
        val intent = Intent()
        if (form>0){
            intent.putExtra("id",form)
            intent.setClass(ThisAppApplication.getInstance(), ChatRoomActivity::class.java)

        }else{
            intent.setClass(ThisAppApplication.getInstance(), AppMessageMainActivity::class.java)

        }
        // The activity is started from the application context, not an Activity, so it needs its
        // own task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        return PendingIntent.getActivity(ThisAppApplication.getInstance(),form,intent, PendingIntent.FLAG_UPDATE_CURRENT)
    }

    /**
     * A null bitmap falls back to the app icon decoded from resources.
     */
    private fun showNotification(id: Int, title: String, text: String, form: Int, bitmap: Bitmap?=null) {
        ApiConfig(
            ThisAppApplication.getInstance(),
            "channel_1",
            "message"
        ).setOptions(NewsItem()
            .setSound(Settings.System.DEFAULT_NOTIFICATION_URI)
            .setImportance(NotificationManager.IMPORTANCE_HIGH)
            .setFlags(Notification.FLAG_AUTO_CANCEL)
            .setTicker("示例应用")
            .setLargeIcon(
                bitmap ?: BitmapFactory.decodeResource(
                    ThisAppApplication.getInstance().resources,
                    R.drawable.app_icon
                )
            )
            .setColor(Color.WHITE)
            .setContentIntent(createPendingIntent(form))).show(
            id,
            title,
            text,
            R.drawable.app_icon

        )
    }
    private fun showMessage(d: TextMessage) {
        // A uid of zero or less posts under the app name with form 0, so a tap opens the main
        // message screen.
        if (d.uid<=0){
            showNotification(741853,"示例应用",d.message!!,0)
            return
        }
        // The sender is looked up by id equal to d.form, and only the first matching row is used.
        val list: List<UserEntity> = ThisAppApplication.getDatabase().query(DbQuery(UserEntity::class.java).whereEquals("id",d.form))
        if(list.isEmpty()){
            showNotification(741852,"示例应用",d.message!!,d.form)
        }else{
            // With no small face path, the notification is posted at once with the sender's name
            // and the default icon.
            if(StringUtils2.isEmpty(list[0].face_sm)){
                showNotification(741852,list[0].name,d.message!!,d.form)
                return
            }
            // Only a loaded file or onError() posts a notification; onStarted(), onCanceled() and a null
            // file post nothing.
            Sketch.with(ThisAppApplication.getInstance()).download(AppHelper.prependBaseUrl(list[0].face_sm),object: DownloadListener{
                override fun onStarted() {

                }

                override fun onCompleted(result: DownloadResult) {
                    val file = result.getCacheEntry()?.getFile()
                    if (file!=null){
                        val bitmap = BitmapFactory.decodeFile(file?.absolutePath)
                        // The corner radius comes from the space_4 dimension resource.
                        val avatar = com.blankj.utilcode.util.ImageUtils.toRoundCorner(
                            bitmap,
                            ThisAppApplication.getInstance().resources.getDimension(R.dimen.space_4),
                            true
                        )
                        showNotification(
                            741852,
                            list[0].name,
                            d.message!!,
                            d.form,
                            avatar
                        )
                    }
                }

                override fun onCanceled(cause: me.panpf.sketch.request.CancelCause) {

                }

                override fun onError(cause: ErrorCause) {
                    showNotification(741852,list[0].name,d.message!!,d.form)
                }

            }).commit()
        }

    }


    companion object{
        /**
         * The instance is created on first use. Synchronization makes concurrent first calls share
         * one instance.
         */
        private var instance: MessageNotifier? = null

        @Synchronized
        fun  getInstance(): MessageNotifier? {
            if (instance==null){
                instance = MessageNotifier()
            }
            return instance
        }

    }
    /**
     * msg must be a TextMessage, or the cast throws ClassCastException.
     */
    open fun onMessage(msg: BaseMessage){
        showMessage(msg as TextMessage)
    }

}
