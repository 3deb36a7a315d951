/*
 * A load-more footer for SmartRefreshLayout. It builds a centred column of arrow image, progress
 * bar and title text in code, sizes the column from the ClassicsHeader styleable attributes, and
 * fixes default vertical padding. The layout then drives it: onInitialized keeps the kernel,
 * onMoving passes offsets to listeners, and onStateChanged switches which views show and what the
 * title says. onStartAnimator shows the progress bar, and onFinish hides the views and returns the
 * finish delay. While the no-more-data or no-loading flag is set, state changes and finishing are
 * ignored, so the no-more-data text stays on screen.
 */
package com.torvitix.base.smartrefresh

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import com.torvitix.base.R
import com.scwang.smart.refresh.layout.api.RefreshFooter
import com.scwang.smart.refresh.layout.api.RefreshKernel
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.scwang.smart.refresh.layout.constant.SpinnerStyle
import com.scwang.smart.refresh.layout.simple.SimpleComponent
import com.scwang.smart.refresh.layout.util.SmartUtil

@SuppressLint("RestrictedApi")
class PaperClassicsFooter @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : SimpleComponent(context, attrs, defStyleAttr), RefreshFooter {

    /**
     * Set once in initViews and not replaced later, so the other methods dereference them with !!.
     */
    private var mTitleView: TextView? = null
    private var mArrowView: ImageView? = null
    private var mProgressView: ProgressBar? = null
    private var mLoadingAnimator: Animatable? = null

    /**
     * Handed over in onInitialized; null until the layout calls it.
     */
    private var mRefreshKernel: RefreshKernel? = null
    /**
     * Returned from onFinish as the delay before the footer closes; stays 0 unless
     * srlFinishDuration is given.
     */
    private var mFinishDuration = 0

    private var mFooterHeight = 0
    /**
     * When true, onStateChanged, onStartAnimator and onFinish skip their work, just as they do for
     * no-more-data.
     */
    private var mNoLoading = false
    /**
     * Each listener gets the offset from every onMoving call; null means there are no listeners.
     */
    private var mOffsetListeners: ArrayList<OffsetListener>? = null

    @DrawableRes
    private var mArrowImageRes = 0
    @DrawableRes
    private var mProgressDrawableRes = 0

    /**
     * Changed only through setNoMoreData; while true, onStateChanged and onFinish leave the views
     * alone.
     */
    protected var mNoMoreData = false

    /**
     * Padding that onMeasure restores when the height is not exact; every branch at the end of
     * initViews replaces these 20 px starting values.
     */
    private var mPaddingTop = 20
    private var mPaddingBottom = 20

    /**
     * Default style; initViews may replace it from srlClassicsSpinnerStyle.
     */
    private var spinnerStyle = SpinnerStyle.Translate

    /**
     * Every property above is declared before this block, so their initial values are already set
     * when initViews reads and overwrites them.
     */
    init {
        readAttributes(context, attrs)
        initViews(context, attrs, defStyleAttr)
    }

    /**
     * Loads the drawable with the context theme, so theme attributes inside it resolve. A missing
     * id makes Resources.getDrawable throw, which is why callers check the id for 0 first.
     */
    private fun loadDrawable(context: Context, @DrawableRes drawableRes: Int): Drawable {
        val resources = context.resources
        val theme = context.theme
        return resources.getDrawable(drawableRes, theme)
    }

    /**
     * Bounds the drawable to a 20 dp square; for example, at density 3.0 that is 60 by 60 px.
     */
    private fun createProgressDrawable(context: Context): Drawable {
        val progress = loadDrawable(context, mProgressDrawableRes)
        val size = DensityUtil.dpToPx(20f, context)
        progress.setBounds(0, 0, size, size)
        return progress
    }

    private fun readAttributes(context: Context, attrs: AttributeSet?) {
        @SuppressLint("CustomViewStyleable")
        val ta = context.obtainStyledAttributes(attrs, R.styleable.ClassicsHeader)
        ta.recycle()
    }

