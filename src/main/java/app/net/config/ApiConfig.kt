package app.net.config

import com.melnefen.wmjx.R

/**
 * Resources of the HTTP layer: no_error_message is shown when a failed response carries no message.
 */
object ApiConfig {
    val no_error_message = R.string.no_error_message
}
