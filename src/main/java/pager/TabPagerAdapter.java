/*
 * Feeds a ViewPager a list of fragments, one page per entry, titling each page from its
 * BaseFragment, so every entry must be a BaseFragment; setFragments swaps the list and rebuilds
 * the pages.
 */
package pager;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.app.ui.fragment.base.BaseFragment;

import java.util.ArrayList;

public class TabPagerAdapter extends FragmentStatePagerAdapter {

    private ArrayList<Fragment> fragments;

    /**
     * With this constructor the list stays unset, so setFragments must run before the pager asks
     * for a count.
     */
    public TabPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public TabPagerAdapter(FragmentManager fm, ArrayList<? extends Fragment> fragments) {
        super(fm);
        this.fragments = (ArrayList<Fragment>) fragments;
    }

    public void setFragments(ArrayList<Fragment> fragments) {
        this.fragments = fragments;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }
    
    @Override

    public int getItemPosition(Object object) {
        // Reporting every page as gone makes notifyDataSetChanged recreate all pages, so a new
        // list replaces the ones on screen.
        return POSITION_NONE;
    	
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return ((BaseFragment)fragments.get(position)).getTitle();
    }
    
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
    	return super.instantiateItem(container, position);
    }
}
