/*
 * Hosts a three-page mall screen whose pages change only when a tab button is tapped. onCreate
 * sets up the pager with a lazily built FragmentTabAdapter and the three fragments. onStart wires
 * throttled click streams that jump the pager to a fixed index and recolour the buttons through
 * selectTab. A fourth button opens WmjxMailHistoryActivity.
 */
package com.app.ui.activity.mail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import autodispose2.AutoDispose
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider
import com.app.ui.base.BaseBindingActivity
import com.app.ui.base.BaseViewModel
import com.app.ui.fragment.mail.LoveExterpriseFragment
import com.app.ui.fragment.mail.LovePersionFragment
import com.app.ui.fragment.mail.MailLoveGoodsFragment
import com.gyf.immersionbar.ImmersionBar
import com.jakewharton.rxbinding4.view.clicks
import com.melnefen.wmjx.R
import app.binding.MallMainBinding
import app.ui.list.FragmentTabAdapter
import java.util.concurrent.TimeUnit

class WmjxMailMainActivity : BaseBindingActivity<MallMainBinding, BaseViewModel, String>() {

    override fun needsViewModel(): Boolean = false
    private val adapterLazy = lazy { createPagerAdapter(this) }
    private val pagerAdapter by adapterLazy

    override fun createViewModel(): BaseViewModel = TODO("Not yet implemented")

    override fun inflateBinding(inflater: LayoutInflater?): MallMainBinding {
        return MallMainBinding.inflate(inflater!!)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        fullScreen = true
        super.onCreate(savedInstanceState)


        ImmersionBar.with(this)
            .statusBarColor(R.color.maill_top_bg)
            .init()

        binding.pager.adapter = pagerAdapter
        // Swiping is disabled, so pages change only from the click handlers in bindTabClicks.
        binding.pager.setUserInputEnabled(false)
        // Keeps one page on each side alive, so while the middle tab is shown both other pages
        // stay created.
        binding.pager.offscreenPageLimit = 1
        // Tab pages, in the order of the tab buttons
        val fragments = ArrayList<Fragment>()
        // Index 0 is shown by axsp, 1 by axqy and 2 by axgr, so reordering this list means
        // changing the setCurrentItem indices too.
        fragments.add(MailLoveGoodsFragment())
        fragments.add(LoveExterpriseFragment())
        fragments.add(LovePersionFragment())
        pagerAdapter.setFragments(fragments)



    }

    override fun onStart() {
        super.onStart()
        // Setup click listeners for tab switching and the history button
        bindTabClicks()
    }

    /**
     * Runs on every onStart. AutoDispose ends these subscriptions at the matching onStop, so
     * start/stop cycles do not stack handlers. throttleFirst lets the first tap through and drops
     * further taps for one second.
     */
    private fun WmjxMailMainActivity.bindTabClicks() {
        findViewById<View>(R.id.axsp).clicks().throttleFirst(1, TimeUnit.SECONDS)
            .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this))).subscribe {
                // Passing false jumps to the page without the smooth-scroll animation.
                binding.pager.setCurrentItem(0, false)
                selectTab(this@bindTabClicks, binding.axspText.id)
            }
        findViewById<View>(R.id.axqy).clicks().throttleFirst(1, TimeUnit.SECONDS)
            .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this))).subscribe {
                binding.pager.setCurrentItem(1, false)
                selectTab(this@bindTabClicks, binding.axqyText.id)
            }


        findViewById<View>(R.id.axgr).clicks().throttleFirst(1, TimeUnit.SECONDS)
            .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this))).subscribe {
                binding.pager.setCurrentItem(2, false)
                selectTab(this@bindTabClicks, binding.axgrText.id)
            }

        // This button opens WmjxMailHistoryActivity; it does not finish this activity.
        findViewById<View>(R.id.add_app_title_back_root).clicks()
            .throttleFirst(1, TimeUnit.SECONDS)
            .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this))).subscribe {

                startActivityByClass(WmjxMailHistoryActivity::class.java)
            }
    }

    /**
     * Of the views with ids axsp, axqy and axgr, the one whose id equals text gets the
     * maill_top_bg background and white text, and the others get transparent and black. For
     * example, R.id.axqy highlights only the middle view, and an id matching none of them resets
     * all three.
     */
    private fun selectTab(activity: WmjxMailMainActivity, text: Int) {

        val colos = intArrayOf(R.id.axsp, R.id.axqy, R.id.axgr)
        for (i in colos.indices) {
            if (text == colos[i]) {
                binding.root.findViewById<TextView>(colos[i]).setBackgroundColor(activity.resources.getColor(R.color.maill_top_bg))
                binding.root.findViewById<TextView>(colos[i]).setTextColor(activity.resources.getColor(R.color.color_white))
            } else {
                binding.root.findViewById<TextView>(colos[i]).setBackgroundColor(activity.resources.getColor(R.color.transparent))
                binding.root.findViewById<TextView>(colos[i]).setTextColor(activity.resources.getColor(R.color.color_black))
            }
        }


    }

    companion object {
        private fun createPagerAdapter(activity: WmjxMailMainActivity) = FragmentTabAdapter(activity)
    }
}
