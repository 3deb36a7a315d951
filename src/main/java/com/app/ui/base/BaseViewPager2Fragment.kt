/*
 * Fragment base for ViewPager2 pages. It inflates a subclass binding and builds the view model in
 * onCreateView, then registers that view model as a lifecycle observer. onFirstVisible is called
 * once, on the first resume while the fragment is not hidden. The view comes from createBinding,
 * not getLayoutId.
 */
package com.app.ui.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import com.app.ui.fragment.base.BaseFragment

abstract class BaseViewPager2Fragment<T : ViewBinding, VM : BaseViewModel> : BaseFragment<T>() {

    /**
     * Separate from any flag in BaseFragment; it is set after the first onFirstVisible call so
     * later resumes skip it.
     */
    private var dataLoaded2 = false

    override fun getLayoutId(): Int {
        TODO("Not yet implemented")
    }

    override fun initView()  = Unit
    override fun initData() = Unit

    private lateinit var _binding: T

    protected val binding: T
        get() = _binding

    protected lateinit var viewModel: VM

    protected abstract fun createViewModel(): VM

    protected abstract fun createBinding(inflater: LayoutInflater, container: ViewGroup?): T

    private fun initViewModel() {

        val viewModel = createViewModel()

        // 使用自定义的ViewModelFactory
        this.viewModel = ViewModelProvider(this, BaseViewModel.createViewModelFactory(viewModel)).get(viewModel::class.java)
        this.lifecycle.addObserver(this.viewModel)
        onViewModelReady()
    }

    protected open fun onViewModelReady() {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = createBinding(inflater, container)
        // Runs before onViewCreated, so onViewModelReady fires before initView.
        initViewModel()
        return _binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    override fun onResume() {
        super.onResume()
        if (!dataLoaded2 && !isHidden) {
            // The argument passed here is always true.
            onFirstVisible(true)
            dataLoaded2 = true
        }
    }

    open fun onFirstVisible(isFirstVisible: Boolean) {

    }

    override fun onDestroy() {
        super.onDestroy()
        // Undoes the addObserver from initViewModel.
        lifecycle.removeObserver(viewModel)
    }
}
