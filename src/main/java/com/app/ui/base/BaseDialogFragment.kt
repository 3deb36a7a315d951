/*
 * Dialog fragment base that builds its view from a subclass-supplied view binding. It forwards
 * lifecycle and visibility callbacks to FragmentTracker after the framework's own handling.
 * binding is usable only from onCreateView onward; earlier reads throw because the lateinit field
 * is unset.
 */
package com.app.ui.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.viewbinding.ViewBinding
import com.quick.qt.analytics.android.sdk.QtDataInstrumented
import app.analytics.FragmentTracker

abstract class BaseDialogFragment<T : ViewBinding> : DialogFragment() {

    private lateinit var _binding: T

    protected val binding: T
        get() = _binding

    protected abstract fun createBinding(inflater: LayoutInflater, container: ViewGroup?): T

    /**
     * Each tracked callback calls super first and reports to FragmentTracker afterwards, so the
     * tracker sees the fragment in its updated state.
     */
    @QtDataInstrumented
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        FragmentTracker.onHiddenChanged(this, hidden)
    }

    @QtDataInstrumented
    override fun onPause() {
        super.onPause()
        FragmentTracker.onPause(this)
    }

    @QtDataInstrumented
    override fun onResume() {
        super.onResume()
        FragmentTracker.onResume(this)
    }

    @QtDataInstrumented
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        FragmentTracker.onViewCreated(this, view, savedInstanceState)
    }

    @QtDataInstrumented
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        FragmentTracker.setUserVisibleHint(this, isVisibleToUser)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The binding is replaced each time the view is recreated, so binding always refers to the
        // current view.
        _binding = createBinding(inflater, container)
        return _binding.root
    }
}
