/*
 * Base activity that lazily inflates a view binding, sets it as content, then obtains a view model
 * from a ViewModelStore shared by every instance with the same pageName. onCreate keeps a fixed
 * order: content view, view model, collet, onBindingReady. Subclasses can therefore use viewModel
 * and their collectors inside onBindingReady.
 */
package com.app.ui.base

import android.os.Bundle
import android.view.LayoutInflater
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelStore
import androidx.viewbinding.ViewBinding
import com.app.ui.activity.BasektActivity
import com.app.ui.viewmodel.VMStore
import app.ui.store.FactorySupplier
import app.ui.store.VMStoreRegistry
import app.ui.store.ViewModelStoreSupplier

abstract class BaseBindingActivity<VB : ViewBinding,VM: BaseViewModel,T> : BasektActivity<T>() {

    /**
     * Inflated on first access without synchronization, so it must be read from one thread only;
     * onCreate triggers the first read.
     */
    val binding: VB by lazy(LazyThreadSafetyMode.NONE) {
        inflateBinding(layoutInflater)
    }


    protected lateinit var viewModel: VM

    /**
     * Key into VMStoreRegistry; it defaults to the class's simple name, so two open instances of
     * one class share a store and a view model unless a subclass overrides it.
     */
    open protected var pageName = this::class.simpleName.toString()

    private fun initViewModel() {

        // When this returns false, viewModel stays uninitialized and onViewModelReady is not
        // called; reading viewModel then throws.
        if (!needsViewModel()) return

        // A fresh instance is built on every call, but it only enters the store through the
        // factory. ViewModelLazy consults the factory only when the store has no view model yet,
        // so on a shared store the existing one wins.
        val viewModel = createViewModel()

        val curPageName = pageName

        val factory = BaseViewModel.createViewModelFactory(viewModel)

        // ViewModel stores are shared per page name
        val bvmStore = if (VMStoreRegistry.stores.keys.contains(curPageName)) {
            VMStoreRegistry.stores[curPageName]!!
        }else{
            VMStore(ViewModelStore()).also {
                VMStoreRegistry.stores[curPageName] = it
            }
        }

        bvmStore.register(this)

        // The lookup is keyed by BaseViewModel, so all pages using this store get the same
        // instance; the cast assumes that instance is this subclass's VM type.
        this.viewModel = resolveViewModel(
            ViewModelLazy(
                BaseViewModel::class,
                ViewModelStoreSupplier(bvmStore),
                FactorySupplier(factory)
            )
        ) as VM

        afterViewModelInit()
    }

    @Suppress("UNCHECKED_CAST")
    private fun resolveViewModel(vmLazy: Lazy<out BaseViewModel>): BaseViewModel {
        return vmLazy.value
    }

    private fun afterViewModelInit() {
        onViewModelReady()
    }

    protected abstract fun createViewModel(): VM

    protected abstract fun inflateBinding(inflater: LayoutInflater?): VB

    open fun needsViewModel(): Boolean = true

    open fun onViewModelReady() {}

    open fun onBindingReady() {}

    /**
     * Starts collecting the view model's state flows; runs before onBindingReady makes the first
     * requests, because the flows replay nothing.
     */
    open fun collet() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        initViewModel()
        collet()
        onBindingReady()
    }
}
