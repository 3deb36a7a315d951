/*
 * Backs a channel ViewPager with the adapter's own copy of channel entries and builds one fragment
 * per entry. The fragment class is picked first by whether the entry has children and then by its
 * pushType. Add, remove and swap edit that copy and then call notifyDataSetChanged, so
 * StatefulFragmentPagerAdapter can move pages and saved states by item equality. That equality
 * comes from areItemsSame and indexOfItem, both based on equals.
 */
package app.pager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.article.ColorTheme;

import com.app.ui.activity.channel.entity.MyItemEntity;
import com.app.ui.fragment.base.BaseFragment;
import com.app.ui.fragment.dynamic.DynamicRecommendListFragment;
import com.app.ui.fragment.litevideo.LiteVideoListFragment;
import com.app.ui.fragment.litevideo.dynamic.SolsaZaListFragment;
import com.app.ui.fragment.litevideo.subject.LiteSubjectSquareListFragment;
import com.app.ui.fragment.main.HotListMainFragment;
import com.app.ui.fragment.main.JournaistListFragment;
import com.app.ui.fragment.main.MelneFenComplantsFragment;
import com.app.ui.fragment.main.MelneFenEduMainItemFragment;
import com.app.ui.fragment.main.MelneFenItemProgessWebFragment;
import com.app.ui.fragment.main.MelneFenMainActivityFragment;
import com.app.ui.fragment.main.MelneFenMainBbsItemFragment;
import com.app.ui.fragment.main.MelneFenMainBbsPageItemFragment;
import com.app.ui.fragment.main.MelneFenMainCityItemFragment;
import com.app.ui.fragment.main.MelneFenMainItemFragment;
import com.app.ui.fragment.main.MelneFenMainLiveFragment;
import com.app.ui.fragment.main.MelneFenMainWzPageItemFragment;
import com.app.ui.fragment.main.MelneFenVisionFragment;
import com.app.ui.fragment.main.MelneFenWikiItemFragment;
import com.app.ui.fragment.main.LiveListMainFragment;
import com.app.ui.fragment.main.wz.WzNewColunmFragment;
import com.app.ui.fragment.orange.VideoGridFragment;
import com.app.ui.fragment.ting.TingMainListFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import util.StringUtils2;

import app.log3.Logger;

import user.UserManager;

public class ChannelPagerAdapter extends StatefulFragmentPagerAdapter<MyItemEntity> {
    /**
     * Each constructor copies the caller's entries here, so later changes to the caller's list are
     * not seen. getItems hands out this live list, and edits made through it skip
     * notifyDataSetChanged.
     */
    private List<MyItemEntity> items = new ArrayList<>();
    /**
     * Only the four-argument constructor sets this, and it reaches list fragments through
     * applyColorTheme; with the other constructors it stays null.
     */
    private ColorTheme listener;
    private boolean isMain;
    /**
     * List fragments get true as their second newInstanceWithPull argument only when this is 0,
     * which is also its value with the constructors that don't set it.
     */
    private int pageMode;

