/*
 * Hosts a paper screen: when the binding is ready it puts a PaperMainFragment into the container,
 * and as the NewsSelectListener it answers each selected news item by opening a poster dialog.
 * paperId is never reassigned here, so the fragment is always built with 0.
 */
package com.app.ui.activity.paper

import android.view.LayoutInflater

import app.binding.PagerLayoutBinding

import com.app.ui.base.BaseBindingActivity
import com.app.ui.base.BaseViewModel
import com.app.ui.fragment.dialog.NewsPosterDialog
import com.melnefen.oaid.R
import com.melnefen.paper.NewsSelectListener
import com.melnefen.paper.PaperMainFragment
import com.melnefen.paper.entity.NewsB

class PaperActivity : BaseBindingActivity<PagerLayoutBinding, BaseViewModel, String>(), NewsSelectListener {
    private var paperId = 0
    override fun createViewModel() = BaseViewModel()
    override fun onBindingReady() {
        super.onBindingReady()
        // commitAllowingStateLoss lets the replace run even after state has been saved, but the
        // change can then be lost on restore.
        supportFragmentManager.beginTransaction()
            .replace(R.id.container, PaperMainFragment.newInstance(paperId, -1, true))
            .commitAllowingStateLoss()
    }

    override fun inflateBinding(inflater: LayoutInflater?): PagerLayoutBinding {
        return PagerLayoutBinding.inflate(inflater!!)
    }
 //设置 点击获取分享海报
    override fun onNewsSelected(bean: NewsB) {
        // Each selection builds a fresh dialog, with pager mode and the bean set before show,
        // tagged "poster".
        val dialog = NewsPosterDialog()
        dialog.setPagerMode(true)
        dialog.setNews(bean)
        dialog.show(supportFragmentManager, "poster")
    }

}
