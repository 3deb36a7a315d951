/*
 * Posts or replaces notifications on one channel, taking everything except id, title, text and
 * small icon from a NewsItem. setOptions swaps in a new options object and returns this for
 * chaining. show reads the options on each call, so options set later apply from the next show on.
 */
package app.notification

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationCompat

/**
 * Posts notifications on one channel (created on first show) with the options that setOptions
 * gives.
 */
class ApiConfig(private val context: Context, private val channelId: String, private val channelName: String) {

    /**
     * Until setOptions is called: default importance, no sound, no extra flags, colour 0.
     */
    private var options = NewsItem()

    fun setOptions(options: NewsItem): ApiConfig {
        this.options = options
        return this
    }

    /** Shows, or replaces, notification id with this title, text and small icon. */
    fun show(id: Int, title: String?, text: String?, smallIcon: Int) {
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Channels exist only from Android O on; creating the channel again with the same id keeps
        // its first importance and sound.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(channelId, channelName, options.importance)
            options.sound?.let { channel.setSound(it, null) }
            manager.createNotificationChannel(channel)
        }
        val builder = NotificationCompat.Builder(context, channelId)
            .setSmallIcon(smallIcon)
            .setContentTitle(title)
            .setContentText(text)
            .setTicker(options.ticker)
            .setLargeIcon(options.largeIcon)
            .setColor(options.color)
            .setContentIntent(options.contentIntent)
            .setAutoCancel(true)
        // Also set on the builder, which is where devices before O take the sound from.
        options.sound?.let { builder.setSound(it) }
        val notification = builder.build()
        // OR-ing keeps the flags the builder set, such as auto-cancel, and adds the extra ones;
        // with flags 0 nothing changes.
        notification.flags = notification.flags or options.flags
        // The same id replaces an earlier notification rather than adding a second one.
        manager.notify(id, notification)
    }
}