    private fun initViews(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        // Footer params are set before any child is added: full width and a 50 dp height.
        ViewLayoutHelper.applyHeaderLayoutParams(this)
        val deConut = LinearLayout(context)
        deConut.id = FooterIds.foot
        deConut.gravity = Gravity.CENTER_HORIZONTAL
        deConut.orientation = LinearLayout.VERTICAL
        // The arrow starts as a 20 dp square; the attributes read below may resize it.
        val llp = RelativeLayout.LayoutParams(SmartUtil.dp2px(20f), SmartUtil.dp2px(20f))
        llp.addRule(RelativeLayout.CENTER_HORIZONTAL)
        mArrowView = View.inflate(context, FooterLayouts.view_simple_imageview, null) as ImageView
        if (mArrowImageRes != 0) mArrowView!!.setImageResource(mArrowImageRes)
        deConut.addView(mArrowView, llp)
        // The progress bar params start as a copy of the arrow's 20 dp size.
        val pllp = RelativeLayout.LayoutParams(llp as ViewGroup.LayoutParams)
        pllp.addRule(RelativeLayout.CENTER_HORIZONTAL)
        mProgressView = View.inflate(context, FooterLayouts.view_simple_progressbar, null) as ProgressBar
        // no spinner resource is set (0): the bar keeps its own spinner
        if (mProgressDrawableRes != 0) mProgressView!!.indeterminateDrawable = createProgressDrawable(context)
        deConut.addView(mProgressView, pllp)
        mTitleView = View.inflate(context, FooterLayouts.view_simple_text, null) as TextView
        deConut.addView(mTitleView, LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT))
        val wlp = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
        wlp.addRule(RelativeLayout.CENTER_IN_PARENT)
        addView(deConut, wlp)
        // At run time only the arrow shows at first. In the layout editor the arrow is hidden
        // instead, so the preview shows the spinner.
        if (!isInEditMode()) {
            mProgressView!!.visibility = View.GONE
        } else {
            mArrowView!!.visibility = View.GONE
        }

        val ta = context.obtainStyledAttributes(attrs, R.styleable.ClassicsHeader)
        // addView kept copies of llp and pllp, so the final margins and sizes are applied to the
        // views once they are all read.
        if (ta.hasValue(R.styleable.ClassicsHeader_srlDrawableMarginRight)) {
            // Both icons get the same right margin, which is 20 dp when srlDrawableMarginRight is
            // absent.
            val margin = ta.getDimensionPixelSize(R.styleable.ClassicsHeader_srlDrawableMarginRight, SmartUtil.dp2px(20f));
            pllp.rightMargin = margin
            llp.rightMargin = margin
        } else {
            val margin = SmartUtil.dp2px(20f)
            pllp.rightMargin = margin
            llp.rightMargin = margin
        }
        // getLayoutDimension returns the current value when an attribute is absent. Because
        // srlDrawableSize is read after the per-icon sizes, it wins. For example,
        // srlDrawableArrowSize 24dp with srlDrawableSize 30dp leaves the arrow at 30dp.
        llp.width = ta.getLayoutDimension(R.styleable.ClassicsHeader_srlDrawableArrowSize, llp.width)
        llp.height = ta.getLayoutDimension(R.styleable.ClassicsHeader_srlDrawableArrowSize, llp.height)
        pllp.width = ta.getLayoutDimension(R.styleable.ClassicsHeader_srlDrawableProgressSize, pllp.width)
        pllp.height = ta.getLayoutDimension(R.styleable.ClassicsHeader_srlDrawableProgressSize, pllp.height)

        llp.width = ta.getLayoutDimension(R.styleable.ClassicsHeader_srlDrawableSize, llp.width)
        llp.height = ta.getLayoutDimension(R.styleable.ClassicsHeader_srlDrawableSize, llp.height)
        pllp.width = ta.getLayoutDimension(R.styleable.ClassicsHeader_srlDrawableSize, pllp.width)
        pllp.height = ta.getLayoutDimension(R.styleable.ClassicsHeader_srlDrawableSize, pllp.height)
        // The column is a LinearLayout, so its params are built from the margin params. Size and
        // margins carry over; the RelativeLayout rules do not.
        mArrowView!!.layoutParams = LinearLayout.LayoutParams(llp)
        mProgressView!!.layoutParams = LinearLayout.LayoutParams(pllp)

        this.mFinishDuration = ta.getInt(R.styleable.ClassicsHeader_srlFinishDuration, mFinishDuration)
        // The attribute value is used as an index into SpinnerStyle.values, so it must be a valid
        // index. When the attribute is absent, the current style's ordinal keeps the default.
        this.spinnerStyle = SpinnerStyle.values[ta.getInt(R.styleable.ClassicsHeader_srlClassicsSpinnerStyle, spinnerStyle.ordinal)]

        if (ta.hasValue(R.styleable.ClassicsHeader_srlTextSizeTitle)) {
            // A given srlTextSizeTitle is applied in pixels; without it, the title gets 14 sp.
            mTitleView!!.setTextSize(TypedValue.COMPLEX_UNIT_PX, ta.getDimensionPixelSize(R.styleable.ClassicsHeader_srlTextSizeTitle, SmartUtil.dp2px(16f)).toFloat())
        } else {
            mTitleView!!.textSize = 14f
        }

        ta.recycle()

