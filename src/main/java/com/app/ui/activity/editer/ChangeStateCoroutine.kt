/*
 * Routes an enabled flag to the editor's toolbar icons, font button or style fragment, choosing
 * the target by substrings of the state string.
 */
package com.app.ui.activity.editer

import com.app.ui.fragment.editor.EditorMenuStyleFragment

class ChangeStateCoroutine(
    private val state: String,
    private val activity: NewEditorMainActivity,
    private val enabled: Boolean
) {

    fun changeState() {
        // The first match wins, so a state containing both "all" and "font" updates only the
        // toolbar.
        when {
            state.contains("all") -> {
                activity.updateToolbarIcons(enabled)
            }

            state.contains("font") -> {
                activity.updateFontButton(enabled)
            }

            else -> {
                val it = activity.fragments[1]
                // Other states are ignored when fragment 1 is not a style fragment.
                if (it is EditorMenuStyleFragment) {
                    it.updateStyleEnabled(state, enabled)
                }
            }
        }
    }
}
