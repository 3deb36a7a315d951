/*
 * Adds a JSON envelope check on top of the default conversion. When DEFAULT throws
 * ConvertException, the response is routed by HTTP status. A 2xx body is read as text and its code
 * field is compared with the success value. A mismatch throws ResponseException with the server
 * message; a match hands the text to the subclass's parseData. A 4xx, 5xx or any other status
 * becomes a typed exception instead.
 */
package app.net.convert

import app.net.config.ApiConfig
import app.net.config.HttpConfig
import com.drake.net.exception.ConvertException
import com.drake.net.exception.RequestParamsException
import com.drake.net.exception.ResponseException
import com.drake.net.exception.ServerResponseException
import okhttp3.Response
import org.json.JSONException
import org.json.JSONObject
import java.lang.reflect.Type

abstract class ResponseConverter(
    private val success: String = "0",
    private val code: String = "code",
    private val message: String = "msg"
) : NetConverter {
    override fun <R> convert(succeed: Type, response: Response): R? {
        return try {
            NetConverter.DEFAULT.convert(succeed, response)
        } catch (e: ConvertException) {
            // Fall back to parsing the body ourselves when the default conversion fails
            if (response.code in 200..299) {
                // A response body can be read only once, so this single string feeds both the JSON
                // check and parseData.
                val text = response.body?.string() ?: return null
                try {
                    val json = JSONObject(text)
                    // A body that is not a JSON object, such as "[1,2]", or one with no code key
                    // throws JSONException, which passes the raw text straight to parseData.
                    val code = json.getString(this.code)
                    if (code != success) {
                        val message = json.optString(
                            this.message,
                            HttpConfig.context.getString(ApiConfig.no_error_message)
                        )
                        throw ResponseException(response, message, data = code)
                    } else {
                        text.parseData(succeed)
                    }
                } catch (e: JSONException) {
                    text.parseData(succeed)
                }
            } else if (response.code in 400..499) {
                throw RequestParamsException(response, "${response.code}")
            } else if (response.code >= 500) {
                throw ServerResponseException(response, "${response.code}")
            } else {
                throw ConvertException(response, "Http status code not within range")
            }
        }
    }

    abstract fun <R> String.parseData(succeed: Type): R?
}
