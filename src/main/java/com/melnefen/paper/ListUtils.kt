/*
 * Builds arrays of 17 progress icon resource names per style, each built lazily on first use;
 * getProgressIcons returns the default set.
 */
package com.melnefen.paper

/**
 * Built once on the first read of value, then the same array is returned every time.
 */
private val progressIcons = lazy { buildDefaultNames() }
private val anfuIcons = lazy { buildAnfuNames() }
private val yushanIcon = lazy { buildYushanNames() }
private val jingganIcon = lazy { buildJinganNames() }
private val guixiIcon = lazy { buildGuixiNames() }
private val ganxianrongmeiIcon = lazy { buildGanxianrongmeiNames() }
private val progressIcon_ht = lazy { buildNightNames() }
fun isNotNull(collect: Any?): Boolean {
    return collect != null
}

private fun buildDefaultNames(): Array<String> {
    // Indices run 0 to 16, so names go from ic_progress1 to ic_progress17.
    return Array(17) { "ic_progress${it + 1}" }
}
private fun buildAnfuNames(): Array<String> {
    return Array(17) { "ic_progress_anfu${it + 1}" }
}
private fun buildYushanNames(): Array<String> {
    return Array(17) { "ic_progress_yushan${it + 1}" }
}
private fun buildJinganNames(): Array<String> {
    return Array(17) { "ic_progress_jingan${it + 1}" }
}
private fun buildGuixiNames(): Array<String> {
    return Array(17) { "ic_progress_guixi${it + 1}" }
}
private fun buildGanxianrongmeiNames(): Array<String> {
    return Array(17) { "ic_progress_ganxianrongmei${it + 1}" }
}
private fun buildNightNames(): Array<String> {
    return Array(17) { "ic_progress${it + 1}_night" }
}

/**
 * Returns the cached array itself, so a caller changing an entry changes it for later callers too.
 */
fun getProgressIcons(): Array<String> {
    return progressIcons.value
}
