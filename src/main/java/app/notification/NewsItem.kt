/*
 * Collects the options that ApiConfig.show copies into a notification, one setter per option. Each
 * setter returns this NewsItem, so calls chain. The fields are internal, so code outside the
 * module sets them only through these setters.
 */
package app.notification

import android.app.NotificationManager
import android.app.PendingIntent
import android.graphics.Bitmap
import android.net.Uri

/**
 * The options of a notification that ApiConfig shows: sound, importance, extra flags, ticker,
 * large icon, colour and the intent a tap starts.
 */
class NewsItem {
    internal var sound: Uri? = null
    /**
     * Used only when show creates the channel on Android O and above.
     */
    internal var importance: Int = NotificationManager.IMPORTANCE_DEFAULT
    /**
     * Added to the built notification's flags, not put in their place.
     */
    internal var flags: Int = 0
    internal var ticker: String? = null
    internal var largeIcon: Bitmap? = null
    internal var color: Int = 0
    internal var contentIntent: PendingIntent? = null

    fun setSound(sound: Uri?): NewsItem = apply { this.sound = sound }

    fun setImportance(importance: Int): NewsItem = apply { this.importance = importance }

    fun setFlags(flags: Int): NewsItem = apply { this.flags = flags }

    fun setTicker(ticker: String?): NewsItem = apply { this.ticker = ticker }

    fun setLargeIcon(largeIcon: Bitmap?): NewsItem = apply { this.largeIcon = largeIcon }

    fun setColor(color: Int): NewsItem = apply { this.color = color }

    fun setContentIntent(contentIntent: PendingIntent?): NewsItem = apply { this.contentIntent = contentIntent }
}
