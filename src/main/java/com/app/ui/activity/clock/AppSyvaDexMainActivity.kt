/*
 * Runs a clock-in screen: a header with the user's name, calendar, a grid of clock rules and a
 * clock button, above a list of one day's records. After the login check, the view model is asked
 * for the rules. A profile flow sets hasFace, and a rules flow fills the grid, the calendar marks
 * and today's records, then asks for location permission. A grant leads to the GPS check and then
 * location updates; each fix is tested against the rule's range and sent to the view model.
 * Picking a month fetches that month's history, and picking a day filters records into the list.
 */
package com.app.ui.activity.clock

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.location.Location
import android.location.LocationManager
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.location.LocationManagerCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import user.UserManager
import app.binding.SyvaDexHeadBinding
import app.binding.SyvaDexMainBinding
import app.syvadex.ClockHistoryAdapter
import app.syvadex.SyvaDexAdapter
import app.syvadex.CoordTransform
import com.app.bean.user.ClockHistory
import com.app.bean.user.ClockLocation
import com.app.bean.user.ClockRules
import com.app.bean.user.ClockTimeItem
import com.app.bean.user.OAUserInfo
import com.app.ui.base.BaseBindingActivity
import com.app.ui.base.BaseViewModel
import com.app.ui.fragment.dialog.ClockSuccessDialogFragment
import com.app.ui.view.popuwindows.MainAttachListPopupView
import com.haibin.calendarview.Calendar
import com.haibin.calendarview.CalendarView
import com.hjq.permissions.XXPermissions
import com.melnefen.wmjx.R
import app.core.SilentExceptionHandler
import core.alert
import app.core.loadImage
import app.core.setDrawableTint
import app.decoration.GridSpaceItemDecoration
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import model.ApiResult
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import loading.LoadingDialogHelper
import app.theme.ThemeSkinManager
import app.util2.AppHelper
import app.util2.PhotoItem
import app.util2.ToastHelper
import app.verify.bean.RulesMonth
import app.verify.bean.ShareClockBean
import app.verify.bean.VerifyFacesSuccess
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date

