/*
 * Loads an HTML string into an AgentWeb page with the app's asset folder as base URL, so relative
 * paths resolve to bundled assets.
 */
package app.web

import com.just.agentweb.AgentWeb

fun AgentWeb.loadHtml(html: String) {
    urlLoader.loadDataWithBaseURL(

        "file:///android_asset/", html, "text/html", "UTF-8", null
    )
}
