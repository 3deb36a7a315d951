package testsupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.melnefen.wmjx.R;

/**
 * A main screen's bottom bar as the user meets it: a tap on a tab shows that tab's page, which
 * fills the pager, and the pager takes most of the screen.
 */
public final class MainTabs {
    private MainTabs() {
    }

    /** Taps tab (a view of the bar) and checks that page is the one on screen. */
    public static void tapShows(Activity activity, View tab, int page) {
        tab.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = activity.findViewById(R.id.mViewPager);
        assertEquals(page, pager.getCurrentItem());
        View root = activity.getWindow().getDecorView();
        assertTrue("pager " + pager.getHeight() + " of " + root.getHeight() + " px",
                pager.getHeight() * 3 > root.getHeight() * 2);
        View shown = ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(page).getView();
        assertTrue(shown.isShown());
        assertEquals(pager.getScrollX(), shown.getLeft());
        assertEquals(pager.getWidth(), shown.getWidth());
        assertEquals(pager.getHeight(), shown.getHeight());
    }
}
