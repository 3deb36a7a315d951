/*
 * Runs a timed tapping game backed by a prize configuration fetched from the server. loadDetail
 * fills detail and the prize tables. The start button checks login, the time window and the
 * remaining plays, then runs a 3-tick lead-in followed by a game countdown. During the game, each
 * tap draws a score through playRound and adds it to blessingCount. When the countdown finishes,
 * uploadResult posts the total, refreshes the remaining plays and may open the address form.
 * activeScope is shared by both countdowns and blocks overlapping games. Rules, ranking and poster
 * panels are toggled by the other click targets.
 */
package com.app.ui.activity.velravio

import user.UserManager
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.VelraVioMainBinding
import com.app.ui.base.BaseBindingActivity
import com.app.ui.base.BaseViewModel
import com.app.ui.fragment.dialog.NewsPosterDialog
import com.app.ui.fragment.dialog.VelraVioEditInfoDialog
import com.melnefen.wmjx.R
import app.core.SilentExceptionHandler
import core.countDown
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import app.log3.Logger
import me.jingbin.library.adapter.BaseByViewHolder
import me.jingbin.library.adapter.BaseRecyclerAdapter
import app.net.JsonUtils
import app.velravio.VelraVioDetail
import app.velravio.VelraVioPhBean as VelraVioRanking
import app.velravio.requestAddress as RequestAddress
import app.velravio.requestResult as RequestResult
import app.velravio.resuleRespone as ResultResponse
import rxhttp.toAwait
import rxhttp.toFlow
import rxhttp.wrapper.param.BaseRxHttp
import rxhttp.wrapper.param.RxHttp
import app.util2.AppHelper
import app.util2.PrizeCalculator
import util.StringUtils2
import app.util2.ToastHelper
import java.util.Calendar
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

/**
 * The opt-in covers the typeOf<...>().javaType calls used to build each response parser, which the
 * standard library marks experimental.
 */
@OptIn(ExperimentalStdlibApi::class)
class VelraVioMainActivity : BaseBindingActivity<VelraVioMainBinding, BaseViewModel, String>(), View.OnClickListener {

    /**
     * Null until the detail request delivers. The start and share buttons depend on it, and
     * requestShare and uploadResult write the server's remaining-play count back into it.
     */
    private var detail: VelraVioDetail? = null
    /**
     * Tick count for the game countdown, so the remaining-count label starts at 20.
     */
    private val maxTimes = 20
    /**
     * Holds the scope passed to each countdown's start callback. It is non-null while the lead-in
     * or the game runs, and onClick returns early while it is set.
     */
    private var activeScope: CoroutineScope? = null//活动倒计时
    /**
     * Running total of drawn scores for the current game. It is reset to 0.0 when the lead-in
     * starts and is shown and uploaded truncated by toInt, so 7.9 becomes 7.
     */
    private var blessingCount = 0.0

    override fun createViewModel(): BaseViewModel {
        return BaseViewModel()
    }

    override fun onBindingReady() {
        nightMode = true
        updateStatusBarStyle()
        super.onBindingReady()
        binding.startCountImage.setOnClickListener(this)
        binding.smImage.setOnClickListener(this)
        binding.pmImage.setOnClickListener(this)
        binding.fqzClickImage.setOnClickListener(this)
        binding.phClickImage.setOnClickListener(this)
        binding.smClickImage.setOnClickListener(this)
        binding.shareClickImage.setOnClickListener(this)
        // Starts fetching detail. Until it arrives, start shows the data-error toast and taps draw
        // nothing.
        loadDetail()
        binding.phScrollList.setRefreshEnabled(false)
        binding.phScrollList.setLoadMoreEnabled(false)
        binding.phScrollList.setLayoutManager(LinearLayoutManager(this))
        // The same lazily created adapter is used by loadRanking, so its addData calls appear in
        // this list.
        binding.phScrollList.setAdapter(getRankAdapter())
    }

    override fun inflateBinding(inflater: LayoutInflater?): VelraVioMainBinding {
        // The !! throws if a null inflater is passed in.
        return VelraVioMainBinding.inflate(inflater!!)
    }

