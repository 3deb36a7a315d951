/*
 * Shows one newspaper page image with tappable article regions. When the page becomes visible, a
 * background thread turns each section's corner points into closed Paths while Fresco loads the
 * image. The skeleton shown in initView is hidden once the image is set or fails. PaperView sends
 * tap points through the main-thread handler, which tests them against each section's Path,
 * highlights a hit and opens the details screen at most once per second. initView must run before
 * onVisible so that news and the handler are in place.
 */
package com.melnefen.paper

import android.content.Intent
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Region
import android.graphics.drawable.Animatable
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import androidx.fragment.app.Fragment
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.ScreenUtils
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.controller.BaseControllerListener
import com.facebook.imagepipeline.image.ImageInfo
import com.melnefen.paper.entity.NewsB
import com.melnefen.paper.entity.Po
import app.paper.binding.PaperFragmentBinding
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.concurrent.thread

class PaperFragment : BaseFragment<PaperFragmentBinding>() {

    companion object {
        fun newInstance(url: String, data: NewsB, position: Int, title: String?): Fragment {
            return PaperFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("DATA", data)
                    putString("URL", url)
                    putString("TITLE", title)
                    putInt("POSITION", position)
                }
            }
        }
    }

    /**
     * Falls back to 0 when arguments are missing.
     */
    val position: Int get() = arguments?.getInt("POSITION") ?: 0

    private var news: NewsB? = null
    private var imageUrl: String? = null
    private var title: String? = null
    /**
     * Time of the last detail launch in ms; hits within 1000 ms of it only highlight.
     */
    private var clickTime = 0L

    private val skeletonLazy = lazy { createSkeleton() }
    private val skeleton: SkeletonHelper get() = skeletonLazy.value
    // Filled by buildSections on a background thread while a tap reads it on the main thread.
    private val sections = CopyOnWriteArrayList<PathSection>()
    private val bounds = RectF()

    // Callback interfaces
    private val imageListener = object : BaseControllerListener<ImageInfo>() {
        // A failed load also hides the skeleton so the placeholder does not stay up.
        override fun onFailure(id: String?, throwable: Throwable?) {
            super.onFailure(id, throwable)
            onImageDone()
        }

        override fun onFinalImageSet(id: String?, imageInfo: ImageInfo?, animatable: Animatable?) {
            super.onFinalImageSet(id, imageInfo, animatable)
            // The skeleton is hidden and the view resized only when image info is present.
            imageInfo?.let {
                onImageDone()
                updateImageSize(it)
            }
        }
    }

    private val handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // PaperView sends these messages with what 0 and a PaperPoint as obj.
            val point = msg.obj as PaperPoint
            // Every section is tested, so overlapping hits are each highlighted; after the first
            // launch, later hits in the same message fail the 1000 ms check.
            sections.forEach { section ->
                bounds.setEmpty()
                section.path.computeBounds(bounds, true)
                
                // The clip region is the path's own bounds truncated to ints, so the Region covers
                // the path's filled area in whole pixels.
                val region = Region()
                region.setPath(
                    section.path,
                    Region(bounds.left.toInt(), bounds.top.toInt(),
                        bounds.right.toInt(), bounds.bottom.toInt())
                )

                if (region.contains(point.x.toInt(), point.y.toInt())) {
                    binding.paperView.setClickPath(section.path)
                    val current = TimeUtils.getNowMills()
                    if (current - clickTime > 1000) {
                        clickTime = current
                        val intent = Intent().apply {
                            // The section must have base with contentid and paper_id, or !! throws
                            // a NullPointerException.
                            putExtra("contentId", section.section.base?.contentid!!)
                            putExtra("paperId", section.section.base?.paper_id!!)
                            putExtra("news_img", news?.news_img)
                            putExtra("title", title)
                            putExtra("position", position)
                            setClassName(requireActivity(), "com.app.ui.activity.paper.PaperDetailsActivity")
                        }
                        startActivity(intent)
                    }
                }
            }
        }
    }

    override fun initData() {
    }

    /**
     * The skeleton goes up before the arguments are read. Passing the handler to paperView links
     * taps to the section lookup.
     */
    override fun initView() {
        showSkeleton()
        arguments?.let {
            news = it.getParcelable("DATA")
            imageUrl = it.getString("URL")
            title = it.getString("TITLE")
        }
        binding.paperView.setHandler(handler)
    }

    override fun onVisible() {
        super.onVisible()
        // Build the clickable regions off the main thread
        thread {
            // Runs at the same time as the image load, so a tap made before it ends only sees the
            // sections added so far.
            buildSections()
        }
        // news and its news_img must both be non-null here.
        loadImage(news!!.news_img!!)
    }

    private fun buildSections() {
        val news = this.news ?: return
        news.section?.forEach { section ->
            val path = Path()
            // Two points are opposite corners of a rectangle; expand them to all four corners
            if (section.pos?.size == 2) {
                // For pos (10,20) and (110,80), the list becomes (10,20), (110,20), (110,80),
                // (10,80), which goes round the rectangle. The new list replaces section.pos on
                // the shared NewsB.
                val p1 = section.pos!![0]
                val p2 = section.pos!![1]
                section.pos = listOf(
                    p1,
                    Po(p2.x, p1.y),
                    p2,
                    Po(p1.x, p2.y)
                )
            }
            // Any other count is used in order as polygon vertices; a null or empty list leaves an
            // empty path.
            section.pos?.forEachIndexed { index, point ->
                val x = point.x!!.toFloat()
                val y = point.y!!.toFloat()
                if (index == 0) path.moveTo(x, y) else path.lineTo(x, y)
            }
            // Joins the last vertex back to the first, which closes the shape for the Region test.
            path.close()
            sections.add(PathSection(path, section))
        }
    }

    private fun updateImageSize(imageInfo: ImageInfo) {
        val layoutParams = binding.paperView.layoutParams
        // Available width is the screen width less 10 dp.
        val screenWidth = ScreenUtils.getScreenWidth() - SizeUtils.dp2px(10f)
        if (news?.width != null) {
            // With 1000 px available and a 2000x3000 image, the ratio is 0.5 and the height is
            // 1500 px. The height is set only when news.width is non-null, and its value is not
            // used.
            val ratio = screenWidth.toFloat() / imageInfo.width
            layoutParams.height = (imageInfo.height * ratio).toInt()
        }
        binding.paperView.layoutParams = layoutParams
    }

    private fun loadImage(url: String) {
        // An empty URL loads nothing, so the skeleton stays visible.
        if (url.isEmpty()) return
        
        // setOldController lets Fresco reuse the view's previous controller.
        val controller = Fresco.newDraweeControllerBuilder()
            .setUri(Uri.parse(url))
            .setCallerContext(this)
            .setControllerListener(imageListener)
            .setOldController(binding.paperView.controller)
            .build()
        binding.paperView.controller = controller
    }

    // Skeleton related methods
    private fun showSkeleton() {
        skeleton.show(binding.container, lifecycle, LayoutIds.view_pager_skeleton)
    }

    private fun onImageDone() {
        hideSkeleton()
    }

    private fun createSkeleton(): SkeletonHelper {
        return SkeletonHelper()
    }

    private fun hideSkeleton() {
        skeleton.hide()
    }
}
