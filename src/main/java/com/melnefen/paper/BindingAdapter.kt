/*
 * Base list adapter whose view holders wrap a VB view binding, inflated from the subclass's
 * generic type argument instead of the layout id.
 */
package com.melnefen.paper

import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.chad.library.adapter.base.BaseQuickAdapter
import viewbinding.inflateWithGeneric

abstract class BindingAdapter<T, VB : ViewBinding>(layoutResId: Int = -1, data: MutableList<T>? = null) :
    BaseQuickAdapter<T, BindingViewHolder<VB>>(layoutResId, data) {
    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<VB> {
        return BindingViewHolder(inflateWithGeneric<VB>(this, parent))
    }
}
