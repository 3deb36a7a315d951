/*
 * Handles media picked for the editor. Each chosen item's path becomes a Uri in fileUris, and the
 * "isvideo" intent extra decides whether the view model compresses the media or the
 * onOtherMediaSelected hook receives it. Subclasses get this path from BaseEditorActivity and can
 * override only the non-video branch. On first creation an emoji menu fragment is added to the
 * fragments list; after recreation the fragment tagged "0" is restored instead. Clicks on R.id.bq
 * select tab 0.
 */
package com.app.ui.activity.editer

import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.viewbinding.ViewBinding
import com.app.picture.lib.entity.LocalMedia
import com.app.ui.fragment.editor.EditorMenuEmojiFragment
import com.melnefen.wmjx.R
import app.picker.core.MediaTypes

abstract class BaseOtherEditorActivity<T : ViewBinding, E> : BaseEditorActivity<T, NewEditorViewModle, E>() {

    /**
     * The extra is read once, on first use, so later changes to the intent are not seen.
     */
    private val isVideoLazy by lazy { isVideoIntent() }

    override fun onBindingReady() {
        setupKeyboardListener()
        super.onBindingReady()
    }

    private fun isVideoIntent() = intent.getBooleanExtra("isvideo", false)

    override fun onMediaSelected(result: ArrayList<LocalMedia>) {
        // Collect URIs from selected media
        val uris = mutableListOf<Uri>()
        result.stream().forEach { ob -> collectUri(uris, ob) }
        fileUris = uris.toTypedArray()

        // Only the first item's mime type picks the branch, so the list must not be empty. A video
        // picked outside video mode leads to no call at all.
        if (result[0].mimeType == MediaTypes.getVideoType()) {
            if (isVideoMode()) {
                viewModel.compressVideo(result[0].realPath)
            }
        } else {
            if (isVideoMode()) {
                viewModel.compressImages(result)
            } else {
                onOtherMediaSelected(result)
            }
        }
    }

    /**
     * Collect URIs from selected media
     */
    private fun collectUri(uris: MutableList<Uri>, t: LocalMedia) {
        uris.add(Uri.parse(t.mediaPath))
    }

    open fun onOtherMediaSelected(result: ArrayList<LocalMedia>) {

    }

    protected fun isVideoMode(): Boolean = isVideoLazy


    override fun click(v: View) {
        if (v.id == R.id.bq) {
            // lastTab is assigned only after onTabClick returns, and these clicks never reach
            // super.click.
            currentTab = 0
            onTabClick(v)
            lastTab = currentTab
            return
        }

        // Call parent implementation for other clicks
        super.click(v)
    }

    /**
     * Initialize fragments based on saved instance state
     */
    private fun initFragments(savedInstanceState: Bundle?) {
        actionFragmentManager = supportFragmentManager
        if (savedInstanceState != null) {
            currentTab = savedInstanceState.getInt("STATE_FRAGMENT_SHOW", 0)
            // Replace the list with the restored fragment tagged "0"
            fragments.removeAll(fragments)
            // On restore the fragment manager has recreated the fragments, so the existing one
            // tagged "0" is reused instead of adding a new EditorMenuEmojiFragment. If no fragment
            // has that tag, the !! throws.
            fragments.add(actionFragmentManager!!.findFragmentByTag("0")!!)
            // Switch to the proper fragment
            switchFragment()
        } else {
            fragments.add(EditorMenuEmojiFragment())
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initFragments(savedInstanceState)
    }

    override fun createViewModel(): NewEditorViewModle {
        return NewEditorViewModle()
    }
}
