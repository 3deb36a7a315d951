package com.app.ui.activity.weather

import android.view.LayoutInflater
import androidx.lifecycle.ViewModelProvider
import app.binding.WeatherDetailBinding
import app.ui.store.WeatherCityViewModel
import com.app.ui.base.BaseBindingActivity
import com.app.ui.base.BaseViewModel

/**
 * Weather detail opened from the home weather widget: current temperature, today's forecast, the
 * text forecast and the running warnings, for the widget's city.
 */
class WeacherDetailActivity : BaseBindingActivity<WeatherDetailBinding, BaseViewModel, String>() {

    private val weatherViewModel: WeatherCityViewModel by lazy {
        ViewModelProvider(this).get(WeatherCityViewModel::class.java)
    }

    override fun createViewModel() = BaseViewModel()

    override fun inflateBinding(inflater: LayoutInflater?): WeatherDetailBinding {
        return WeatherDetailBinding.inflate(inflater!!)
    }

    override fun onAfterCreate2() {
        super.onAfterCreate2()
        binding.appTitleBackRoot.setOnClickListener { finish() }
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
        weatherViewModel.selectCityAndRefresh(CITY)
        weatherViewModel.loadSevenDay(CITY)
        weatherViewModel.loadWarnforecast()
    }

    companion object {
        /**
         * The city the home weather widget shows.
         */
        const val CITY = "南昌市"
    }
}
