/*
 * Builds a pull-to-refresh header for the SmartRefreshLayout library that shows an arrow, a
 * progress spinner and a "last updated" text inside a GrayFrameLayout. The constructor builds the
 * views, applies styled attributes from the ClassicsHeader set, settles vertical padding and loads
 * the last refresh time from SharedPreferences keyed by the host context's class. The layout then
 * drives it through onStateChanged, onMoving and onFinish. State changes swap which of the three
 * views is visible, and updateLastUpdateTime turns the stored time into a relative label and saves
 * it. onMeasure switches between the stored padding and no vertical padding, depending on whether
 * the height is fixed.
 */
package com.torvitix.base.smartrefresh

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Color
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
import androidx.fragment.app.FragmentActivity
import com.scwang.smart.refresh.layout.api.RefreshHeader
import com.scwang.smart.refresh.layout.api.RefreshKernel
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.scwang.smart.refresh.layout.constant.SpinnerStyle
import com.scwang.smart.refresh.layout.simple.SimpleComponent
import com.scwang.smart.refresh.layout.util.SmartUtil
import com.torvitix.base.R
import java.util.Date

/**
 * Instances made from code and from XML both go through init, so every view field is non-null once
 * construction ends, which the many !! accesses rely on.
 */
class GrayRefreshViewHeader @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : SimpleComponent(
    context, attrs, defStyleAttr
), RefreshHeader {

    private var frameLayout: GrayFrameLayout? = null
    private var titleView: TextView? = null
    private var mArrowView: ImageView? = null
    private var mProgressView: ProgressBar? = null
    /**
     * Time the relative label is measured from; set by the first updateLastUpdateTime call and
     * afterwards only by calls that pass updateLastTime true.
     */
    private var mLastUpdateTime: Date? = null
    /**
     * Stays null when the host is a FragmentActivity with no fragments, which turns off saving
     * refresh times.
     */
    private var mPreferences: SharedPreferences? = null
    private var mKernel: RefreshKernel? = null
    /**
     * Value returned from onFinish; 0 unless srlFinishDuration is set.
     */
    private var mFinishDuration = 0
    private var mHeaderHeight = 0
    private var mOffsetListeners: ArrayList<OffsetListener>? = null
    @DrawableRes
    private var mArrowDrawableRes = 0
    @DrawableRes
    private var mProgressDrawableRes = 0
    /**
     * Prefix only; initViews appends the host context's class name, so each activity keeps its own
     * stored time under its own key.
     */
    private var mLastUpdateKey = "LAST_UPDATE_TIME"
    /**
     * Vertical padding reapplied by onMeasure when the height is not exact; initViews replaces
     * these starting values.
     */
    private var mPaddingTopPx = 20
    private var mPaddingBottomPx = 20
    private var mEnableLastTime = true
    /**
     * Makes the first updateLastUpdateTime call show the refreshing text instead of an elapsed
     * time.
     */
    private var mFirstRefresh = true
    private var mSpinnerStyle: SpinnerStyle = SpinnerStyle.Translate

    /**
     * Resolves the resource against the context's theme; an id that names no drawable makes
     * Resources throw, and the only caller runs only when mProgressDrawableRes is non-zero.
     */
    private fun loadDrawable(context: Context, @DrawableRes resId: Int): Drawable {
        return context.resources.getDrawable(resId, context.theme)
    }

    private fun createProgressDrawable(context: Context): Drawable {
        val drawable = loadDrawable(context, mProgressDrawableRes)
        val size = DensityUtil.dpToPx(20f, context)
        drawable.setBounds(0, 0, size, size)
        return drawable
    }

    /**
     * readAttributes runs before initViews, but initViews reads its own TypedArray, so all
     * attribute values are taken there.
     */
    init {
        readAttributes(context, attrs)
        initViews(context, attrs)
    }

    @SuppressLint("CustomViewStyleable")
    private fun readAttributes(context: Context, attrs: AttributeSet?) {
        // 获取属性
        context.obtainStyledAttributes(attrs, R.styleable.ClassicsHeader).recycle()
    }

    /**
     * Builds the tree GrayFrameLayout, then a vertical LinearLayout, then arrow, progress and
     * title, and then applies attributes, padding and the stored time. The method can return early
     * from the FragmentActivity check, so anything placed after that check does not run on that
     * path.
     */
    private fun initViews(context: Context, attrs: AttributeSet?) {
        ViewLayoutHelper.applyHeaderLayoutParams(this)
        frameLayout = GrayFrameLayout(context)
        val linearLayout = LinearLayout(context)
        linearLayout.setId(FooterIds.img)
        linearLayout.gravity = Gravity.CENTER_HORIZONTAL
        linearLayout.orientation = LinearLayout.VERTICAL

        // Arrow params start as a 30dp square and the progress params are copied from them, so
        // both views share that size unless an attribute overrides it.
        var lpImg =
            RelativeLayout.LayoutParams(SmartUtil.dp2px(30f), SmartUtil.dp2px(30f))
        lpImg!!.addRule(RelativeLayout.CENTER_HORIZONTAL)
        var lpProgress = lpImg
        var titleParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )

        // image
        mArrowView = android.view.View.inflate(
            context,
            FooterLayouts.view_simple_imageview,
            null
        ) as ImageView
        mArrowView!!.setImageResource(mArrowDrawableRes)
        mArrowView!!.setBackgroundColor(Color.TRANSPARENT)
        linearLayout.addView(mArrowView, lpImg)

        // progress
        lpProgress = RelativeLayout.LayoutParams(lpProgress as ViewGroup.LayoutParams)
        lpProgress.addRule(RelativeLayout.CENTER_HORIZONTAL)
        mProgressView = android.view.View.inflate(
            context,
            FooterLayouts.view_simple_progressbar,
            null
        ) as ProgressBar
        // The spinner drawable is bounded to a 20dp square.
        // no spinner resource is set (0): the bar keeps its own spinner
        if (mProgressDrawableRes != 0) mProgressView!!.indeterminateDrawable = createProgressDrawable(context)
        linearLayout.addView(mProgressView, lpProgress)

        // text
        titleView =
            android.view.View.inflate(context, FooterLayouts.view_simple_text, null) as TextView
        TextStyleHelper.setTextAppearanceKeepSize(titleView!!, FooterStyles.SkinTextView_FF000000)
        linearLayout.addView(titleView, titleParams)
        val lpFrame = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT
        )
        lpFrame!!.addRule(RelativeLayout.CENTER_IN_PARENT)
        frameLayout!!.addView(linearLayout)
        addView(frameLayout, lpFrame)
        // Only one of arrow and progress is visible at rest: the layout editor preview shows the
        // spinner, a running app shows the arrow.
        if (isInEditMode) {
            mArrowView!!.visibility = GONE
        } else {
            mProgressView!!.visibility = GONE
        }

        val ta = context.obtainStyledAttributes(attrs, R.styleable.ClassicsHeader)
        titleParams.topMargin =
            ta.getDimensionPixelSize(R.styleable.ClassicsHeader_srlTextTimeMarginTop, SmartUtil.dp2px(0f))
        // srlDrawableMarginRight, 20dp by default, becomes the right margin of both the arrow and
        // the progress view.
        val drawableSize =
            ta.getDimensionPixelSize(R.styleable.ClassicsHeader_srlDrawableMarginRight, SmartUtil.dp2px(20f))
        // Both params objects were copied when their views were added, so the final values are
        // applied to the views once they are all read.
        lpProgress!!.rightMargin = drawableSize
        lpImg!!.rightMargin = drawableSize
        // Sizes are read in the order arrow-specific, progress-specific, then srlDrawableSize, so
        // srlDrawableSize wins when set; getLayoutDimension keeps the current value when an
        // attribute is missing. For example, an arrow size of 24dp plus a drawable size of 18dp
        // leaves both views at 18dp.
        lpImg!!.width =
            ta.getLayoutDimension(R.styleable.ClassicsHeader_srlDrawableArrowSize, lpImg!!.width)
        lpImg!!.height =
            ta.getLayoutDimension(R.styleable.ClassicsHeader_srlDrawableArrowSize, lpImg!!.height)
        lpProgress!!.width =
            ta.getLayoutDimension(R.styleable.ClassicsHeader_srlDrawableProgressSize, lpProgress!!.width)
        lpProgress!!.height = ta.getLayoutDimension(
            R.styleable.ClassicsHeader_srlDrawableProgressSize,
            lpProgress!!.height
        )
        lpImg!!.width =
            ta.getLayoutDimension(R.styleable.ClassicsHeader_srlDrawableSize, lpImg!!.width)
        lpImg!!.height =
            ta.getLayoutDimension(R.styleable.ClassicsHeader_srlDrawableSize, lpImg!!.height)
        lpProgress!!.width =
            ta.getLayoutDimension(R.styleable.ClassicsHeader_srlDrawableSize, lpProgress!!.width)
        lpProgress!!.height =
            ta.getLayoutDimension(R.styleable.ClassicsHeader_srlDrawableSize, lpProgress!!.height)
        // Converting to LinearLayout.LayoutParams keeps width, height and margins from the
        // RelativeLayout params; the parent is a LinearLayout, whose gravity centres the views
        // horizontally.
        mArrowView!!.layoutParams = LinearLayout.LayoutParams(lpImg)
        mProgressView!!.layoutParams = LinearLayout.LayoutParams(lpProgress)
        mFinishDuration = ta.getInt(R.styleable.ClassicsHeader_srlFinishDuration, mFinishDuration)
        mEnableLastTime =
            ta.getBoolean(R.styleable.ClassicsHeader_srlEnableLastTime, mEnableLastTime)
        // The attribute value is used as an index into SpinnerStyle.values, with SpinnerStyle.Translate.ordinal as the default.
        mSpinnerStyle =
            SpinnerStyle.values[ta.getInt(
                R.styleable.ClassicsHeader_srlClassicsSpinnerStyle,
                SpinnerStyle.Translate.ordinal
            )]
        // With srlEnableLastTime false the title stays hidden in every state, because
        // onStateChanged shows it only when the flag is true.
        titleView!!.visibility = if (mEnableLastTime) VISIBLE else GONE
        // Without the attribute the size is 12sp through the single-argument setTextSize; with it
        // the pixel value is used as is.
        if (ta.hasValue(R.styleable.ClassicsHeader_srlTextSizeTitle)) {
            titleView!!.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                ta.getDimensionPixelSize(
                    R.styleable.ClassicsHeader_srlTextSizeTitle,
                    SmartUtil.dp2px(12f)
                )
                    .toFloat()
            )
        } else {
            titleView!!.setTextSize(12f)
        }
        // A colour value of 0 counts as unset, so an accent alone is paired with a transparent
        // primary, and a primary alone goes to the one-argument setPrimaryColors.
        val primaryColor = ta.getColor(R.styleable.ClassicsHeader_srlPrimaryColor, 0)
        val accentColor = ta.getColor(R.styleable.ClassicsHeader_srlAccentColor, 0)
        if (primaryColor != 0) {
            if (accentColor != 0) {
                setPrimaryColors(primaryColor, accentColor)
            } else {
                setPrimaryColors(primaryColor)
            }
        } else if (accentColor != 0) {
            setPrimaryColors(Color.TRANSPARENT, accentColor)
        }
        ta.recycle()

        // A zero padding counts as unset and becomes 6dp, while any non-zero side keeps its value.
        // For example, top 0 and bottom 10px give top 6dp and bottom 10px. When both are non-zero
        // they are already on the view, so setPadding is not repeated.
        if (paddingTop == 0) {
            if (paddingBottom == 0) {
                mPaddingTopPx = SmartUtil.dp2px(6f)
                mPaddingBottomPx = SmartUtil.dp2px(6f)
                setPadding(paddingLeft, mPaddingTopPx, paddingRight, mPaddingBottomPx)
            } else {
                mPaddingTopPx = SmartUtil.dp2px(6f)
                mPaddingBottomPx = paddingBottom
                setPadding(paddingLeft, mPaddingTopPx, paddingRight, mPaddingBottomPx)
            }
        } else {
            if (paddingBottom == 0) {
                mPaddingTopPx = paddingTop
                mPaddingBottomPx = SmartUtil.dp2px(6f)
                setPadding(paddingLeft, mPaddingTopPx, paddingRight, mPaddingBottomPx)
            } else {
                mPaddingTopPx = paddingTop
                mPaddingBottomPx = paddingBottom
            }
        }
        // A FragmentActivity that holds no fragments gets the label but no preferences, so
        // mPreferences stays null and updateLastUpdateTime never writes. Any throwable from the
        // check is printed and the preferences path runs instead.
        try {
            if (context is FragmentActivity) {
                if (context.supportFragmentManager.fragments.isEmpty()) {
                    updateLastUpdateTime(Date(), true)
                    return
                }
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        mLastUpdateKey = mLastUpdateKey + context.javaClass.name
        mPreferences = context.getSharedPreferences("ClassicsHeader", Context.MODE_PRIVATE)
        // A missing key falls back to the current time; because updateLastTime is true, the loaded
        // time becomes mLastUpdateTime and is written back under the same key.
        if (mPreferences != null) {
            updateLastUpdateTime(
                Date(
                    mPreferences!!.getLong(
                        mLastUpdateKey,
                        System.currentTimeMillis()
                    )
                ),
                true
            )
        }
    }

    /**
     * A fixed height (EXACTLY) gets no vertical padding, so the whole height goes to the content;
     * any other mode restores the stored padding. Padding is set before super.onMeasure so the
     * measurement sees it.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (MeasureSpec.getMode(
                heightMeasureSpec
            ) == MeasureSpec.EXACTLY
        ) {
            setPadding(paddingLeft, 0, paddingRight, 0)
        } else {
            setPadding(paddingLeft, mPaddingTopPx, paddingRight, mPaddingBottomPx)
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
    }

    /**
     * Only the visibility of the three views changes here; states not listed leave them as they
     * are.
     */
    override fun onStateChanged(
        refreshLayout: RefreshLayout,
        oldState: RefreshState,
        newState: RefreshState
    ) {
        when (newState) {
            // Restores the title that Loading hides, subject to mEnableLastTime.
            RefreshState.None -> titleView!!.visibility =
                if (mEnableLastTime) VISIBLE else GONE

            RefreshState.PullDownToRefresh -> {
                mArrowView!!.visibility = VISIBLE
                mProgressView!!.visibility = GONE
                // Refreshes the relative label with updateLastTime false, so it shows the age of
                // the last stored refresh without replacing it.
                updateLastUpdateTime(Date(), false) //缓存上次刷新时间
            }

            RefreshState.Loading -> {
                mArrowView!!.visibility = GONE
                mProgressView!!.visibility = GONE
                titleView!!.visibility = GONE //加载时不显示最后更新时间
            }

            RefreshState.Refreshing -> {
                mProgressView!!.visibility = VISIBLE
                mArrowView!!.visibility = GONE
            }

            else -> {}
        }
    }

    /**
     * Returns this for chaining. On the first call the label is the refreshing string and date is
     * stored whatever updateLastTime is. Both constructor paths make that call, so mLastUpdateTime
     * is set before the later branch reads it. After that the label is the time from
     * mLastUpdateTime to now, measured before date replaces it.
     */
    fun updateLastUpdateTime(date: Date, updateLastTime: Boolean): GrayRefreshViewHeader {
        val d = Date(System.currentTimeMillis())
        val s: String
        if (mFirstRefresh) {
            mFirstRefresh = false
            s = resources.getString(FooterStrings.refreshing)
            mLastUpdateTime = date
        } else {
            // Each time is cut to whole seconds before subtracting. For example, 150 s gives
            // 150/60 = 2 and the minutes text, and 7300 s gives 7300/3600 = 2 and the hours text.
            // A gap under 60, including a negative one, gives just_now.
            val delTime = d.time / millisPerSecond - mLastUpdateTime!!.time / millisPerSecond
            s = if (delTime < justNowSeconds) {
                resources.getString(FooterStrings.just_now)
            } else if (delTime < secondsPerHour && delTime >= justNowSeconds) {
                (delTime / secondsPerMinute).toString() + resources.getString(FooterStrings.minutes_ago)
            } else if (delTime >= secondsPerHour) {
                (delTime / secondsPerHour).toString() + resources.getString(FooterStrings.hours_ago)
            } else {
                ""
            }
            if (updateLastTime) {
                mLastUpdateTime = date
            }
        }
        titleView!!.text = s
        // Saving happens only for updates that also move mLastUpdateTime, never in the layout
        // editor and never when preferences were not set up.
        if (updateLastTime && mPreferences != null && !isInEditMode) {
            mPreferences!!.edit().putLong(mLastUpdateKey, date.time).apply()
        }
        return this
    }

    fun setCheckHomeTabIndex(checkHomeTabIndex: Boolean) {

    }


    override fun onInitialized(kernel: RefreshKernel, height: Int, maxDragHeight: Int) {
        mKernel = kernel
        kernel.requestDrawBackgroundFor(this, mHeaderHeight)
    }


    /**
     * Only a successful refresh records a new time, so after a failed one the label keeps showing
     * the age of the last success; mFinishDuration is handed back to the layout.
     */
    override fun onFinish(refreshLayout: RefreshLayout, success: Boolean): Int {
        if (success) {
            updateLastUpdateTime(Date(), true) //成功刷新才缓存上次刷新时间
        }
        return mFinishDuration
    }

    override fun onStartAnimator(
        refreshLayout: RefreshLayout,
        height: Int,
        maxDragHeight: Int
    ) {
    }

    override fun onMoving(isDragging: Boolean, percent: Float, offset: Int, height: Int, maxDragHeight: Int) {
        super.onMoving(isDragging, percent, offset, height, maxDragHeight)
        // Forwards the pixel offset to each listener in list order after the base class has
        // handled the move; a null list means no listener runs.
        if (mOffsetListeners != null) for (listener in mOffsetListeners!!) {
            listener.onOffset(offset)
        }
    }

    override fun getView(): View {
        return this
    }

    /**
     * Set from srlClassicsSpinnerStyle in initViews, Translate by default.
     */
    override fun getSpinnerStyle(): SpinnerStyle {
        return mSpinnerStyle
    }

    override fun onHorizontalDrag(percentX: Float, offsetX: Int, offsetMax: Int) {
    }

    override fun isSupportHorizontalDrag(): Boolean {
        return false
    }

    fun setOnFinishListener(listener: OnFinishListener?) {}

    interface OnFinishListener

    /**
     * Receives the offset passed to onMoving.
     */
    interface OffsetListener {
        fun onOffset(offset: Int)
    }

    companion object {
        /**
         * Thresholds in seconds for the label: under justNowSeconds reads as just now, under
         * secondsPerHour in whole minutes, otherwise in whole hours.
         */
        private var secondsPerMinute = 60L
        private var secondsPerHour = 3600L
        private var millisPerSecond = 1000L
        private var justNowSeconds = 60L
    }
}