        //<editor-fold desc="PaddingTopAndPaddingBottom">
        if (paddingTop == 0) {
            if (paddingBottom == 0) {
                mPaddingTop = SmartUtil.dp2px(6f)
                mPaddingBottom = SmartUtil.dp2px(6f)
                setPadding(paddingLeft, mPaddingTop, paddingRight, mPaddingBottom)
            } else {
                mPaddingTop = SmartUtil.dp2px(6f)
                mPaddingBottom = paddingBottom
                setPadding(paddingLeft, mPaddingTop, paddingRight, mPaddingBottom)
            }
        } else {
            if (paddingBottom == 0) {
                mPaddingTop = paddingTop
                mPaddingBottom = SmartUtil.dp2px(6f)
                setPadding(paddingLeft, mPaddingTop, paddingRight, mPaddingBottom)
            } else {
                // Both paddings are already non-zero and applied, so they are only recorded.
                mPaddingTop = paddingTop
                mPaddingBottom = paddingBottom
            }
        }
        //</editor-fold>
    }

    override fun getSpinnerStyle(): SpinnerStyle = spinnerStyle

    override fun getView(): View = this

    /**
     * Keeps the kernel that the layout passes in and calls requestDrawBackgroundFor on it with
     * this footer.
     */
    override fun onInitialized(kernel: RefreshKernel, height: Int, maxDragHeight: Int) {
        mRefreshKernel = kernel
        mRefreshKernel!!.requestDrawBackgroundFor(this, mFooterHeight)
    }

    /**
     * Acts only when the flag changes, so repeating the same value leaves the views untouched. It
     * always returns true.
     */
    override fun setNoMoreData(noMoreData: Boolean): Boolean {
        if (mNoMoreData != noMoreData) {
            mNoMoreData = noMoreData
            if (noMoreData) {
                // The no-more-data text replaces both icons and forces the title visible.
                mTitleView!!.setText(resources.getString(FooterStrings.foot_loading_not_data))
                mTitleView!!.visibility = View.VISIBLE
                mProgressView!!.visibility = View.GONE
                mArrowView!!.visibility = View.GONE
            } else {
                // Leaving no-more-data brings back the loading text and the arrow; the title's
                // visibility is not touched.
                mTitleView!!.setText(resources.getString(FooterStrings.foot_loading))
                mProgressView!!.visibility = View.GONE
                mArrowView!!.visibility = View.VISIBLE
            }
        }
        return true
    }

    override fun onMoving(isDragging: Boolean, percent: Float, offset: Int, height: Int, maxDragHeight: Int) {
        // The base handling runs first, then each listener gets the raw offset in list order.
        super.onMoving(isDragging, percent, offset, height, maxDragHeight)
        if (mOffsetListeners != null) {
            for (listener in mOffsetListeners!!) {
                listener.onOffset(offset)
            }
        }
    }

    override fun onStateChanged(refreshLayout: RefreshLayout, oldState: RefreshState, newState: RefreshState) {
        // For example, PullUpToLoad shows the arrow and the pull-to-load text, and a following
        // Loading swaps the arrow for the progress bar.
        if (mNoMoreData || mNoLoading) return
        when (newState) {
            RefreshState.Loading -> {
                mProgressView!!.visibility = View.VISIBLE
                mTitleView!!.setText(resources.getString(FooterStrings.foot_loading))
                mArrowView!!.visibility = View.GONE
            }
            // None only brings the arrow back; the title and progress bar keep whatever the
            // previous state left.
            RefreshState.None -> mArrowView!!.visibility = View.VISIBLE
            RefreshState.Refreshing -> {
                mProgressView!!.visibility = View.GONE
                mArrowView!!.visibility = View.GONE
            }
            RefreshState.PullUpToLoad -> {
                mArrowView!!.visibility = View.VISIBLE
                mProgressView!!.visibility = View.GONE
                mTitleView!!.visibility = View.VISIBLE
                mTitleView!!.setText(resources.getString(FooterStrings.foot_pull_to_load))
            }
            else -> {
            }
        }
    }

    override fun onStartAnimator(refreshLayout: RefreshLayout, height: Int, maxDragHeight: Int) {
        // The progress bar is shown when loading starts; the animator is started only if one is
        // set.
        if (!mNoLoading) {
            mProgressView!!.visibility = View.VISIBLE
            mLoadingAnimator?.start()
        }
    }

    override fun onFinish(refreshLayout: RefreshLayout, success: Boolean): Int {
        // Returning 0 lets the layout close at once when either flag blocks the footer; otherwise
        // the views are cleared and mFinishDuration is returned.
        if (mNoMoreData || mNoLoading) {
            return 0
        }
        if (mLoadingAnimator != null) {
            mLoadingAnimator!!.stop()
        }
        mProgressView!!.visibility = View.GONE
        mArrowView!!.visibility = View.GONE
        // The title stays hidden until a later PullUpToLoad, or the no-more-data text, shows it
        // again.
        mTitleView!!.visibility = View.GONE
        return mFinishDuration
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // An exact height means the layout fixed the footer's size, for example 50 dp, so vertical
        // padding is dropped to keep the content inside it. Otherwise the stored padding is put
        // back before measuring.
        if (View.MeasureSpec.getMode(heightMeasureSpec) == View.MeasureSpec.EXACTLY) {
            setPadding(paddingLeft, 0, paddingRight, 0)
        } else {
            setPadding(paddingLeft, mPaddingTop, paddingRight, mPaddingBottom)
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    /**
     * Receives the footer's offset from each onMoving call.
     */
    interface OffsetListener {
        fun onOffset(offset: Int)
    }
}
