/*
 * Opens the media picker and a crop screen, and hands each accepted result to onMediaSelected.
 * openPicker builds the picker from singleSelect, maxSelectNum and selectedMedia, so the setters
 * must run before it; the picker's result comes back through pickLauncher. Cropping starts in one
 * of two ways. startCrop returns its output through cropLauncher, while the picker's edit
 * interceptor returns its result to the picker fragment. Permission checks inside the picker use
 * XXPermissions, and a granted permission reported to onPermissionResult opens the picker again.
 */
package com.app.ui.activity.editer

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import com.app.picture.lib.entity.LocalMedia
import com.app.ui.base.BaseBindingActivity
import com.app.ui.base.BaseViewModel
import com.hjq.permissions.XXPermissions
import app.picture.crop.EditorIntentBuilder
import app.util2.GlideImageLoader
import app.util2.ToastHelper
import app.picture.callback.MediaPreviewListener
import app.picture.callback.PermissionRequester
import app.picture.callback.PermissionResultListener
import app.picker.core.MediaTypes
import app.picker.config.MediaType2
import h3.MediaPicker
import app.core.buildPictureStyle
import app.time.TimeFormatter
import java.io.File

abstract class BaseSelectPictureActivity<T : ViewBinding, S : BaseViewModel, E> : BaseBindingActivity<T,S, E>() {

    private var singleSelect = false

    private var maxSelectNum = 9

    @JvmField protected var selectedMedia = arrayListOf<LocalMedia>()

    /**
     * Both launchers are registered as property initializers, during construction, because
     * registration must happen before the activity is started.
     */
    private val pickLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            onPickResult(result)
        }

    private val cropLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            onCropResult(result)
        }

    protected open fun onMediaSelected(result: ArrayList<LocalMedia>) {}

    /**
     * A path that MediaTypes.isContentUri accepts is parsed as a Uri; any other path is wrapped as
     * a file Uri. The output is a new timestamped CROP_ .jpeg in the external cache, and its path
     * comes back in onCropResult.
     */
    fun startCrop(currentEditPath: String) {
        val uCrop = EditorIntentBuilder.create(
            // 需要裁剪的图片Uri
            if (MediaTypes.isContentUri(currentEditPath)) Uri.parse(currentEditPath) else Uri.fromFile(
                File(
                    currentEditPath
                )
            ),
            // 裁剪后图片的Uri（输出地址）
            Uri.fromFile(File(externalCacheDir, TimeFormatter.createFileName("CROP_") + ".jpeg"))
        )
        cropLauncher.launch(uCrop.buildIntent(this))
    }

    private fun createCropCallback(): MediaPreviewListener {
        // Runs when the user edits an item inside the picker. It builds the same source and cache
        // output Uris as startCrop, but starts the crop for the picker fragment with the given
        // requestCode, so the result does not pass through cropLauncher. media and fragment are
        // assumed non-null.
        return MediaPreviewListener { fragment: Fragment?, media: LocalMedia?, requestCode: Int ->
            val path = media!!.mediaPath
            // 需要裁剪的图片Uri
            val src: Uri = if (MediaTypes.isContentUri(path)) Uri.parse(path) else Uri.fromFile(
                File(
                    path
                )
            )
            // 裁剪后图片的Uri（输出地址）
            val destUri =
                Uri.fromFile(File(externalCacheDir, TimeFormatter.createFileName("CROP_") + ".jpeg"))
            EditorIntentBuilder.create(src, destUri)
                .startForResult(this@BaseSelectPictureActivity, fragment!!, requestCode)
        }
    }


    private fun onPickResult(result: ActivityResult) {
        // A cancelled pick is ignored; on success the picker's result list is forwarded unchanged.
        if (result.resultCode == Activity.RESULT_OK) {
            onMediaSelected(MediaPicker.obtainResult(result.data)!!)
        }
    }

    private fun onCropResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            // The cropped file Uri is read from the "output" extra. Both realPath and path get its
            // file path, and the item is passed on as a one-element list.
            val resultUri = result.data?.getParcelableExtra<Uri>("output")
            if (resultUri != null) {
                val localMedia = LocalMedia().apply {
                    this@apply.realPath = resultUri.path
                    this@apply.path = resultUri.path
                }
                onMediaSelected(arrayListOf(localMedia))
            }
        }
    }

    override fun onPermissionResult(
        permission: String?,
        result: Boolean
    ) {
        super.onPermissionResult(permission, result)
        // A granted permission opens the picker again; a denied one only shows the permission
        // string in a toast.
        if (result) {
            openPicker()
        } else {
            ToastHelper.getInstance().show(permission)
        }
    }

     /**
      * Single-select uses choose mode 1 instead of MediaType2.ofAll(). Images allow 1 to
      * maxSelectNum (default 9), videos exactly one. selectedData pre-marks the current selection,
      * and the camera entry is hidden.
      */
     fun openPicker() {
        // The picker checks permissions with XXPermissions against the host activity and sends
        // requests through requestPermissionsWithCallback. Edits go to createCropCallback and the
        // final selection goes to pickLauncher.
        MediaPicker
            .create(this)
            .openGallery(if (!singleSelect) MediaType2.ofAll() else 1)
            .setSelectorUIStyle(buildPictureStyle(this))
            .setMaxSelectNum(maxSelectNum)
            .setMinSelectNum(1)
            .setMaxVideoSelectNum(1)
            .setMinVideoSelectNum(1)
            .isPreviewImage(true)
            .setSelectedData(selectedMedia)
            .isDisplayCamera(false)
            .isPreviewVideo(true)
            .isPreviewAudio(true)
            .isGif(true)
            .isWebp(true)
            .isMultiSelect(!singleSelect)
            .isBmp(true)
            .isFastSlidingSelect(true)
            .setImageEngine(GlideImageLoader.getInstance())
            .setPermissionsInterceptListener(
                object : PermissionRequester {
                    override fun onRequestPermissions(
                        fragment: Fragment,
                        permissions: Array<out String>,
                        listener: PermissionResultListener
                    ) {
                        requestPermissionsWithCallback(fragment.requireActivity(), listener, *permissions)
                    }

                    override fun hasPermissions(fragment: Fragment, permissionArray: Array<String>): Boolean {
                        return XXPermissions.isGranted(fragment.requireActivity(), *permissionArray)
                    }
                }
            )
            .setEditMediaInterceptListener(createCropCallback())
            .forResult(pickLauncher)
    }

    fun getMaxSelectNum(): Int {
        return maxSelectNum
    }

    fun setMaxSelectNum(value: Int) {
        maxSelectNum = value
    }

    fun getSelectedMedia(): ArrayList<LocalMedia> {
        return selectedMedia
    }

    /**
     * Replaces the list reference, and the next openPicker call pre-marks these items.
     */
    fun setSelectedMedia(value: ArrayList<LocalMedia>) {
        selectedMedia = value
    }

    /**
     * Changes both the choose mode and isMultiSelect from the next openPicker call on.
     */
    fun setSingleSelect(value: Boolean) {
        singleSelect = value
    }


}
