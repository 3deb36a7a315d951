/*
 * Shows the list of tasks that earn points, under a header with the total, monthly and today's
 * counts, all taken from one GET response of type TaskStats. Data is loaded on start, on a tap of
 * the empty or error view, and on pull-to-refresh; each success replaces the whole task list and
 * rewrites the header. Tapping a task opens a screen chosen from its id and then closes this one.
 * A scroll listener fades the toolbar from transparent to the skin's white colour over the first
 * 400 px of scroll, then switches the title and back icon colours by skin.
 */
package com.app.ui.activity.integral

import app.adapter.IntegralTaskAdapter
import android.content.Intent
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.network.ApiUrls
import api.ApiUrls2
import com.app.bean.user.IntegralItem
import com.app.bean.user.TaskType
import com.app.bean.user.TaskStats as UserTaskBean
import com.app.ui.activity.freely.FreelyUserMainActivity
import com.app.ui.activity.infriends.UserInviterFriendsActivity
import com.app.ui.activity.user.UserIntegalInfoActivity
import com.app.ui.activity.user.UserIntegralDetailActivity
import com.app.ui.base.BaseBindingActivity
import com.app.ui.base.BaseViewModel
import com.drake.net.Get
import com.drake.net.utils.scopeNetLife
import com.melnefen.wmjx.R
import com.scwang.smart.refresh.header.MaterialHeader
import app.binding.UserIntegralTaskBinding
import app.binding.UserIntegralTaskHeadBinding
import kotlin.math.abs
import app.theme.ThemeSkinManager
import app.util2.AppHelper

/**
 *
 * 做任务得积分
 */