    public ChannelPagerAdapter(FragmentManager fragmentManager, List<MyItemEntity> items) {
        super(fragmentManager);
        this.items.clear();
        // A null list leaves the pager with no pages.
        if (items != null) {
            this.items.addAll(items);
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Fragment getItem(int position) {
        // Builds a new fragment on every call; the base class calls this only when no page holder
        // exists for the position.
        return createFragment(items.get(position));
    }

    @Override
    public CharSequence getPageTitle(int position) {
        String title;
        try {
            // A pushType 2 entry with children is titled with the user's area name, falling back
            // to a fixed name when that is empty. Any exception, such as an out-of-range position,
            // gives an empty title.
            if (items.get(position).getChilds() != null && items.get(position).getChilds().size() > 0 && items.get(position).getPushType() == 2) {
                title = UserManager.getInstance().getAreaName();
                if (StringUtils2.isEmpty(title)) {
                    title = "南昌";
                }
            } else {
                title = items.get(position).getTitle();
            }
        } catch (Exception e) {
            e.printStackTrace();
            title = "";
        }
        Logger.log("" + title);

        return title;
    }

    /**
     * Inserting shifts later entries, and notifyDataSetChanged lets the base class move each saved
     * state to its item's new index.
     */
    public void addItem(int position, MyItemEntity item) {
        items.add(position, item);
        notifyDataSetChanged();
    }

    @Override
    public boolean areItemsSame(MyItemEntity oldItem, MyItemEntity newItem) {
        // Equality here and in indexOfItem decides whether a page and its saved state still belong
        // to an entry.
        return oldItem.equals(newItem);
    }

    /**
     * Unlike getPageTitle, this returns the raw entry title with no area-name substitution, and an
     * empty string for a bad position.
     */
    public CharSequence getItemTitle(int position) {
        try {
            return items.get(position).getTitle();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }

    public List<MyItemEntity> getItems() {
        return items;
    }

    /**
     * Null when the pager holds no page at that position.
     */
    public BaseFragment getFragment(int currentPosition) {
        return (BaseFragment) getFragmentAt(currentPosition);
    }

    /**
     * The fragment last made primary by the pager, which is null before the first setPrimaryItem.
     */
    public BaseFragment getCurrentFragment() {
        return (BaseFragment) getCurrentPrimaryFragment();
    }

    /**
     * The page id is the param, or the keyword for self entries. The id "hotlist" returns at once,
     * so that fragment skips the self flag, URL override, color theme and list style set below.
     */
    protected BaseFragment createListFragment(MyItemEntity item) {
        int pushType = item.getPushType();
        String api = item.getApi();
        String id = item.getParam();
        if (item.isSelf()) {
            id = item.getKeyword();
        }

        MelneFenMainItemFragment fragment;
        if (id != null && id.equals("jxrbdzb")) {
            fragment = JournaistListFragment.newInstance3(id);
        } else if (id != null && id.equals("hotlist")) {
            //热门排行榜
            return HotListMainFragment.getInstance(id);
        } else {
            fragment = MelneFenMainItemFragment.newInstanceWithPull(id, pageMode == 0);
        }

        fragment.setSelf(item.isSelf());
        fragment.setUrlOverride(api);
        fragment.applyColorTheme(listener);
        // pushTypes 21, 22 and 23 map to list styles 1, 2 and 3; any other type keeps the
        // fragment's default style.
        if (pushType == 21) {
            fragment.setListStyle(1);
        } else if (pushType == 22) {
            fragment.setListStyle(2);
        } else if (pushType == 23) {
            fragment.setListStyle(3);
        }
        return fragment;
    }

    @Override
    public int indexOfItem(MyItemEntity data) {
        // Returns -1 for an entry no longer in the list, which the base class treats as a removed
        // page.
        return items.indexOf(data);
    }

    /**
     * The order of checks matters. Any entry with children is handled before its pushType is
     * looked at, so a pushType 6 entry with children gets a TingMainListFragment, not a live page.
     * Types matched by no branch fall back to createListFragment.
     */
    protected BaseFragment createFragment(MyItemEntity item) {
        BaseFragment fragment;

        int pushType = item.getPushType();
        if (item.getChilds() != null && item.getChilds().size() > 0 && pushType == 2) {
            fragment = new MelneFenMainCityItemFragment();
            MelneFenMainCityItemFragment tingMainListFragment = (MelneFenMainCityItemFragment) fragment;
            tingMainListFragment.setChannel(item.getParam());
        } else if (item.getChilds() != null && item.getChilds().size() > 0) {
            fragment = new TingMainListFragment();
            TingMainListFragment tingMainListFragment = (TingMainListFragment) fragment;
            tingMainListFragment.setThemeConfig(item.getSkin());
            tingMainListFragment.setEntities(item.getChilds());
        } else if (pushType == 6) {
            fragment = new MelneFenMainLiveFragment();
        } else if (pushType == 4) {
            // For pushType 4, a non-empty api picks the paged fragment with that list URL.
            if (!StringUtils2.isEmpty(item.getApi())) {
                fragment = new MelneFenMainBbsPageItemFragment();
                MelneFenMainBbsPageItemFragment bbsPageFragment = (MelneFenMainBbsPageItemFragment) fragment;
                bbsPageFragment.setListUrl(item.getApi());
            } else {
                fragment = new MelneFenMainBbsItemFragment();
            }

        } else if (pushType == 5) {
            // For pushType 5, a non-empty api picks the paged fragment with the api as page URL
            // and the entry id as banner id.
            if (!StringUtils2.isEmpty(item.getApi())) {
                fragment = new MelneFenMainWzPageItemFragment();
                MelneFenMainWzPageItemFragment wzPageFragment = (MelneFenMainWzPageItemFragment) fragment;
                wzPageFragment.setPageUrl(item.getApi());
                wzPageFragment.setBannerId(item.getID());
            } else {
                fragment = WzNewColunmFragment.newInstance(item.getParam(), item.getID());
                fragment.setPageType(item.getID());
            }
        } else if (pushType == 3) {
            fragment = new MelneFenMainActivityFragment();
        } else if (item.getPushType() == 91) {
            fragment = new MelneFenComplantsFragment();
        } else if (pushType == 64 || pushType == 73) {
            fragment = new LiteVideoListFragment();
        } else if (pushType == 65) {
            SolsaZaListFragment solsaZaListFragment = new SolsaZaListFragment();
            solsaZaListFragment.setVisibleToUser(true);
            fragment = solsaZaListFragment;
        } else if (pushType == 67) {
            LiteSubjectSquareListFragment liteSubjectSquareListFragment = new LiteSubjectSquareListFragment();
            liteSubjectSquareListFragment.setLoadOnShow(true);
            fragment = liteSubjectSquareListFragment;
        } else if (pushType == 76) {
            /**动态**/
            DynamicRecommendListFragment dynamicRecommendListFragment = new DynamicRecommendListFragment();
            //动态-推荐
            dynamicRecommendListFragment.setHidden(item.isMainVisable());
            fragment = dynamicRecommendListFragment;
        } else if (pushType == 120) {
            /*** 维基词条详情 **/
            fragment = new MelneFenWikiItemFragment();

        } else if (pushType == 1) {
            fragment = new MelneFenItemProgessWebFragment();
            ((MelneFenItemProgessWebFragment) fragment).setPageUrl(item.getParam());
        } else if (pushType == 61) {
            fragment = new LiveListMainFragment();
        } else if (pushType == 24) {
            fragment = new VideoGridFragment();
            VideoGridFragment listFragment = (VideoGridFragment) fragment;
            listFragment.setCategory(item.getParam());

        } else if (pushType == 62) {
            fragment = new MelneFenVisionFragment();
        } else if (item.getPushType() == 26) {
            fragment = new MelneFenEduMainItemFragment();
            ((MelneFenEduMainItemFragment) fragment).setChannel(item.getParam());
            ((MelneFenEduMainItemFragment) fragment).setUrlOverride(item.getApi());
        } else {
            // Every pushType not matched above ends up here, including 21 to 23.
            fragment = createListFragment(item);
        }
        // Runs for every branch, so page type, title and param URL are set on each fragment,
        // including those from createListFragment.
        fragment.setPageType(item.getID());
        fragment.setTitle(item.getTitle());
        fragment.setUrl(item.getParam());
        return fragment;
    }

    @Override
    public MyItemEntity getItemAt(int position) {
        // Throws for an out-of-range index, as the base class relies on List.get.
        return items.get(position);
    }

    /**
     * Equal indices return without a refresh. An out-of-range index throws from Collections.swap
     * before the list changes, and that exception is swallowed with no refresh.
     */
    public void swapItems(int from, int to) {
        if (from == to) {
            return;
        }

        try {
            Collections.swap(items, from, to);
            notifyDataSetChanged();
        } catch (Exception e) {
        }

    }

    /**
     * Throws for a bad position; otherwise the base class drops the removed entry's saved state,
     * and its page is reported as POSITION_NONE.
     */
    public void removeItem(int position) {
        items.remove(position);
        notifyDataSetChanged();
    }

    /**
     * The only constructor that sets the color theme and pageMode.
     */
    public ChannelPagerAdapter(FragmentManager fragmentManager, List<MyItemEntity> items, ColorTheme listener, int pageMode) {
        super(fragmentManager);
        this.pageMode = pageMode;
        this.listener = listener;
        this.items.clear();
        if (items != null) {
            this.items.addAll(items);
        }
    }

    /**
     * With this constructor the color theme stays null and pageMode stays 0.
     */
    public ChannelPagerAdapter(FragmentManager fragmentManager, List<MyItemEntity> items, boolean isMain) {
        super(fragmentManager);
        this.isMain = isMain;
        this.items.clear();
        if (items != null) {
            this.items.addAll(items);
        }
    }
}
