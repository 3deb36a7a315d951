/*
 * Mutable status code, header map and body text, printed by a custom toString.
 */
package app.webproxy

import java.util.HashMap

data class WebProxyResponse(
        var status: Int,
        var headers: HashMap<String, String>,
        var data: String
) {
  override fun toString(): String {
    return "webProxyRespone(status=$status, headers=$headers, data=$data)"
  }
}
