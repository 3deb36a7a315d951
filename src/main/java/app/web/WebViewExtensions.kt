package app.web

import com.just.agentweb.d_2

fun d_2.loadHtml(html: String) {
    // The asset base URL lets relative paths in the HTML resolve to bundled app assets.
    p().loadDataWithBaseURL(
        "file:///android_asset/", html, "text/html", "UTF-8", null
    )
}
