/*
 * Serves pager pages from a SparseArray of fragments, with the page position used as the array
 * key.
 */
package com.melnefen.paper

import android.util.SparseArray
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

class PageAdapter(private val fragments: SparseArray<Fragment>, fragmentActivity: FragmentActivity) :
    FragmentStateAdapter(fragmentActivity) {

    override fun createFragment(position: Int): Fragment {
        // Every position from 0 until size() must be a key, otherwise get yields null for a
        // non-null return.
        return fragments[position]
    }

    override fun getItemCount(): Int {
        return fragments.size()
    }
}