class AppSyvaDexMainActivity : BaseBindingActivity<SyvaDexMainBinding, ClockViewModel, String>() {
    /**
     * Registered in registerGpsReceiver only after the login check passes, and unregistered in
     * onDestroy under the same condition, so it only handles provider changes while the page is
     * set up.
     */
    private val gpsReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent?.action == LocationManager.PROVIDERS_CHANGED_ACTION) {
                // Turning location on reruns the GPS check and updates; turning it off sends a
                // fixed location through onLocationUpdated so the range label and the view model's
                // range flag are recomputed at once.
                if (LocationManagerCompat.isLocationEnabled(locationManager)) {
                    checkLocationService()
                } else {
                    // 定位服务关闭时，用 (0,0) 坐标刷新打卡区域状态
                    val dummyLocation = Location(LocationManager.GPS_PROVIDER).apply {
                        latitude = 0.0
                        longitude = 0.0
                    }
                    onLocationUpdated(dummyLocation)
                }
            }
        }
    }

    /**
     * Starts false and is set only by handleProfile, from whether the profile's face value is
     * non-empty; it decides the button label, whether today's records are loaded, and what the
     * clock button does.
     */
    private var hasFace=false

    /**
     * lateinit and assigned only in registerGpsReceiver, so onDestroy checks isInitialized before
     * unregistering.
     */
    private lateinit var locationManager: LocationManager


    // 颜色定义
    private val mAbnormalColor by lazy(LazyThreadSafetyMode.NONE) { Color.parseColor("#F1B5B7") }
    private val mNormalColor by lazy(LazyThreadSafetyMode.NONE) { Color.parseColor("#B1CBF1") }
    /**
     * Today's calendar marker uses redColor when today has a record with non-zero status, and
     * blueColor otherwise.
     */
    private val blueColor by lazy(LazyThreadSafetyMode.NONE) { Color.parseColor("#108cd4") }
    private val redColor by lazy(LazyThreadSafetyMode.NONE) { Color.parseColor("#ca141d") }


    /**
     * These lazy holders use LazyThreadSafetyMode.NONE; here they are read only from UI callbacks
     * and lifecycleScope coroutines, which run on the main thread.
     */
    private val historyAdapter by lazy(LazyThreadSafetyMode.NONE) { createHistoryAdapter() }
    private val clockAdapter by lazy(LazyThreadSafetyMode.NONE) { createClockAdapter() }
    private val gridLayoutManager by lazy(LazyThreadSafetyMode.NONE) { GridLayoutManager(this, 2) }
    private val linearLayoutManager by lazy(LazyThreadSafetyMode.NONE) { LinearLayoutManager(this) }

    /**
     * Header view holding the calendar, clock grid, button and user details; onBindingReady adds
     * it as a header of the history list.
     */
    private val headBinding by lazy {
        SyvaDexHeadBinding.inflate(LayoutInflater.from(this))
    }


    /**
     * Registered as a field initializer because the Activity Result API requires registration
     * before the activity is started; the callback runs whatever the settings screen returns.
     */
    private val settingsLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        onSettingsResult(result)
    }




    /**
     * Most recent fix, kept so it can be replayed once the rules arrive, since onLocationUpdated
     * computes nothing before clockRule is set.
     */
    private var lastLocation: Location? = null
    /**
     * True when the truncated distance to the rule's point is within rule.range;
     * onClockButtonClick will not open the face screen while it is false.
     */
    private var inRange = false
    private var inRangeShown = false
    /**
     * clockRule holds the whole rule set from the last RulesMonth; clockRules is its list of clock
     * items, whose temp fields mergeClockRecords fills with today's matching records.
     */
    private var clockRule: ClockRules? = null
    private var clockRules: ArrayList<ClockTimeItem> = arrayListOf()
    /**
     * records holds every history entry of the loaded month and is replaced by each rules load and
     * month pick; todayRecords holds only the entries dated today.
     */
    private var records: ArrayList<ClockHistory> = arrayListOf()
    private var todayRecords: ArrayList<ClockHistory> = arrayListOf()



    /**
     * A grant leads into the GPS check; a denial leaves location updates off and inRange false.
     */
    override fun onPermissionResult(permission: String?, granted: Boolean) {
        if (granted) {
            checkLocationService()
        }
    }


    override fun inflateBinding(inflater: LayoutInflater?): SyvaDexMainBinding {
       return  SyvaDexMainBinding.inflate(inflater!!)
    }

    /**
     * pageName is set before super.onCreate, while the empty and holder views are assigned after
     * it, where binding is read.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        pageName = "clock"
        super.onCreate(savedInstanceState)
        emptyLayout = binding.errorLayout
        holderView = binding.viewHolder
        // Applies skin colors right away, which is also the first access that inflates headBinding.
        onThemeSkinSwitchRunOnUiThread()
        // Paired with the unregister in onDestroy; onEventMainThread only receives PhotoItem
        // events while registered.
        EventBus.getDefault().register(this)

    }




    /**
     * The calendar background and text colors come from the current skin pack, except that the
     * first text color uses the fixed white resource.
     */
    override fun onThemeSkinSwitchRunOnUiThread() {
        super.onThemeSkinSwitchRunOnUiThread()
        val skinManager = ThemeSkinManager.getInstance()
        headBinding.calendarView.setBackground(
            Color.TRANSPARENT,
            skinManager.getCurrentSkinPack().getColor(R.color.c_bg_ffffff),
            Color.TRANSPARENT
        )
        val color =
            skinManager.getCurrentSkinPack().getColor(R.color.list_title_color)
        val color1 =
            ContextCompat.getColor(this@AppSyvaDexMainActivity, R.color.color_white)
        headBinding.calendarView.setTextColor(color1, color, color, color, color)
        // The header icon gets the night-theme title tint under the original skin and black under
        // any other skin.
        if (skinManager.isOriginalSkin()){
            setDrawableTint(headBinding.icon.drawable, R.color.list_title_color_theme_night)
        }else{
            setDrawableTint(headBinding.icon.drawable, R.color.color_black)
        }

    }

    override fun createViewModel() = ClockViewModel()

    /**
     * A user who is not logged in is sent to login and the activity finishes before any listener,
     * receiver or request is set up.
     */
    override fun onBindingReady() {
        if (!UserManager.getInstance().isLogin()) {
            openLoginActivity()
            finish()
            return
        }
        bindListeners()
        super.onBindingReady()
        // Also assigns locationManager, which onDestroy depends on.
        registerGpsReceiver()

        binding.viewHolder.setRefreshing(false)
        binding.viewHolder.setLoadMoreEnabled(false)
        binding.viewHolder.setLayoutManager(linearLayoutManager)
        linearLayoutManager.orientation = RecyclerView.VERTICAL
        binding.viewHolder.setAdapter(historyAdapter)

        // Explicit layout params make the header fill the list width; the clock grid inside it
        // uses a two-column layout manager with a spacing of 10 and no edge spacing.
        headBinding.root.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        binding.viewHolder.addHeaderView(headBinding.root)

        headBinding.gridView.adapter = clockAdapter
        val divider = GridSpaceItemDecoration(10, false).apply { setEdgeSpacing(0, 0) }
        headBinding.gridView.addItemDecoration(divider)
        headBinding.gridView.setRefreshing(false)
        headBinding.gridView.setLoadMoreEnabled(false)
        headBinding.gridView.layoutManager = gridLayoutManager


        // First rules request; the result arrives through stateController in onViewModelReady.
        viewModel.getClockRules()


        headBinding.face.loadImage(UserManager.getInstance().getAvatar())
        // Initial yyyyMM label, later replaced by updateDateHeader when a month's history loads.
        headBinding.month.text =
            AppHelper.getLongTime(System.currentTimeMillis(), "yyyyMM")


    }

    override fun onViewModelReady() {


        // Collects rule state only while started. Each success refreshes the grid and calendar and
        // then asks for location permission again, and any other state shows the error view.
        lifecycleScope.launch {
            repeatOnLifecycle( Lifecycle.State.STARTED) {
                viewModel.stateController.collect {
                    when(it){
                        is BaseViewModel.UiState.SuccessState<*>-> {
                            showState(0)
                            (it.stateData as? RulesMonth)?.let { data->
                                clockRule = data.rules
                                // Replays a fix received before the rules so the range status does
                                // not wait for the next location update.
                                lastLocation?.let { location->
                                    onLocationUpdated(location)
                                }
                                // Must be assigned before addTodayRecords, because
                                // mergeClockRecords reads clockRules to pair each rule with
                                // today's record.
                                clockRules=data.rules.clocks
                                // hasFace is set by handleProfile from a separate flow; the
                                // profile is emitted, and collected, before this state.
                                if (hasFace){
                                    // Without a registered face, nothing from this result fills
                                    // today's records, the calendar marks or the history list.
                                    addTodayRecords(data.mhitsory)
                                    records= data.mhitsory
                                    // The today key uses yyyyMMdd, the format that the records'
                                    // date field is compared against.
                                    val today = AppHelper.getLongTime(System.currentTimeMillis(), "yyyyMMdd")
                                    loadHistoryForDate(today)
                                    markCalendarSchemes(records)
                                    clockRule?.let { rule ->
                                        val lr = rule.lastRecord
                                        // When the rules carry a last record, its intime in
                                        // seconds is multiplied by 1000 to get milliseconds and
                                        // shown as HH:mm:ss, and the label switches to last
                                        // clock-in while the regular time is hidden.
                                        if (lr != null) {
                                            headBinding.ydkDkbtTime.text =
                                                AppHelper.getLongTime(lr.intime * 1000, "HH:mm:ss")
                                            headBinding.dkbt.text = "上次打卡"
                                            headBinding.ydkDkbtTime.visibility = View.VISIBLE
                                            headBinding.dkbtTime.visibility =
                                                View.INVISIBLE
                                        }
                                    }
                                }

                            }
                            // Sent on every successful rules load; a grant reaches
                            // onPermissionResult and starts the location check.
                            requestPermissionGroups(*arrayOf(arrayOf(
                                "android.permission.ACCESS_COARSE_LOCATION",
                                "android.permission.ACCESS_FINE_LOCATION"
                            )))
                        }
                        else->{
                            showState(2)
                        }
                    }
                }

            }
        }


        // Collected from creation on, not only while STARTED: the profile goes out before the
        // rules, and a profile missed before the start would leave hasFace unset for them.
        lifecycleScope.launch {
            viewModel.getRulesFlow().collect {
                handleProfile(it)
            }
        }

        val c = Dispatchers.Main + SilentExceptionHandler(CoroutineExceptionHandler.Key)


        // History is collected on the main dispatcher with a SilentExceptionHandler attached, and
        // only while the activity is resumed.
        lifecycleScope.launch(c) {
            repeatOnLifecycle( Lifecycle.State.RESUMED) {
                viewModel.getHistoryFlow().collect {
                    handleClocks(it)
                }

            }
        }

        // Message results, such as face verification, API results and booleans, are delivered to
        // handleViewState within this activity's lifecycle.
        viewModel.getMessageLiveData().observe(this) { message ->
            handleViewState(message)
        }


    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        // Stops updates started by startLocationUpdates.
        LocationHelper.stopLocationUpdates()
        // 未登录时直接结束页面，广播接收器未注册
        if (::locationManager.isInitialized) {
            unregisterReceiver(gpsReceiver)
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: PhotoItem) {
        // Only a PhotoItem whose position is 9093 triggers a rules reload; other positions are
        // ignored.
        when (event.position) {
            9093 -> {
                viewModel.getClockRules()
            }
        }
    }


    /**
     * 调用系统设置页面打开GPS服务
     */
    private fun openLocationSettings() {
        // The result goes to onSettingsResult through settingsLauncher.
        settingsLauncher.launch(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
    }


    private fun checkLocationService() {
         // isGpsEnabled is compared to true, so a null result counts as disabled and shows the
         // prompt; confirming opens location settings and cancelling does nothing.
         if (GpsStatusChecker.getInstance().isGpsEnabled(this) == true) {
            startLocationUpdates()
        } else {
            alert("提示", "是否打开定位服务", {openLocationSettings()}, {})
        }
    }


    /**
     * The result itself is not read. If GPS is still off after returning, nothing more happens
     * until the receiver sees a provider change.
     */
    private fun onSettingsResult(result: ActivityResult) {
        // 无论用户从设置页面返回还是什么结果，检查位置是否可用
        if ( GpsStatusChecker.getInstance().isGpsEnabled(this) == true) {
            startLocationUpdates()
        }
    }


    private fun createClockAdapter() = SyvaDexAdapter()

    private fun createHistoryAdapter() = ClockHistoryAdapter()



    private fun registerGpsReceiver() {
        // The !! throws if the system service is unavailable; the receiver only listens for
        // provider-change broadcasts.
        locationManager = ContextCompat.getSystemService(this, LocationManager::class.java)!!
        registerReceiver(gpsReceiver, IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION))
    }

    /**
     * 最近三个月（含当月），格式 yyyyMM
     */
    private fun getRecentMonths(): Array<String> {
        // Steps back one month at a time, so the year rolls over: in January the list is the
        // current month, then December and November of the year before, newest first.
        val calendar = java.util.Calendar.getInstance()
        val format: DateFormat = SimpleDateFormat("yyyyMM")
        calendar.time = Date()
        val current = format.format(calendar.time)
        calendar.add(java.util.Calendar.MONTH, -1)
        val previous = format.format(calendar.time)
        calendar.add(java.util.Calendar.MONTH, -1)
        val beforePrevious = format.format(calendar.time)
        return arrayOf(current, previous, beforePrevious)
    }

    private fun addTodayRecords(data: ArrayList<ClockHistory>): Unit {
        val today = AppHelper.getLongTime(System.currentTimeMillis(), "yyyyMMdd")
        // Cleared first so entries from an earlier load do not linger; the merge with the rules
        // follows.
        todayRecords.clear()
        for (item in 0 until data.size) {
            if (today == data[item].date) {
                todayRecords.add(data[item])
            }
        }
        mergeClockRecords()
    }

    private fun mergeClockRecords(): Unit {
        if (clockRules.isNotEmpty()) {
            // For each rule, every today record whose clock id equals the rule id is written to
            // rule.temp, so when several match, the last one in todayRecords wins. Records without
            // a clock are skipped.
            for (rule in clockRules) {
                val ruleId = rule.id

                for (history in todayRecords) {
                    val historyId = history.clock?.id
                    if (historyId != null && ruleId == historyId) {
                        rule.temp = history
                    }
                }
            }
        }

        // The grid is cleared and refilled even when there are no rules, which leaves it empty.
        clockAdapter.clearData()
        clockAdapter.addData(clockRules)
    }

    /**
     * Builds the list for one yyyyMMdd date. Before the first matching record it inserts a
     * ClockHistory(true) carrying that record's intime, so three records for a day give four
     * items, and a day with none gives an empty list.
     */
    private fun loadHistoryForDate(date: String) {
        historyAdapter.clearData()
        val filteredHistories = ArrayList<ClockHistory>()
        for (h in records) {
            if (date == h.date) {
                if (filteredHistories.size == 0) {
                    filteredHistories.add(ClockHistory(true).apply {
                        this.intime = h.intime
                    })
                }
                filteredHistories.add(h)
            }
        }

        historyAdapter.addData(filteredHistories)
    }

    private fun markCalendarSchemes(histories: ArrayList<ClockHistory>) {
        // 找出每天的状态（状态值大的优先）
        val statusMap = HashMap<String, ClockHistory>()
        // Keeps one record per date, the one with the highest status: for a day with statuses 0
        // and 2, the status-2 record wins, and the day gets the abnormal color and label.
        for (h in histories) {
            val existing = statusMap[h.date]
            if (existing != null) {
                if (h.status > existing.status) {
                    statusMap[h.date] = h
                }
            } else {
                statusMap[h.date] = h
            }
        }

        // 生成日历标记
        val schemeMap = HashMap<String, Calendar>()
        val today = AppHelper.getLongTime(System.currentTimeMillis(), "yyyyMMdd")
        var todayColor = blueColor

        for ((date, history) in statusMap) {
            val (year, month, day) = parseYearMonth(history.date)
            val color: Int
            val text: String
            when (history.status) {
                0 -> {
                    color = mNormalColor
                    text = "正常"
                }
                else -> {
                    color = mAbnormalColor
                    // Any non-zero status dated today turns today's marker red.
                    if (history.date == today) {
                        todayColor = redColor
                    }
                    text = "不正常"
                }
            }
            // The key is the day's string form, the same form the select listener passes to
            // loadHistoryForDate as a date.
            schemeMap[createCalendarDay(year, month, day, color, text).toString()] =
                createCalendarDay(year, month, day, color, text)
        }

        // 添加今天的标记
        val calendar = headBinding.calendarView
        // Added after the loop with the same key form, so today's marker replaces any status
        // marker for today, in red or blue according to todayColor.
        schemeMap[createCalendarDay(
            calendar.curYear,
            calendar.curMonth,
            calendar.curDay,
            todayColor,
            "当天"
        ).toString()] =
            createCalendarDay(
                calendar.curYear,
                calendar.curMonth,
                calendar.curDay,
                todayColor,
                "当天"
            )

        calendar.setSchemeDate(schemeMap)
    }

    /**
     * Reads fixed positions: "12345678" gives [1234, 56, 78]. A string shorter than eight
     * characters gives [0, 0, 0], and a non-numeric part leaves that part and the ones after it at
     * 0.
     */
    private fun parseYearMonth(dateStr: String): Array<Int> {
        val result = arrayOf(0, 0, 0)
        try {
            val year = dateStr.subSequence(0, 4).toString()
            val month = dateStr.subSequence(4, 6).toString()
            val day = dateStr.subSequence(6, 8).toString()
            result[0] = year.toInt()
            result[1] = month.toInt()
            result[2] = day.toInt()
        } catch (e: Exception) {
        }
        return result
    }

    /**
     * Builds a calendar day with a scheme color and label; markCalendarSchemes calls it twice per
     * day, once for the map key and once for the value.
     */
    private fun createCalendarDay(
        year: Int,
        month: Int,
        day: Int,
        color: Int,
        text: String
    ): Calendar {
        return Calendar().apply {
            setYear(year)
            setMonth(month)
            setDay(day)
            setSchemeColor(color)
            setScheme(text)
        }
    }

    /**
     * Status 0 and -1 are the values this activity passes for boolean success and failure; a
     * message is passed only for ApiResult.
     */
    private fun showSuccessDialog(status: Int, message: String? = null) {
        ClockSuccessDialogFragment().showDialog(supportFragmentManager, "clock", status, message)
    }

    /**
     * Fresh fixes and the last known location both go to onLocationUpdated, and null locations are
     * dropped; the provider and status callbacks do nothing here.
     */
    private fun startLocationUpdates() {
        LocationHelper.startLocationUpdates(
            this,
            3000L,
            0L,
            object : LocationHelper.LocationCallback {
                override fun onLocationChanged(location: Location?) {
                    location?.let { onLocationUpdated(it) }
                }

                override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {
                    // 位置提供者状态改变
                }

                override fun onProviderEnabled(provider: String?) {
                    // 位置提供者已启用

                }

                override fun onProviderDisabled(provider: String?) {
                    // 位置提供者已禁用
                }

                override fun onLastKnownLocation(location: Location?) {
                    // 获取最后已知位置
                    location?.let { onLocationUpdated(it) }
                }
            }
        )
    }

    private fun onLocationUpdated(location: Location) {
        // Stored first so the rules collector can replay it; with no rules yet, nothing else
        // happens.
        lastLocation = location
        // The distance call receives converted[1] alongside the rule's lng and converted[0]
        // alongside its lat.
        clockRule?.let { rule ->
            // 转换坐标系统
            val converted = CoordTransform.wgs84ToBd09(location.latitude, location.longitude)
                 // 计算距离
            val distance = LocationHelper.calculateDistance(
                converted[1],
                converted[0],
                rule.location.lng,
                rule.location.lat
            )

            // The distance is truncated before the comparison, so 100.9 against a range of 100
            // counts as inside.
            inRange = distance.toInt() <= rule.range

            if (inRange) {
                inRangeShown = true
                headBinding.locRemark.text = "已进入有效打卡区域"
            } else {
                headBinding.locRemark.text = "未进入有效打卡区域"
            }



            // Reports the converted point and the range flag to the view model on every fix,
            // whether in range or not.
            viewModel.onLocationChange(ShareClockBean(
                ClockLocation(converted[0], converted[1]),
                inRange
            ))
        }
    }

    /**
     * 更新日期标题
     */
    private fun updateDateHeader(date: String) {
        // The month is zero padded, so month 3 gives "03" and month 12 gives "12"; the calendar
        // scrolls without animation.
        val (year, month, day) = parseYearMonth(date)
        headBinding.month.text = "$year${if (month > 9) month else "0$month"}"
        headBinding.calendarView.scrollToCalendar(year, month, day, false)

    }

    /**
     * Fills in the name and department and derives hasFace from the face field. A null or empty
     * face labels the button to register a face; otherwise it is labeled to clock in. Other states
     * are ignored.
     */
    @SuppressLint("SetTextI18n")
    private fun handleProfile(uiState: BaseViewModel.UiState) {
        when (uiState) {
            is BaseViewModel.UiState.SuccessState<*> -> {
                (uiState.stateData as? OAUserInfo)?.let {dat->
                    val dept=dat.department
                        headBinding.name.text = dat.name
                        headBinding.nick.text = dat.department.name
                        hasFace =
                            !(dat.face.isNullOrEmpty())
                        if (!hasFace){
                            headBinding.dkbt.text = "登记人脸"
                        }else{
                            headBinding.dkbt.text = "去打卡"
                        }

                }
            }
            else -> {}
        }
    }

    /**
     * Each success shows a dialog chosen by payload type: VerifyFacesSuccess with its own status,
     * ApiResult as -1 with its message, and Boolean as 0 or -1.
     */
    private fun handleViewState(uiState: BaseViewModel.UiState) {
        when (uiState) {
            is BaseViewModel.UiState.SuccessState<*> -> {

                uiState.stateData.let {
                    when (it) {
                        is VerifyFacesSuccess -> {
                            showSuccessDialog(it.status)
                        }
                        is ApiResult -> {
                            showSuccessDialog(-1,it.message)
                        }
                        is Boolean ->{
                            showSuccessDialog(if (it) 0 else -1)
                        }

                        else->{}
                    }
                }
                // Rules are reloaded after every success, including payloads that showed no
                // dialog.
                viewModel.getClockRules()
            }

            else -> {
            }
        }
    }

    /**
     * 处理历史记录
     */
    private fun handleClocks(uiState: BaseViewModel.UiState) {
        // A non-empty month list replaces records, moves the header and calendar to the month of
        // its first entry and re-marks the calendar. The list below refreshes only when a day is
        // selected, and an empty list only shows a toast.
        when (uiState) {
            is BaseViewModel.UiState.SuccessState<*> -> {
                (uiState.stateData as? ArrayList<ClockHistory>)?.let {
                    if (it.isNotEmpty()) {
                        records = it
                        updateDateHeader(it[0].date)
                        markCalendarSchemes(records)
                    } else {
                        ToastHelper.getInstance().show("无打卡签到数据")
                    }
                }
            }
            else -> {}
        }
    }

    /**
     * Without a face, the button goes straight to the face activity for registration. With a face,
     * both location permissions and inRange are needed before the same activity opens, and the GPS
     * check then runs again.
     */
    private fun onClockButtonClick(view:View) {
        if (!hasFace) {
            val bundle=Intent()
            bundle.putExtra("isFace",hasFace)
            startActivityWithIntent(bundle,AppClockFaceMainActivity::class.java)
            return
        } else{
            // When XXPermissions.isGranted returns false, permissions are requested and the click must be repeated
            // after granting.
            if (!XXPermissions.isGranted(this, *arrayOf(arrayOf(
                    "android.permission.ACCESS_COARSE_LOCATION",
                    "android.permission.ACCESS_FINE_LOCATION"
                )))){
                requestPermissionGroups(*arrayOf(arrayOf(
                    "android.permission.ACCESS_COARSE_LOCATION",
                    "android.permission.ACCESS_FINE_LOCATION"
                )))
                return
            }
            if (hasFace && !inRange) {
                ToastHelper.getInstance().show("未进入有效打卡区域")
                return
            }
        }
        val bundle=Intent()
        bundle.putExtra("isFace",hasFace)
        startActivityWithIntent(bundle,AppClockFaceMainActivity::class.java)
        checkLocationService()
    }

    /**
     * 点击日期选择器
     */
    private fun showMonthPicker(view: View) {
        // Shows a popup anchored to the tapped view that lists getRecentMonths(); the chosen title
        // goes to onMonthPicked.
        LoadingDialogHelper
            .create(this)
            .setPopupView(
                MainAttachListPopupView(this)
                    .setShowArrow(false)
                    .setData(getRecentMonths(), IntArray(0))
                    .addOffset(0, 0)
                    .setListener { position, title ->
                        onMonthPicked(position, title)
                    }
            )
            .setShadowEnabled(false)
            .setAnchorView(view)
            .show()
    }


    /**
     * The title is one of the yyyyMM strings from getRecentMonths and is passed unchanged as the
     * month to fetch; the result arrives through handleClocks.
     */
    private fun onMonthPicked(position: Int,title: String?) {
        viewModel.getHistory(title!!)
    }


    /**
     * 绑定事件监听
     */
    private fun bindListeners() {
        // These listeners are attached to views in headBinding, which is shown as the list header.
        headBinding.dkbtBg.setOnClickListener { onClockButtonClick(it) }
        headBinding.selectCal.setOnClickListener { showMonthPicker(it) }

        headBinding.calendarView.setOnCalendarSelectListener(object : CalendarView.OnCalendarSelectListener {
            override fun onCalendarSelect(calendar: Calendar, isSelected: Boolean) {
                // Only selection events reload the list: it is rebuilt from records for that day,
                // and the list is asked to scroll to the position equal to the history adapter's
                // item count.
                if (isSelected) {
                    val dateKey = calendar.toString()
                    loadHistoryForDate(dateKey)
                    binding.viewHolder.layoutManager?.scrollToPosition(historyAdapter.itemCount)
                }
            }

            override fun onCalendarOutOfRange(calendar: Calendar?) {

            }
        })
    }



}
