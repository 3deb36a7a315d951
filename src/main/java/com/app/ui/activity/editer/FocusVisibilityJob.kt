package com.app.ui.activity.editer

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Runs when the editor page reports where the input focus went: in the title field the format
 * tools do not apply, so the toolbar icons are disabled there and enabled again in the body.
 */
class FocusVisibilityJob(
    private val activity: NewEditorMainActivity,
    private val focus: String?
) {
    suspend fun updateVisibility() {
        val inTitle = focus?.contains("title") == true
        withContext(Dispatchers.Main) {
            activity.updateToolbarIcons(!inTitle)
        }
    }
}
