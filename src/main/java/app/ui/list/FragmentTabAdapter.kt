/*
 * Feeds ViewPager2 pages from a fragment list stored in a SparseArray keyed by position.
 */
package app.ui.list

import android.util.SparseArray
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

class FragmentTabAdapter(activity: FragmentActivity) : FragmentStateAdapter(activity) {
    private val fragments: SparseArray<Fragment> = SparseArray()

    /**
     * Replaces all stored pages and then notifies the pager. createFragment returns these same
     * instances rather than building new ones, and getItemCount follows the list size.
     */
    fun setFragments(newFragments: List<Fragment>) {
        fragments.clear()
        newFragments.forEachIndexed { index, fragment ->
            fragments.put(index, fragment)
        }
        notifyDataSetChanged()
    }

    override fun createFragment(position: Int): Fragment = fragments.get(position)

    override fun getItemCount(): Int = fragments.size()
}
