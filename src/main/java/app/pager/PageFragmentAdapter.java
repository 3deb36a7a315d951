/*
 * Feeds a ViewPager2 from a list of fragments given at construction, mapping each position to the
 * fragment at that index. The list is held by reference, so createFragment and getFragment hand
 * back the caller's own instances.
 */
package app.pager;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.List;

/**
 * ViewPager2 adapter over a fixed list of page fragments.
 */
public class PageFragmentAdapter extends FragmentStateAdapter {

    private final List<Fragment> fragments;

    public PageFragmentAdapter(@NonNull FragmentManager fm, @NonNull Lifecycle lifecycle, List<Fragment> fragments) {
        super(fm, lifecycle);
        this.fragments = fragments;
    }

    public Fragment getFragment(int position) {
        return fragments.get(position);
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // Returns the stored instance rather than building a new fragment for the position.
        return fragments.get(position);
    }

    @Override
    public int getItemCount() {
        // A null list gives an empty pager.
        return fragments == null ? 0 : fragments.size();
    }
}
