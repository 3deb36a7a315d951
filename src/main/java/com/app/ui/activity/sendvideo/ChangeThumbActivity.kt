/*
 * Lets the user pick a video cover from one of two tabs: frames of the video, or stored pictures.
 * The video fragment is added at start. The picture fragment is only added on its first tab
 * switch. Tab clicks show one fragment, hide the other and slide the indicator. Storage permission
 * is asked at start and on each switch until granted, and a grant refreshes whichever fragment is
 * visible. Confirm is handed to the video fragment. cropVideoCover starts a crop whose result
 * comes back through cropLauncher, is posted on EventBus as a PhotoItem, and then closes the
 * screen.
 */
package com.app.ui.activity.sendvideo

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.LayoutInflater
import android.view.View

import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.Lifecycle

import app.binding.VideoChangeThumbBinding
import app.core.startCrop
import app.util2.AppHelper
import app.util2.PhotoItem

import com.app.ui.base.BaseBindingActivity
import com.app.ui.base.BaseViewModel
import com.app.ui.fragment.video.PictureThumbFragment
import com.app.ui.fragment.video.VideoThumbFragment
import com.gyf.immersionbar.ImmersionBar
import com.hjq.permissions.XXPermissions
import com.hjq.permissions.Permission
import com.melnefen.wmjx.R
import com.yalantis.ucrop.UCrop

import org.greenrobot.eventbus.EventBus

import java.io.File

class ChangeThumbActivity : BaseBindingActivity<VideoChangeThumbBinding, BaseViewModel, String?>(),
    View.OnClickListener {
    /**
     * Lazy, so the intent extras "path" and "ishttp_video" are read on first use, once the
     * activity has its intent.
     */
    private val videoFragment            by lazy {
        VideoThumbFragment.newInstance(
            intent.getStringExtra("path"),
            intent.getBooleanExtra("ishttp_video", false)
        )
    }
    private val pictureFragment             by lazy { PictureThumbFragment() }
    override fun createViewModel(): BaseViewModel = TODO("Not yet implemented")
    override fun onBindingReady() {
        ImmersionBar.with(this).statusBarDarkFont(true).navigationBarColor(R.color.transparent).init()
        binding.txt1.setOnClickListener(this)
        binding.txt2.setOnClickListener(this)
        binding.confirm.setOnClickListener(this)
        super.onBindingReady()
        showVideoFragment()
        // The result of this request arrives in onPermissionResult.
        if (!XXPermissions.isGranted(this, Permission.Group.STORAGE)) {
            requestStoragePermission()
        }

    }

    override fun needsViewModel() = false

    /**
     * On a grant, the visible fragment is told to load again, since it may have opened before it
     * could read storage.
     */
    override fun onPermissionResult(permission: String?, result: Boolean) {
        if (result) {
            if (videoFragment.isVisible) videoFragment.onFirstVisible(true)
            if (pictureFragment.isVisible) pictureFragment.onFirstVisible(true)
        }
        super.onPermissionResult(permission, result)
    }

     fun requestStoragePermission() {
        requestPermissionGroups(Permission.Group.STORAGE)
    }

    /**
     * Mode 1 is the picture tab; any other value is the video tab. With a 1080 screen and 200-wide
     * labels, the gap is (1080 - 400) / 3 = 226, and the indicator slides between 0 and 426.
     */
    private fun switchTab(mode: Int) {
        val label1Width = binding.txt1.width
        val separatorWidth = (AppHelper.getScreenSize()[0] - label1Width * 2) / 3
        // Confirm is hidden on the picture tab because onClick sends it only to the video
        // fragment.
        binding.confirm.visibility = if (mode == 1) View.GONE else View.VISIBLE
        binding.title.text = if (mode == 1) "所有照片" else "截取封面"
        val animation = if (mode == 1) ObjectAnimator.ofFloat(
            binding.leftRight,
            "translationX",
            (0).toFloat(),
            (separatorWidth + label1Width).toFloat()
        ) else ObjectAnimator.ofFloat(
            binding.leftRight,
            "translationX",
            (separatorWidth + label1Width).toFloat(),
            (0).toFloat()
        )
        AnimatorSet().run {
            play(animation)
            duration = 500
            start()
            // This check runs right after the animation starts, so every tab switch asks again
            // while storage is still denied.
            if (!XXPermissions.isGranted(this@ChangeThumbActivity, Permission.Group.STORAGE)) {
                requestStoragePermission()
            }
        }
    }

    private fun showVideoFragment() {
        supportFragmentManager.beginTransaction()
            .add(binding.container.id, videoFragment, "video").show(videoFragment)
            .commit()
    }

    /**
     * Passes 600 and 320 and a fixed output file, video_cover1.jpg under cacheDir, so each crop
     * overwrites the last.
     */
    fun cropVideoCover(path: String) {

        startCrop(
            this@ChangeThumbActivity, cropLauncher, 600,
            320, path, cacheDir.toString() + File.separator + "video_cover1.jpg"
        )
    }

    override fun inflateBinding(inflater: LayoutInflater?) =
        VideoChangeThumbBinding.inflate(inflater!!)

    /**
     * Registered in a property initializer, so it exists before the activity starts, as
     * registerForActivityResult requires.
     */
    private var cropLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        // A cancelled crop or one with no data leaves the screen open. resultUri!! throws if UCrop
        // gives no output.
        if (it.resultCode == RESULT_OK) {
            it.data?.let {
                val resultUri = UCrop.getOutput(it)
                // Subscribers get the cropped path with position 9083; VideoSelectMainActivity's
                // handler acts only on position 1.
                EventBus.getDefault().post(PhotoItem().setData(resultUri!!.path)
                    .setPosition(9083))
                finish()
            }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            binding.txt1.id -> {
                // Returning here keeps a repeat tap on the open tab from replaying the slide
                // animation.
                if (videoFragment.isVisible) {
                    return
                }
                supportFragmentManager.beginTransaction().run {
                    show(videoFragment)
                    hide(pictureFragment)
                    commit()
                }
                switchTab(0)
                if (videoFragment.isAdded) videoFragment.onFirstVisible(true)
            }
            binding.txt2.id -> {
                if (pictureFragment.isVisible) {
                    return
                }
                supportFragmentManager.beginTransaction().run {
                    // First visit adds the fragment; setMaxLifecycle RESUMED lets it reach the
                    // resumed state while shown.
                    if (!pictureFragment.isAdded) {
                        add(binding.container.id, pictureFragment)
                    }
                    setMaxLifecycle(pictureFragment, Lifecycle.State.RESUMED)
                    show(pictureFragment)
                    hide(videoFragment)
                    commit()
                }
                switchTab(1)
                if (pictureFragment.isAdded) pictureFragment.onFirstVisible(true)
            }
            binding.confirm.id -> {
                videoFragment.confirmCover()
            }
        }
    }
}
