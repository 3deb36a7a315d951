/*
 * Carries the fields of one web-proxy HTTP call; only proxyType can change after construction, and
 * proxyType and needResult default to 0.
 */
package app.webproxy

import java.util.HashMap

data class WebProxyHttpData(
        val url:        String?,
        val type:       String,
        val data:       String,
        val headers:    HashMap<String, String>,
        val success:    String?,
        val error:      String,
        var proxyType:  Int = 0,
        val accept:     String,
        val size:       Int,
        val multiple:   Int,
        val needResult: Int = 0
) {
  /**
   * Prints every field in declaration order, headers in the map's own format.
   */
  override fun toString(): String {
    return "webProxyHttpData(url=$url, type=$type, data=$data, headers=$headers, success=$success, error=$error, proxyType=$proxyType, accept=$accept, size=$size, multiple=$multiple, needResult=$needResult)"
  }
}
