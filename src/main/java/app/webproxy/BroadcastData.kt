/*
 * Mutable holder for a nullable text and URL, with a custom string form.
 */
package app.webproxy

data class BroadcastData(
  var text: String?,
  var url:  String?
) {
  override fun toString(): String {
    return "broadcastData(text=${text}, url=${url})"
  }
}
