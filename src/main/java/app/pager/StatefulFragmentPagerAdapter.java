package app.pager;

import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;

/**
 * Implementation of {@link PagerAdapter} that
 * uses a {@link Fragment} to manage each page. This class also handles
 * saving and restoring of fragment's state.
 */
public abstract class StatefulFragmentPagerAdapter<T> extends PagerAdapter {
    private final FragmentManager fragmentManager;
    private FragmentTransaction transaction = null;
    /**
     * Saved fragment states, indexed by page position; a null slot means that page starts fresh.
     */
    private ArrayList<Fragment.SavedState> savedStates = new ArrayList<Fragment.SavedState>();
    /**
     * The item each saved state was taken from, at the same index; notifyDataSetChanged moves each
     * state to its item's new position.
     */
    private ArrayList<T> savedItems = new ArrayList<T>();
    /**
     * Live pages, indexed by position; a null slot means no fragment is held there.
     */
    private ArrayList<PageHolder<T>> pageHolders = new ArrayList<PageHolder<T>>();
    private Fragment currentPrimary = null;
    private boolean dataChanged = false;

    public StatefulFragmentPagerAdapter(FragmentManager fm) {
        fragmentManager = fm;
    }
    /**
     * Runs only once after dataChanged is set. It rebuilds the list so each holder sits at its own
     * position field; if two holders share a position, the later one wins. Holders with a negative
     * position have their fragments removed in the pending transaction.
     */
    private void reorderPages() {
        if (!dataChanged) return;

        dataChanged = false;
        ArrayList<PageHolder<T>> holders = new ArrayList<PageHolder<T>>(pageHolders.size());
        for (int i = 0; i < pageHolders.size(); ++i) {
            holders.add(null);
        }
        for (PageHolder<T> holder : pageHolders) {
            if (holder != null) {
                if (holder.position >= 0) {
                    // A holder moved past the old size grows the list first.
                    for (int i = holders.size(); i <= holder.position; ++i) {
                        holders.add(null);
                    }
                    holders.set(holder.position, holder);
                } else {
                    final Fragment fragment = holder.fragment;
                    if (transaction == null) {
                        transaction = fragmentManager.beginTransaction();
                    }
                    transaction.remove(fragment);
                }
            }
        }
        pageHolders = holders;
    }
    protected Fragment getCurrentPrimaryFragment() { return currentPrimary; }
    /**
     * Return a new Fragment to be displayed by the given position.
     * <p/>
     * <p>Subclasses should NOT make change to transaction directly
     * </p>
     *
     * @param position the position of the page
     * @return the newly created Fragment.
     * The fragment does not need to be added to fragment manager.
     */
    public abstract Fragment getItem(int position);
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        PageHolder<T> holder = (PageHolder<T>)object;
        if (transaction == null) {
            transaction = fragmentManager.beginTransaction();
        }
        while (savedStates.size() <= position) {
            savedStates.add(null);
            savedItems.add(null);
        }
        // State is saved only for a fragment that is still added; otherwise the slot is set to
        // null and the page is rebuilt from scratch.
        savedStates.set(position, holder.fragment.isAdded() ? fragmentManager.saveFragmentInstanceState(holder.fragment) : null);
        savedItems.set(position, holder.data);
        // Found by the holder itself: while the data changes, the list may not be reordered yet.
        pageHolders.set(pageHolders.indexOf(holder), null);
        transaction.remove(holder.fragment);
    }
    protected Fragment getFragmentAt(int position) {
        if (position < 0 || position >= pageHolders.size()) return null;
        if (pageHolders.get(position) == null) return null;
        return pageHolders.get(position).fragment;
    }
    @Override
    public void finishUpdate(ViewGroup container) {
        if (transaction != null) {
            // Runs the queued adds and removes at once, so the fragment views exist when the pager
            // matches pages, and permits committing after the host state was saved.
            transaction.commitNowAllowingStateLoss();
            transaction = null;
        }
    }
    @Override
    public int getItemPosition(Object object) {
        try {
            // Set first, so the next reorderPages call (after the pager has asked for every page)
            // actually runs.
            dataChanged = true;
            // Assumes that we always use PageHolder as page object, don't simple revert to super.getItemPosition(object) unless verified that using self defined page object
            PageHolder<T> holder = (PageHolder<T>) object;
            // Check if the holder is still existed
            int index = pageHolders.indexOf(holder);
            // The position changes when the item now at the holder's index differs, or when that
            // index lies past the shrunken data.
            if (index >= 0 && (index >= getCount() || !areItemsSame(holder.data, getItemAt(index)))) {
                holder = pageHolders.get(index);
                // Check if the data item is existed still
                int itemIndex = indexOfItem(holder.data);
                if (itemIndex < 0) {
                    itemIndex = POSITION_NONE;
                } else if (holder != null) {
                    holder.position = itemIndex;
                }
                return itemIndex;
            }
        } catch (Exception ex) {
        }
        return POSITION_UNCHANGED;
    }
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A holder is reused only when it still sits at its recorded position. Otherwise pages are
        // reordered first and a new fragment is created anyway.
        if (pageHolders.size() > position) {
            PageHolder<T> holder = pageHolders.get(position);
            if (holder != null) {
                if (holder.position == position) {
                    return holder;
                } else {
                    reorderPages();
                }
            }
        }
        if (transaction == null) {
            transaction = fragmentManager.beginTransaction();
        }
        Fragment fragment = getItem(position);
        // The saved state must be set before the fragment is added, which happens when the
        // transaction commits. It is used only when it was taken from this page's item.
        if (savedStates.size() > position) {
            Fragment.SavedState savedState = savedStates.get(position);
            if (savedState != null && savedItems.get(position) != null && areItemsSame(savedItems.get(position), getItemAt(position))) {
                fragment.setInitialSavedState(savedState);
            }
        }
        while (pageHolders.size() <= position) {
            pageHolders.add(null);
        }
        // New pages start hidden; setPrimaryItem shows only the current one.
        fragment.setMenuVisibility(false);
        fragment.setUserVisibleHint(false);
        PageHolder<T> holder = new PageHolder<>(fragment, getItemAt(position), position);
        pageHolders.set(position, holder);
        // Adds to the pager's own container, which is why startUpdate insists on a view id.
        transaction.add(container.getId(), fragment);
        return holder;
    }
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return ((PageHolder<T>)object).fragment.getView() == view;
    }
    @Override
    public void notifyDataSetChanged() {
        // Saved states first move to the new positions of their items, and those of removed items
        // are dropped, as the pager may re-instantiate pages within super.
        ArrayList<Fragment.SavedState> states = new ArrayList<Fragment.SavedState>();
        ArrayList<T> items = new ArrayList<T>();
        for (int i = 0; i < savedStates.size(); ++i) {
            int index = savedItems.get(i) == null ? -1 : indexOfItem(savedItems.get(i));
            if (savedStates.get(i) != null && index >= 0) {
                while (states.size() <= index) {
                    states.add(null);
                    items.add(null);
                }
                states.set(index, savedStates.get(i));
                items.set(index, savedItems.get(i));
            }
        }
        savedStates = states;
        savedItems = items;
        super.notifyDataSetChanged();
        // super notifies the pager, which calls getItemPosition for each page and so updates
        // holder positions; holders are then moved to match.
        reorderPages();
    }
    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        if (state != null) {
            Bundle bundle = (Bundle) state;
            bundle.setClassLoader(loader);
            // The keys "states" and "f" plus index must match those written by saveState.
            Parcelable[] states = bundle.getParcelableArray("states");
            savedStates.clear();
            savedItems.clear();
            pageHolders.clear();
            if (states != null) {
                for (int i = 0; i < states.length; i++) {
                    savedStates.add((Fragment.SavedState) states[i]);
                    savedItems.add(i < getCount() ? getItemAt(i) : null);
                }
            }
            Iterable<String> keys = bundle.keySet();
            for (String key : keys) {
                if (key.startsWith("f")) {
                    // Each restored index must be valid for getItemAt, so the data has to be in
                    // place before restoring.
                    int index = Integer.parseInt(key.substring(1));
                    Fragment f = fragmentManager.getFragment(bundle, key);
                    if (f != null) {
                        while (pageHolders.size() <= index) {
                            pageHolders.add(null);
                        }
                        f.setMenuVisibility(false);
                        PageHolder<T> holder = new PageHolder<>(f, getItemAt(index), index);
                        pageHolders.set(index, holder);
                    } else {
                        Log.d("FragmentStatePagerAdapt", "Bad fragment at key " + key);
                    }
                }
            }
        }
    }
    @Override
    public Parcelable saveState() {
        Bundle state = null;
        // Returns null when there are neither saved states nor added fragments.
        if (savedStates.size() > 0) {
            state = new Bundle();
            Fragment.SavedState[] fss = new Fragment.SavedState[savedStates.size()];
            savedStates.toArray(fss);
            state.putParcelableArray("states", fss);
        }
        for (int i = 0; i < pageHolders.size(); i++) {
            if (pageHolders.get(i) != null) {
                Fragment f = pageHolders.get(i).fragment;
                if (f != null && f.isAdded()) {
                    if (state == null) {
                        state = new Bundle();
                    }
                    String key = "f" + i;
                    fragmentManager.putFragment(state, key, f);
                }
            }
        }
        return state;
    }
    @Override
    @SuppressWarnings({"ReferenceEquality"})
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        Fragment fragment = ((PageHolder<T>)object).fragment;
        // Visibility flags change only when the primary fragment actually changes.
        if (fragment != currentPrimary) {
            if (currentPrimary != null) {
                currentPrimary.setMenuVisibility(false);
                currentPrimary.setUserVisibleHint(false);
            }
            if (fragment != null) {
                fragment.setMenuVisibility(true);
                fragment.setUserVisibleHint(true);
            }
            currentPrimary = fragment;
        }
    }

    @Override
    public void startUpdate(ViewGroup container) {
        if (container.getId() == View.NO_ID) {
            throw new IllegalStateException("ViewPager with adapter " + this + " requires a view id");
        }
    }
    /**
     * The page object handed to the pager. position is its current slot in pageHolders, and a
     * negative value marks it for removal in reorderPages.
     */
    protected static class PageHolder<D> {
        Fragment fragment;
        D data;
        int position;

        public PageHolder(Fragment fragment, D data, int position) {
            this.fragment = fragment;
            this.data = data;
            this.position = position;
        }
    }

    /**
     * areItemsSame decides whether a page keeps its fragment. indexOfItem returns a negative value
     * when the data is gone, and getItemAt must accept every page index.
     */
    protected abstract boolean areItemsSame(T item1, T item2);
    protected abstract int indexOfItem(T data);
    protected abstract T getItemAt(int index);
}
