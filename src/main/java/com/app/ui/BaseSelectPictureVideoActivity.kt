/*
 * Base activity that opens a media picker for pictures or videos and hands the chosen items to
 * subclasses through onMediaSelected. Subclasses set multi-selection and the limit before calling
 * openPictureSelector or openVideoSelector; both build a MediaPicker request from those fields and
 * deliver its result through pickLauncher. The picker's permission checks are routed back through
 * this activity, and its edit action opens an editor via cropMedia. A permission result that is
 * granted reopens the picture selector.
 */
package com.app.ui

import android.net.Uri
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import app.core.buildPictureStyle
import app.picture.callback.PermissionRequester
import app.picture.callback.PermissionResultListener
import app.picture.crop.EditorIntentBuilder
import app.util2.GlideImageLoader
import app.util2.ToastHelper
import com.app.picture.lib.entity.LocalMedia
import com.app.ui.activity.BasektActivity
import com.hjq.permissions.XXPermissions
import app.picker.config.MediaType2
import app.picker.core.MediaTypes
import h3.MediaPicker
import app.time.TimeFormatter
import java.io.File

abstract class BaseSelectPictureVideoActivity<T> : BasektActivity<T>() {
    /**
     * Launchers are registered as property initialisers so registration happens while the activity
     * is being created, before it is started, as the activity result API requires; a non-OK
     * result, such as the user backing out, never reaches onMediaSelected.
     */
    private val pickLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == RESULT_OK) {
            onMediaSelected(MediaPicker.obtainResult(result.data))
        }
    }
    private val cropLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == RESULT_OK) {
            val data = result.data
            val resultUri = data?.getParcelableExtra<Uri>("output")
            if (resultUri != null) {
                val media = LocalMedia()
                media.cutPath = resultUri.path
                media.path = resultUri.path
                onMediaSelected(arrayListOf(media))
            }
        }
    }

    private var multiSelect = false
    private var selectedMedia = arrayListOf<LocalMedia>()
    /**
     * Upper bound passed to setMaxSelectNum; stays 9 unless a subclass calls setMaxSelectCount
     * before opening a selector.
     */
    private var maxSelectCount = 9

    // 是否多图选择
    protected fun isMultiSelect():Boolean{
        return multiSelect
    }
    /**
     * No-op hook; subclasses override it to receive the picked media list.
     */
    protected open fun onMediaSelected(result: ArrayList<LocalMedia>) {}

    protected fun setMultiSelect(multiSelect: Boolean) {
        this.multiSelect = multiSelect
    }
    protected fun setMaxSelectCount(count: Int) {
        this.maxSelectCount = count
    }
    fun openPictureSelector() {
        // Mode 2 is used when multiSelect is on, otherwise the picker type's default; at least one
        // item must be chosen, with at most maxSelectCount images and one video.
        MediaPicker.create(this)
            .setSelectionMode(if (multiSelect) 2 else MediaType2.getDefaultType())
            .setSelectorUIStyle(buildPictureStyle(this))
            .setMaxSelectNum(maxSelectCount)
            .setMinSelectNum(1)
            .setMaxVideoSelectNum(1)
            .setMinVideoSelectNum(1)
            .isPreviewImage(true)
            .setSelectedData(selectedMedia)
            .isEnableCrop(false)
            .isCompress(true)
            .isDisplayCamera(true)
            .isPreviewVideo(true)
            .isDisplayCamera(true)
            .isMultiSelect(multiSelect)
            .isPreviewFullScreenMode(true)
            .isRotateImage(true)
            .setImageEngine(GlideImageLoader.getInstance())
            .setPermissionsInterceptListener(object : PermissionRequester {
                override fun onRequestPermissions(
                    fragment: Fragment,
                    permissions: Array<String>,
                    resultListener: PermissionResultListener
                ) {
                    // Delegates to the activity's own permission flow using the fragment's host
                    // activity; requireActivity throws if the picker fragment is no longer
                    // attached.
                    requestPermissionsWithCallback(fragment.requireActivity(), resultListener, *permissions)
                }

                override fun hasPermissions(
                    fragment: Fragment,
                    permissionArray: Array<String>
                ): Boolean {
                    return XXPermissions.isGranted(fragment.requireActivity(), permissionArray)
                }
            })
            .setEditMediaInterceptListener(this::cropMedia)
            .forResult(pickLauncher)
    }

    fun openVideoSelector() {
        // Same request as openPictureSelector except that single selection uses the fixed mode 1
        // instead of the default type.
        MediaPicker.create(this)
            .setSelectionMode(if (multiSelect) 2 else 1)
            .setSelectorUIStyle(buildPictureStyle(this))
            .setMaxSelectNum(maxSelectCount)
            .setMinSelectNum(1)
            .setMaxVideoSelectNum(1)
            .setMinVideoSelectNum(1)
            .isPreviewImage(true)
            .setSelectedData(selectedMedia)
            .isEnableCrop(false)
            .isCompress(true)
            .isDisplayCamera(true)
            .isPreviewVideo(true)
            .isDisplayCamera(true)
            .isMultiSelect(multiSelect)
            .isPreviewFullScreenMode(true)
            .setEditMediaInterceptListener { _, _, _ -> }
            .isRotateImage(true)
            .setImageEngine(GlideImageLoader.getInstance())
            .setPermissionsInterceptListener(object : PermissionRequester {
                override fun onRequestPermissions(
                    fragment: Fragment,
                    permissions: Array<String>,
                    resultListener: PermissionResultListener
                ) {
                    requestPermissionsWithCallback(fragment.requireActivity(), resultListener, *permissions)
                }

                override fun hasPermissions(
                    fragment: Fragment,
                    permissionArray: Array<String>
                ): Boolean {
                    return XXPermissions.isGranted(fragment.requireActivity(), permissionArray)
                }
            })
            .setEditMediaInterceptListener(this::cropMedia)
            .forResult(pickLauncher)
    }

    /**
     * Content URIs are parsed as they are and plain paths are wrapped as file URIs, so the editor
     * gets a Uri either way; position is passed on unchanged to startForResult.
     */
    private fun cropMedia(fragment: Fragment, media: LocalMedia, position: Int) {
        val sourcePath = media.path
        val sourceUri = if (MediaTypes.isContentUri(sourcePath)) {
            Uri.parse(sourcePath)
        } else {
            Uri.fromFile(File(sourcePath))
        }
        // Each crop gets a new name from TimeFormatter.createFileName with the CROP_ prefix and a
        // .jpeg suffix, placed in the external cache directory.
        val outputDir = File(externalCacheDir, TimeFormatter.createFileName("CROP_") + ".jpeg")
        val destinationUri = Uri.fromFile(outputDir)
        EditorIntentBuilder.create(sourceUri, destinationUri)
            .startForResult(this, fragment, position)
    }

    override fun onPermissionResult(permission: String?, granted: Boolean) {
        super.onPermissionResult(permission, granted)
        // A grant reopens the picture selector; a denial shows the denied permission string as a
        // toast.
        if (granted) {
            openPictureSelector()
        } else {
            ToastHelper.getInstance().show(permission)
        }
    }



}
