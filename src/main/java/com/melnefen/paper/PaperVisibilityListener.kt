/*
 * Callbacks for page showing, hiding, refreshing and readiness checks.
 */
package com.melnefen.paper

interface PaperVisibilityListener {

    fun onPageHidden()

    fun onVisible()

    fun isPageReady(): Boolean

    fun onPageShown()

    fun onPageRefresh()
}
