package com.app.ui.activity.weather

import android.view.LayoutInflater
import androidx.lifecycle.ViewModelProvider
import app.binding.WeatherDetailBinding
import app.ui.store.WeatherCityViewModel
import app.util2.PhotoItem
import com.app.ui.base.BaseBindingActivity
import com.app.ui.base.BaseViewModel
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Weather detail opened from the home weather widget: current temperature, today's forecast, the
 * text forecast and the running warnings, for the widget's city or the one picked in
 * [WeatherSelectCityActivity], which the title shows and opens.
 */
class WeacherDetailActivity : BaseBindingActivity<WeatherDetailBinding, BaseViewModel, String>() {

    private val weatherViewModel: WeatherCityViewModel by lazy {
        ViewModelProvider(this).get(WeatherCityViewModel::class.java)
    }

    override fun createViewModel() = BaseViewModel()

    override fun inflateBinding(inflater: LayoutInflater?): WeatherDetailBinding {
        return WeatherDetailBinding.inflate(inflater!!)
    }

    override fun onBindingReady() {
        super.onBindingReady()
        binding.appTitleBackRoot.setOnClickListener { finish() }
        binding.toolbarTitle.setOnClickListener { startActivityByClass(WeatherSelectCityActivity::class.java) }
        weatherViewModel.cityLive.observe(this) { binding.toolbarTitle.text = it }
        weatherViewModel.skLive.observe(this) { sk ->
            sk?.data?.let { binding.wd.text = "${it.tem.toInt()}℃" }
        }
        weatherViewModel.sevenDayLive.observe(this) { day ->
            day?.let {
                binding.tq.text = "${it.weather} ${it.tempmin}~${it.tempmax}℃"
                binding.detail.text = "${it.windd} ${it.winds}"
            }
        }
        weatherViewModel.detailLive.observe(this) { item ->
            item?.let {
                binding.title.text = it.title
                binding.time.text = it.releaseTime
                binding.content.text = it.content
            }
        }
        weatherViewModel.warnLive.observe(this) { list ->
            binding.warnforecast.text = list?.filterNotNull()?.joinToString("    ") { it.syjName } ?: ""
        }
        EventBus.getDefault().register(this)
        load(CITY)
        weatherViewModel.loadWarnforecast()
    }

    private fun load(city: String) {
        weatherViewModel.selectCityAndRefresh(city)
        weatherViewModel.loadSevenDay(city)
    }

    /** 9078: the city picked in [WeatherSelectCityActivity]. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(item: PhotoItem) {
        if (item.position == 9078) {
            load(item.data as String)
        }
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    companion object {
        /**
         * The city the home weather widget shows, asked for until another is picked.
         */
        const val CITY = "南昌市"
    }
}
