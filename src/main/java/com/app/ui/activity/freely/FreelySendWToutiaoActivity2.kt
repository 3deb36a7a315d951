/*
 * Places a three-column image grid under the web editor and keeps it in step with the media the
 * user picks. The items list mirrors the grid's tiles: a new selection replaces it and appends a
 * trailing add tile, and removal events drop entries by position. Every such change sets a
 * pending-change flag and re-checks whether the grid should be visible. onBindingReady sizes the
 * editor, runs the base setup, and only then builds the grid, so the lazy adapter is first created
 * after the binding exists.
 */
package com.app.ui.activity.freely

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.GridLayoutManager
import app.bbs.MediaItem
import app.binding.OtherEditorMainBinding
import app.decoration.LayoutManagerSpacingDecoration
import app.ui.adapter2.ImageGridAdapter
import app.util2.AppHelper
import app.util2.PhotoItem
import com.app.picture.lib.entity.LocalMedia
import com.app.ui.activity.editer.BaseOtherEditorActivity
import com.app.ui.view.webview.EditorWebView
import com.melnefen.wmjx.R
import me.jingbin.library.ByRecyclerView

class FreelySendWToutiaoActivity2 : BaseOtherEditorActivity<OtherEditorMainBinding, String>(){
    /**
     * Built on first access, which is in initImageList, so it never touches the binding before
     * onBindingReady.
     */
    private val imageAdapter: ImageGridAdapter by lazy { createAdapter(this) }
    /**
     * Set true on every selection and every removal and never reset in this class.
     */
    private var hasPendingChange = false
    /**
     * Holds the same tiles in the same order as the grid, including the add tile, so a position
     * sent by a removal event indexes straight into it.
     */
    private val items: ArrayList<MediaItem> = ArrayList<MediaItem>()
    /**
     * Because this is Int.MAX_VALUE, the size check in onOtherMediaSelected passes for any
     * non-empty selection, so the add tile is then always appended.
     */
    private val maxCount: Int = Int.MAX_VALUE
    /**
     * Called once at setup while items is still empty, so the grid starts with only the add tile,
     * which has an empty image source.
     */
    private fun addAddButton() {
        val item: MediaItem = MediaItem()
        item.setAddButton(true)
        item.setSource_image("")
        items.add(item)
        imageAdapter.addData(items)
    }
    private fun initImageList() {
        binding.imgList.addItemDecoration(
            LayoutManagerSpacingDecoration(resources.getDimensionPixelOffset(R.dimen.space_6), 0, false, 1)
        )
        binding.imgList.setLayoutManager(GridLayoutManager(this, 3))
        binding.imgList.setAdapter(imageAdapter)
        addAddButton()
    }
    private fun createAdapter(activity: FreelySendWToutiaoActivity2): ImageGridAdapter {
        // The same limit as maxCount.
        return ImageGridAdapter(R.layout.freely_send_wtoutial_select_img_item_layout, activity, Int.MAX_VALUE)
    }
    private fun updateVisibility() {
        binding.imgList.setVisibility(if (imageAdapter.getItemCount() > 0) View.VISIBLE else View.GONE)
    }
    override fun getEditorUrl(): String {
        return "https://editor.example/ckeditor/?os=android&title=false"

    }

    override fun onBindingReady() {
        binding.fontImage.setVisibility(View.GONE)
        binding.lineImage.setVisibility(View.GONE)
        // Sets the editor to 40% of the second value from getScreenSize, e.g. 2000 gives 800. This
        // runs before the base setup so that setup sees the new height.
        binding.editor.getLayoutParams().height = (AppHelper.getScreenSize().get(1)*0.4).toInt()
        super.onBindingReady()
        initImageList()
    }

    override fun click(view: View) {
        // In video mode the image button does nothing here and is passed to the base click.
        if (R.id.install_img == view.id && !isVideoMode()) {
            openPicker()
            return
        }
        super.click(view)
    }

    @android.webkit.JavascriptInterface
    override fun inputCall(input: Boolean) {
        super.inputCall(input)
    }

    /**
     * Replaces the current set rather than adding to it. For example, picking 3 images gives 3
     * image tiles plus the add tile, 4 items in all. An empty result leaves no tiles, and
     * updateVisibility then hides the grid.
     */
    override fun onOtherMediaSelected(result: ArrayList<LocalMedia>) {
        selectedMedia.clear()
        items.clear()
        selectedMedia.addAll(result)
        val size: Int = result.size
        var i2 = 0
        while (i2 < size) {
            val item: MediaItem = MediaItem()
            item.setSource_image(selectedMedia.get(i2).getPath())
            items.add(item)
            i2++
        }
        if (size < maxCount && size != 0) {
            val addButtonItem: MediaItem = MediaItem()
            addButtonItem.setAddButton(true)
            addButtonItem.setSource_image("")
            items.add(addButtonItem)
        }
        hasPendingChange = true
        // The grid gets a copy: on a delete it removes the tile from its own list, and 9014 then
        // removes it from items.
        imageAdapter.setNewData(ArrayList(items))
        updateVisibility()


    }

    @org.greenrobot.eventbus.Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    override fun onEventMainThread(photoItem: PhotoItem) {
        // 9014: remove the image at the position carried by the event
        if (photoItem.position == 9014) {
            // Removes only from items, by the index carried as the event data; visibility is
            // re-checked so the grid hides once the adapter reaches zero items.
            items.removeAt(photoItem.getData() as Int)
            hasPendingChange = true
            updateVisibility()
        }
        // Every event, including removals, is still passed on to the base handler.
        super.onEventMainThread(photoItem)
    }
    override fun createToolbarList(): ByRecyclerView {
        return binding.circleSendRoot
    }

    override fun createActionContainer(): FrameLayout {
        return binding.flAction
    }

    override fun createWebView(): EditorWebView {
        return binding.editor
    }

    override fun inflateBinding(layoutInflater: LayoutInflater?): OtherEditorMainBinding {
        return OtherEditorMainBinding.inflate(layoutInflater!!)
    }



}
