package com.melnefen.paper

import android.view.View

// Stored as a view tag under a fixed key
var <T : View> T.lastClickTime: Long
    get() = (getTag(1766613352) as? Long) ?: 0
    set(value) {
        // The getter returns 0 until this is set, or if a non-Long is stored under the key.
        setTag(1766613352, value)
    }
