/*
 * Shows ConvenientServiceFragment inside the lifeFg container of ServiceLifeBinding, running
 * without a view model because needsViewModel returns false. onCreate calls
 * showConvenientServiceFragment once the base setup in super.onCreate has finished.
 */
package com.app.ui.activity.servicelife

import android.os.Bundle
import android.view.LayoutInflater
import app.binding.ServiceLifeBinding
import com.app.ui.base.BaseBindingActivity
import com.app.ui.base.BaseViewModel
import com.app.ui.fragment.tabfragment.other.ConvenientServiceFragment

class ServiceLifeActivity : BaseBindingActivity<ServiceLifeBinding, BaseViewModel, String>() {

    override fun createViewModel(): BaseViewModel {
        TODO("Not yet implemented")
    }

    override fun needsViewModel(): Boolean {
        return false
    }

    companion object {
        /**
         * Every fragment built here carries the boolean argument "activity" set to true.
         */
        fun createFragment(): ConvenientServiceFragment {
            return ConvenientServiceFragment().apply {
                arguments = Bundle().apply {
                    putBoolean("activity", true)
                }
            }
        }

    }

    fun showConvenientServiceFragment() {
        val transaction = supportFragmentManager.beginTransaction()
        // Adds only when the container is empty, so a fragment the manager restores after
        // recreation is not added a second time.
        if (supportFragmentManager.findFragmentById(binding.lifeFg.id) == null) {
            transaction.add(binding.lifeFg.id, createFragment()).commit()
        }
    }

    override fun inflateBinding(inflater: LayoutInflater?): ServiceLifeBinding {
        return ServiceLifeBinding.inflate(inflater!!)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        showConvenientServiceFragment()

    }
}