class UserIntegralTaskNewsActivity :
    BaseBindingActivity<UserIntegralTaskBinding, BaseViewModel, IntegralItem>() {
    /**
     * Built on first access of adapter, which delegates to this lazy, so the adapter exists only
     * once onBindingReady touches it.
     */
    private val adapterLazy = lazy {
        IntegralTaskAdapter(this)
    }
    private val adapter: IntegralTaskAdapter by adapterLazy
    /**
     * Scroll distance in pixels at which the toolbar fade completes; for example, 200 px of scroll
     * gives an alpha of 200 / 400 * 255 = 127.5, used as 127.
     */
    private val scrollThreshold = 400f

    /**
     * Stays null until the first successful load, and bindHeaderView uses that to inflate the
     * header exactly once.
     */
    private var headerBinding: UserIntegralTaskHeadBinding? = null

    override fun createViewModel(): BaseViewModel = BaseViewModel()

    override fun inflateBinding(inflater: LayoutInflater?): UserIntegralTaskBinding {
        // Throws if the base class passes a null inflater.
        return UserIntegralTaskBinding.inflate(inflater!!)
    }

    /**
     * Serves both the retry tap and the first load in onBindingReady: it starts the request and
     * puts the screen into its loading state.
     */
    override fun onEmptyLayoutClick() {
        requestData()
        showLoading()
    }


    override fun isStateViewEnabled() = true

    override fun onBindingReady() {
        // The state view is attached before onEmptyLayoutClick below calls showLoading.
        attachStateView()

        binding.refreshLayout.apply {
            setRefreshHeader(MaterialHeader(this@UserIntegralTaskNewsActivity))
            // Load-more is off because one response carries every task.
            setEnableLoadMore(false)
            // Both paths of requestData call finishRefresh, so the spinner stops on success and on
            // error.
            setOnRefreshListener {
                requestData()
            }
        }
        binding.recyclerView.adapter = adapter
        // setupScrollTint casts this layout manager to LinearLayoutManager, so it must stay
        // linear.
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        onEmptyLayoutClick()
        binding.backButton.setOnClickListener {
            finish()
        }
        // A task whose day is nonzero and equals use ignores taps; for example, day 3 with use 3
        // does nothing, while day 0 always navigates.
        adapter.setOnChildClickCallback { _, _, position ->
            val model = adapter.data[position]
            if (model.day != 0 && model.day == model.use)
                return@setOnChildClickCallback
            navigateToTask(model.id)

        }
        setupScrollTint()
    }

    /**
     * 头部只在首次加载时创建
     */
    private fun bindHeaderView(stats: UserTaskBean) {
        // The header is created once. The counts below are written again on every load.
        if (headerBinding == null) {
            // Inflated and added as a header only once, so repeated refreshes reuse this view and
            // never stack extra headers.
            headerBinding = UserIntegralTaskHeadBinding.inflate(layoutInflater)
            adapter.addHeaderView(headerBinding?.root)
        }

            headerBinding?.goldNum?.text = stats.total.toString()
            // The month count and its label are made visible only for values of 0 or more; nothing
            // here hides them again if a later load returns a negative value.
            if(stats.month>=0){
                headerBinding?.byNum?.text = stats.month.toString()
                headerBinding?.byNum?.visibility = View.VISIBLE
                headerBinding?.monthText?.visibility = View.VISIBLE
            }
            headerBinding?.dayNum?.text = "今日积分：${stats.today}"

            // setOnClickListener replaces the earlier listener, so re-running this on every load
            // leaves one handler per view.
            headerBinding?.integralRecord?.setOnClickListener {
                startActivityByClass(UserIntegalInfoActivity::class.java)
            }

            headerBinding?.integralRules?.setOnClickListener {
                val intent = Intent()
                // The "type" extra is the only thing passed to the detail screen.
                intent.putExtra("type", "integral-rule")
                startActivityWithIntent(intent, UserIntegralDetailActivity::class.java)
            }
    }


    /**
     * 处理任务跳转逻辑
     */
    private fun navigateToTask(taskType: String) {
        // The id must match a TaskType constant name exactly, case included, or valueOf throws
        // IllegalArgumentException inside the click callback.
        val typeEnum = TaskType.valueOf(taskType)
        val intent = Intent()
        // sign opens the main screen with task_pos -1; share, recom, comment and news use 0; video
        // uses 1; follow uses 2; publish and invite open their own activities; any other constant
        // opens the main screen with no task_pos.
        when (typeEnum) {
            TaskType.sign -> {
                intent.setClassName(this, AppHelper.getMainActivityClassName())
                intent.putExtra("task_pos", -1)
            }
            TaskType.share, TaskType.recom, TaskType.comment, TaskType.news -> {
                intent.setClassName(this, AppHelper.getMainActivityClassName())
                intent.putExtra("task_pos", 0)
            }
            TaskType.video -> {
                intent.setClassName(this, AppHelper.getMainActivityClassName())
                intent.putExtra("task_pos", 1)
            }
            TaskType.publish -> intent.setClass(this, FreelyUserMainActivity::class.java)
            TaskType.invite -> intent.setClass(this, UserInviterFriendsActivity::class.java)
            TaskType.follow -> {
                intent.setClassName(this, AppHelper.getMainActivityClassName())
                intent.putExtra("task_pos", 2)
            }
            else -> intent.setClassName(this, AppHelper.getMainActivityClassName())
        }
        startIntent(intent)
        // This screen is finished after the launch, so backing out of the target does not return
        // here.
        finish()
    }


    /**
     * 滚动时标题栏背景渐变
     */
    private fun setupScrollTint() {
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // Holds the current scroll estimate between callbacks.
            private var scrolled = 0
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val layout = binding.recyclerView.layoutManager as LinearLayoutManager
                val position = layout.findFirstVisibleItemPosition()
                val firstView =
                    (binding.recyclerView.layoutManager as LinearLayoutManager).findViewByPosition(
                        position
                    )
                // When the first visible item's view is found, the value is how far its top has
                // moved above the list top, so a top of -120 gives 120; otherwise dy is added to
                // the last value.
                scrolled = if (firstView == null) scrolled + dy else abs(firstView.top.toDouble()).toInt()
                // Only the red, green and blue of this colour are used; each branch below sets its
                // own alpha.
                val with = ThemeSkinManager.getInstance().getCurrentSkinPack().getColor(R.color.color_white)
                when {
                    // Position 0 is the header added in bindHeaderView, so this branch covers the
                    // header only. Past it the bar is always opaque.
                    position < 1 -> {
                        // The result is a Float because scrolled is divided by a Float; for
                        // example, 40 px gives 25.5 and 320 px gives 204.
                        val progress = (scrolled / scrollThreshold * 255)

                        when {// 小于阈值时的渐变效果
                            // This covers roughly the first 39 px of scroll (25 * 400 / 255),
                            // where the bar is fully transparent with a white title and a white
                            // back icon.
                            progress < 25 -> { // 初始透明状态

                                binding.toolbar.setBackgroundColor(
                                    Color.argb(
                                        (0F * 255).toInt(),
                                        Color.red(with),Color.green(with),Color.blue(with),
                                    )
                                )
                                binding.title.setTextColor(getResources().getColor(R.color.color_white))
                                binding.backButton.setImageDrawable(getResources().getDrawable(R.drawable.back_icon_w))
                            }

                            // Beyond roughly 314 px (200 * 400 / 255) the bar is opaque; the
                            // original skin keeps the white icon and title, and any other skin
                            // switches to black.
                            progress > 200 -> { //完全不透明
                                binding.toolbar.setBackgroundColor(
                                    Color.argb(
                                        (1F * 255).toInt(),
                                        Color.red(with),
                                        Color.green(with),
                                        Color.blue(with),
                                    )
                                )
                                if (ThemeSkinManager.getInstance().isOriginalSkin()) {
                                    binding.backButton.setImageDrawable(
                                        getResources().getDrawable(
                                            R.drawable.back_icon_w
                                        )
                                    )
                                    binding.title.setTextColor(getResources().getColor(R.color.color_white))
                                } else {
                                    binding.backButton.setImageDrawable(
                                        getResources().getDrawable(
                                            R.drawable.back_icon_b
                                        )
                                    )
                                    binding.title.setTextColor(getResources().getColor(R.color.color_black))
                                }
                            }

                            else -> { //渐变透明度
                                // Only the alpha changes in this middle band, so the title and
                                // icon keep whatever colours the last outer branch set.
                                binding.toolbar.setBackgroundColor(
                                    Color.argb(
                                        progress.toInt(),
                                        Color.red(with),
                                        Color.green(with),
                                        Color.blue(with),
                                    )
                                )
                            }
                        }
                    }

                    else -> { // 滚动超过阈值时
                        // This does the same as the opaque branch above, so the bar stays solid
                        // once the header has scrolled out.
                        binding.toolbar.setBackgroundColor(
                            Color.argb(
                                255,
                                Color.red(with),
                                Color.green(with),
                                Color.blue(with),
                            )
                        )
                        //要判断初始皮肤的颜色区分状态栏的字体和背景
                        if (ThemeSkinManager.getInstance().isOriginalSkin()) {
                            binding.backButton.setImageDrawable(
                                getResources().getDrawable(
                                    R.drawable.back_icon_w
                                )
                            )
                            binding.title.setTextColor(getResources().getColor(R.color.color_white))
                        } else {
                            binding.backButton.setImageDrawable(
                                getResources().getDrawable(
                                    R.drawable.back_icon_b
                                )
                            )
                            binding.title.setTextColor(getResources().getColor(R.color.color_black))
                        }
                    }
                }
            }
        })
    }
    override fun requestData() {


        scopeNetLife {
            // The response is parsed into TaskStats, which supplies both the task list and the
            // header counts.
            val taskUrl= ApiUrls2.USERS_URL + "/integral/task"
            val stats = Get<UserTaskBean>(taskUrl).await()
            binding.refreshLayout.finishRefresh()
            // The list is cleared before the add, so a refresh replaces the tasks rather than
            // appending to them.
            adapter.clearData()
            adapter.addData(stats.tasks)
            bindHeaderView(stats)
            showContent()
        }.catch {
            // On any failure the refresh spinner is stopped and the error state is shown, and the
            // list and header keep their previous contents.
            binding.refreshLayout.finishRefresh()
            showError()
            showError(it)
        }
    }
}
