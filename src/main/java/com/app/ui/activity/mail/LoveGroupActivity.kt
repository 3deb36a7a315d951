/*
 * Shows one merchant's donation summary from intent extras and hosts a MailLoveGoodsFragment for
 * that merchant and person in the fgId container. onBindingReady fills the three title lines and
 * adds the first fragment. onPause removes the current fragment, and onResume adds a fresh one
 * built from the same extras, so the goods are loaded again each time the screen comes back to the
 * foreground.
 */
package com.app.ui.activity.mail

import android.view.LayoutInflater
import app.binding.LoveGroupMainBinding
import com.app.ui.base.BaseBindingActivity
import com.app.ui.base.BaseViewModel
import com.app.ui.fragment.mail.MailLoveGoodsFragment
import com.gyf.immersionbar.ImmersionBar
import com.melnefen.wmjx.R

class LoveGroupActivity :
    BaseBindingActivity<LoveGroupMainBinding, BaseViewModel, String>() {

    /**
     * Kept so onPause removes the fragment instance that was added last. onResume then adds a new
     * one, which loads the goods again.
     */
    private var fragment: MailLoveGoodsFragment? = null

    override fun createViewModel(): BaseViewModel {
        TODO("Not yet implemented")
    }

    override fun onBindingReady() {
        ImmersionBar.with(this).statusBarColor(R.color.maill_top_bg).init()
        super.onBindingReady()
        // If the name extra is absent, string concatenation prints null after the prefix.
        binding.title.setText("商家名称：" + intent.getStringExtra("name"))
        // Both counts default to 0 when the extra is missing, so a screen opened without goods_num
        // shows 0件.
        binding.title1.setText("捐赠商品数量：" + intent.getIntExtra("goods_num",0)+"件")
        binding.title2.setText("被兑换商品数量：" + intent.getIntExtra("exchanged_num",0)+"件")
        fragment = MailLoveGoodsFragment.newInstance(
            intent.getStringExtra("merchants_id"),
            intent.getStringExtra("person_id")
        )
        supportFragmentManager.beginTransaction().add(binding.fgId.id, fragment!!).commit()
    }

    override fun needsViewModel(): Boolean {
        return false
    }

    override fun inflateBinding(inflater: LayoutInflater?): LoveGroupMainBinding {
        return LoveGroupMainBinding.inflate(inflater!!)
    }

    override fun onResume() {
        super.onResume()
        // fragment is null only until onBindingReady has set it, so nothing is added before the
        // first fragment exists.
        fragment?.let {
            // Runs the pending remove from onPause, or the first add from onBindingReady, so
            // isAdded is current. On the first resume the pending add makes it true, and no second
            // fragment is added.
            supportFragmentManager.executePendingTransactions()
            if (!it.isAdded) {
                fragment = MailLoveGoodsFragment.newInstance(
                    intent.getStringExtra("merchants_id"),
                    intent.getStringExtra("person_id")
                )
                supportFragmentManager.beginTransaction().add(binding.fgId.id, fragment!!).commit()
            }
        }
    }

    override fun onPause() {
        super.onPause()
        fragment?.let {
            supportFragmentManager.beginTransaction().remove(it).commit()
        }
    }
}