    override fun onClick(v: View) {
        val id = v.id
        if (id == binding.startCountImage.id) {
            detail?.let {
                if (!UserManager.getInstance().isLoggedIn()) {
                    openLoginActivity()
                } else {
                    // Ignores taps while a lead-in or game countdown holds activeScope.
                    if (activeScope != null) return
                    // Current time in seconds, compared with start_time and end_time. A time equal
                    // to either bound counts as inside the window: with start 1000, end 2000 and
                    // now 2000, the game may start.
                    val currentTimeSeconds = Calendar.getInstance().timeInMillis / 1000
                    if (currentTimeSeconds < it.start_time) {
                        ToastHelper.getInstance().show("活动未开始！")
                    } else if (currentTimeSeconds > it.end_time) {
                        ToastHelper.getInstance().show("活动已结束！")
                    } else if (it.over <= 0) {
                        ToastHelper.getInstance().show("今天游戏次数已用完！")
                    } else {
                        // Three-tick lead-in whose finish callback is the only path into the game.
                        // Its start callback stores the scope and clears the previous total.
                        countDown(
                            this,
                            3,
                            {
                                activeScope = it
                                blessingCount = 0.0
                            },
                            {
                                // The count views are revealed when the tick value is 3 and stay
                                // visible while later values are written into countText.
                                if (it == 3) {
                                    binding.countText.visibility = View.VISIBLE
                                    binding.countBgImage.visibility = View.VISIBLE
                                }
                                binding.countText.text = it.toString()
                            }
                        ) {
                            // The lead-in scope is cancelled and cleared before initGameView,
                            // because setupGame's start callback stores the game's own scope in
                            // activeScope.
                            activeScope?.cancel()
                            activeScope = null
                            binding.countText.text = ""
                            binding.countText.visibility = View.GONE
                            binding.countGroup.visibility = View.VISIBLE
                            initGameView()
                        }
                    }
                }
            } ?: run {
                // Reached only while detail is null, that is, before the detail request delivers
                // or after it failed.
                ToastHelper.getInstance().show("获取数据失败,请返回重试！")
            }

        } else if (id == binding.smImage.id) {
            binding.smGroup.visibility = View.VISIBLE
        } else if (id == binding.pmImage.id) {
            binding.phGroup.visibility = View.VISIBLE
            // Clearing first stops each reopening of the panel from appending the same rows again,
            // because loadRanking only adds.
            getRankAdapter().clear()
            loadRanking()
        } else if (id == binding.fqzClickImage.id) {
            binding.fqzGroup.visibility = View.GONE
        } else if (id == binding.phClickImage.id) {
            binding.phGroup.visibility = View.GONE
        } else if (id == binding.smClickImage.id) {
            binding.smGroup.visibility = View.GONE
        } else if (id == binding.shareClickImage.id) {
            // Share does nothing when detail is null or the poster is empty.
            detail?.let {
                if (!StringUtils2.isEmpty(it.poster)) {
                    showPosterDialog(it.poster)
                }
            }
        }
    }

    private fun initGameView() {
        setupGame()
        binding.luckyEnvelopeWar.show("1", binding.targetView)
        // Each tap on the game view runs one draw through playRound.
        binding.luckyEnvelopeWar.itemClick = {
            playRound()
        }
    }

    private fun setupGame() {
        // The start callback stores the scope and resets both labels, and each tick rewrites the
        // remaining count. The finish callback ends the round.
        countDown(
            this,
            maxTimes,
            {
                activeScope = it
                binding.allCountText.text =
                    String.format(resources.getString(R.string.red_war_count_txt1), maxTimes.toString())
                binding.fqText.text =
                    String.format(resources.getString(R.string.red_war_count_txt2), "0")
            },
            {
                binding.allCountText.text = String.format(
                    resources.getString(R.string.red_war_count_txt1),
                    it.toString()
                )
            }
        ) {
            // Clearing activeScope re-enables the start button. The finish then shows the
            // truncated total and posts it through uploadResult, which also refreshes the
            // remaining plays.
            activeScope = null
            binding.luckyEnvelopeWar.reset()
            binding.fqText.text = "福气：0"
            binding.fqzNumText.text = blessingCount.toInt().toString()
            binding.fqzGroup.visibility = View.VISIBLE
            binding.countGroup.visibility = View.GONE
            uploadResult()
        }
    }

    inner class VelraVioRankAdapter : BaseRecyclerAdapter<VelraVioRanking>(
        R.layout.red_war_ph_item
    ) {
        override fun bindView(holder: BaseByViewHolder<VelraVioRanking>, data: VelraVioRanking, position: Int) {
            // The rank number comes from the list position: position 0 shows as 1. followed by the
            // nick.
            holder.setText(R.id.name, (position + 1).toString() + "." + data.nick)
            holder.setText(R.id.num, data.result.toString())
        }
    }

    /**
     * One adapter serves the whole activity; it is created on the first getRankAdapter call in
     * onBindingReady.
     */
    private val rankAdapterLazy = lazy {
        VelraVioRankAdapter()
    }

    private fun getRankAdapter(): VelraVioRankAdapter {
        return rankAdapterLazy.value
    }

