/*
 * Hosts a MailJfmxListFragment in fragmentContainer and replaces it each time the screen returns
 * to the foreground. onBindingReady adds the first list, and onPause removes whichever list is
 * current. onResume first flushes pending transactions, then adds a new list only when the old one
 * is no longer attached.
 */
package com.app.ui.activity.mail

import android.view.LayoutInflater
import app.binding.WmjxLjfmxMainBinding
import com.app.ui.base.BaseBindingActivity
import com.app.ui.base.BaseViewModel
import com.app.ui.fragment.mail.MailJfmxListFragment
import com.gyf.immersionbar.ImmersionBar
import com.melnefen.wmjx.R

class WmjxJfmxActivity :
    BaseBindingActivity<WmjxLjfmxMainBinding, BaseViewModel, String>() {

    private var listFragment: MailJfmxListFragment? = null

    override fun createViewModel(): BaseViewModel {
        TODO("Not yet implemented")
    }

    override fun onBindingReady() {
        ImmersionBar.with(this).statusBarColor(R.color.maill_top_bg).init()
        super.onBindingReady()
        listFragment = MailJfmxListFragment.createFragment()
        supportFragmentManager.beginTransaction().add(binding.fragmentContainer.id, listFragment!!)
            .commit()
    }

    override fun needsViewModel(): Boolean {
        return false
    }

    override fun inflateBinding(inflater: LayoutInflater?): WmjxLjfmxMainBinding {
        return WmjxLjfmxMainBinding.inflate(inflater!!)
    }

    override fun onPause() {
        super.onPause()
        // listFragment keeps pointing at the removed instance, which lets onResume see that it is
        // no longer added.
        listFragment?.let {
            supportFragmentManager.beginTransaction().remove(it).commit()
        }
    }

    override fun onResume() {
        super.onResume()
        // After a pause removed the list, a new one is added, which loads its first page again.
        listFragment?.let {
            // Flushing first makes isAdded reliable. On the first resume the add from
            // onBindingReady is still pending, and running it marks the fragment as added, so no
            // duplicate is created.
            supportFragmentManager.executePendingTransactions()
            if (!it.isAdded) {
                listFragment = MailJfmxListFragment.createFragment()
                supportFragmentManager.beginTransaction().add(binding.fragmentContainer.id, listFragment!!)
                    .commit()
            }
        }
    }
}