    //获取游戏规则 奖项
    private fun loadDetail() {
        // Launched on the main dispatcher so collect can touch views. repeatOnLifecycle runs the
        // request each time the activity reaches RESUMED. Once the flow completes,
        // launchScope.cancel() ends the whole coroutine, so the request does not repeat on later
        // resumes. If the activity leaves RESUMED mid-request, the block is cancelled before that
        // line and the request is sent again on the next resume.
        lifecycleScope.launch(Dispatchers.Main + SilentExceptionHandler(CoroutineExceptionHandler)) {
            val launchScope = this
            // -1 表示不限制次数
            val maxRuns = -1
            var runCount = 0
            this@VelraVioMainActivity.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                try {
                    RxHttp.get("/subjects/lucks/hongbao")
                        .toAwait<VelraVioDetail>(BaseRxHttp.wrapResponseParser(typeOf<VelraVioDetail>().javaType))
                        .toFlow()
                        .catch {
                            // An error goes to showError and the flow ends without a value,
                            // leaving detail null. The coroutine is still cancelled afterwards, so
                            // there is no retry.
                            showError(it)
                        }.collect {
                            binding.endNumText.text = String.format(
                                resources.getString(R.string.red_war_count_txt3),
                                it.over
                            )
                            binding.smText.text = it.rules
                            detail = it
                            // Runs only after detail is assigned, since buildPrizeTables reads it.
                            buildPrizeTables()
                        }
                    launchScope.cancel()
                } finally {
                    if (maxRuns != -1 && ++runCount >= maxRuns) {
                        launchScope.cancel()
                    }
                }
            }
        }
    }

    private val chancePercents = ArrayList<Int>()
    private val scores = ArrayList<Double>()
    private var minScore: Double = 0.0
    private var maxScore: Double = 0.0

    /**
     * Builds the tables playRound passes to PrizeCalculator: each prize's chance as a whole
     * percent of the total chance, each score as a Double, and the min and max scores. Both lists
     * are appended to, not cleared.
     */
    private fun buildPrizeTables() {
        detail?.let { it ->
            var totalChance = 0.0

            // 记录总的中奖几率 计算百分比要用到
            it.prizes?.forEach {
                totalChance += it.chance
            }
            it.prizes?.let {
                val mSize = it.size
                for (i in 0 until mSize) {
                    // Percents are truncated: chances 1, 1 and 2 total 4 and give 25, 25 and 50,
                    // but three chances of 1 give 33 each, which sums to 99. If every chance is 0,
                    // each division is 0/0.0, which is NaN, and toInt turns it into 0.
                    chancePercents.add(((it[i].chance / totalChance) * 100).toInt())
                    scores.add(it[i].score.toDouble())
                }
            }
            // Both finders read list[0], so at least one prize is required; with null or empty
            // prizes these calls throw.
            minScore = findMinScore(scores)
            maxScore = findMaxScore(scores)
            // After this, chancePercents is one entry longer than scores; 25, 25, 50 becomes 0,
            // 25, 25, 50.
            chancePercents.add(0, 0)
        }
    }

    /**
     * Linear scan seeded with the first element. Revisiting index 0 can't change the result.
     */
    private fun findMaxScore(list: ArrayList<Double>): Double {
        var max = list[0]
        val size = list.size
        for (i in 0 until size) {
            if (list[i] > max) {
                max = list[i]
            }
        }
        return max
    }

    /**
     * Same scan as findMaxScore, keeping the smallest value. It also requires a non-empty list.
     */
    private fun findMinScore(list: ArrayList<Double>): Double {
        var min = list[0]
        val size = list.size
        for (i in 0 until size) {
            if (list[i] < min) {
                min = list[i]
            }
        }
        return min
    }


    //获取排行
    private fun loadRanking() {
        // Same one-shot request pattern as loadDetail. The returned list is appended to the
        // adapter after onClick has cleared it.
        lifecycleScope.launch(Dispatchers.Main + SilentExceptionHandler(CoroutineExceptionHandler)) {
            val launchScope = this
            // -1 表示不限制次数
            val maxRuns = -1
            var runCount = 0
            this@VelraVioMainActivity.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                try {
                    RxHttp.get("/subjects/lucks/hongbao/results")
                        .toAwait<ArrayList<VelraVioRanking>>(
                            BaseRxHttp.wrapResponseParser(typeOf<ArrayList<VelraVioRanking>>().javaType)
                        )
                        .toFlow()
                        .catch {
                            showError(it)
                        }.collect {
                            getRankAdapter().addData(it)
                        }
                    launchScope.cancel()
                } finally {
                    if (maxRuns != -1 && ++runCount >= maxRuns) {
                        launchScope.cancel()
                    }
                }
            }
        }

    }

    private fun showPosterDialog(url: String) {
        val path = AppHelper.prependHostIfRelative(url)
        val dialog = NewsPosterDialog()
        dialog.setImageUrl(path)
        dialog.show(supportFragmentManager, "poster")
        // The share request is sent as soon as the poster dialog is shown, not after any action
        // inside the dialog.
        requestShare()
    }

    //分享之后请求
    private fun requestShare() {
        lifecycleScope.launch(Dispatchers.Main + SilentExceptionHandler(CoroutineExceptionHandler)) {
            val launchScope = this
            // -1 表示不限制次数
            val maxRuns = -1
            var runCount = 0
            this@VelraVioMainActivity.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                try {
                    // Posts with no added parameters. The response's over value replaces the
                    // remaining-play count in detail and in the label.
                    RxHttp.postJson("/subjects/lucks/hongbao/shared")
                        .toAwait<ResultResponse>(BaseRxHttp.wrapResponseParser(typeOf<ResultResponse>().javaType))
                        .toFlow()
                        .catch {
                            showError(it)
                        }.collect {
                            // detail may still be null if its request failed; the label is updated
                            // either way.
                            detail?.let { it1 ->
                                it1.over = it.over
                            }
                            binding.endNumText.text = String.format(
                                resources.getString(R.string.red_war_count_txt3),
                                it.over
                            )
                        }
                    launchScope.cancel()
                } finally {
                    if (maxRuns != -1 && ++runCount >= maxRuns) {
                        launchScope.cancel()
                    }
                }
            }
        }
    }

    private fun showAddressDialog() {
        val dialog = VelraVioEditInfoDialog()
        // Only a non-null info from the dialog is submitted; a null one is dropped.
        dialog.setCallback { info ->
            info?.let {
                uploadAddress(it)
            }
        }
        dialog.show(supportFragmentManager, "showaddress")
    }


    //提交地址
    private fun uploadAddress(requestAddress: RequestAddress) {
        lifecycleScope.launch(Dispatchers.Main + SilentExceptionHandler(CoroutineExceptionHandler)) {
            val launchScope = this
            // -1 表示不限制次数
            val maxRuns = -1
            var runCount = 0
            this@VelraVioMainActivity.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                try {
                    // The address is serialized with JsonUtils and added to the JSON body. The
                    // returned String is not read; only a success toast follows.
                    RxHttp.postJson("/subjects/lucks/hongbao")
                        .addAll(JsonUtils.toJson(requestAddress))
                        .toAwait<String>(BaseRxHttp.wrapResponseParser(typeOf<String>().javaType))
                        .toFlow()
                        .catch {
                            showError(it)
                        }.collect {
                            ToastHelper.getInstance().show("信息提交成功")
                        }
                    launchScope.cancel()
                } finally {
                    if (maxRuns != -1 && ++runCount >= maxRuns) {
                        launchScope.cancel()
                    }
                }
            }
        }
    }

    //提交结果
    private fun uploadResult() {
        lifecycleScope.launch(Dispatchers.Main + SilentExceptionHandler(CoroutineExceptionHandler)) {
            val launchScope = this
            // -1 表示不限制次数
            val maxRuns = -1
            var runCount = 0
            this@VelraVioMainActivity.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                try {
                    // The total is built inside the block, so a resend after a lifecycle restart
                    // uses the current value. It is truncated: 12.7 is sent as 12.
                    val requestResult = RequestResult(blessingCount.toInt())
                    RxHttp.postJson("/subjects/lucks/hongbao/hits")
                        .addAll(JsonUtils.toJson(requestResult))
                        .toAwait<ResultResponse>(BaseRxHttp.wrapResponseParser(typeOf<ResultResponse>().javaType))
                        .toFlow()
                        .catch {
                            showError(it)
                        }.collect { result ->
                            detail?.let { it1 ->
                                it1.over = result.over
                            }
                            binding.endNumText.text = String.format(
                                resources.getString(R.string.red_war_count_txt3),
                                result.over
                            )
                            // first from the response decides whether the address form opens after
                            // this game.
                            if (result.first){
                                showAddressDialog()
                            }
                        }
                    launchScope.cancel()
                } finally {
                    if (maxRuns != -1 && ++runCount >= maxRuns) {
                        launchScope.cancel()
                    }
                }
            }
        }
    }

    /**
     * maxScore stays 0.0 until buildPrizeTables runs, so taps before detail arrives, or when no
     * prize score is positive, only show the failure toast. Otherwise one score is drawn from the
     * prize tables, added to blessingCount, and shown truncated.
     */
    private fun playRound() {
        //更新UI
        if (maxScore > 0) {
            val roundBlessingCount =
                PrizeCalculator.drawScore(
                    minScore,
                    maxScore,
                    scores,
                    chancePercents
                )
            Logger.log("=========$roundBlessingCount")
            blessingCount += roundBlessingCount
            binding.fqText.text = String.format(
                resources.getString(R.string.red_war_count_txt2),
                blessingCount.toInt().toString()
            )
        } else {
            ToastHelper.getInstance().show("获取失败")
        }
    }
}
