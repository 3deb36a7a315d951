package com.melnefen.paper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;

import com.app.ui.activity.volunteer.Net;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

import app.paper.binding.PaperActionBinding;
import testsupport.AppTestRunner;

/** 报纸行为 bar: shows the paper's name; the catalogue tab shows the catalogue, the page tab the pages again. */
@RunWith(AppTestRunner.class)
public class PaperActionFragmentTest {
    @After
    public void tearDown() {
        PaperNet.restore();
    }

    private static <F extends Fragment> F child(PaperMainFragment f, Class<F> type) {
        for (Fragment c : f.getChildFragmentManager().getFragments()) {
            if (type.isInstance(c)) {
                return type.cast(c);
            }
        }
        return null;
    }

    @Test
    public void tabsSwitchBetweenCatalogueAndPages() throws Exception {
        PaperNet.answer("/app/v4/paper/getPaper", PaperNet.PAPER);
        PaperMainFragment f = Net.host(PaperMainFragment.Companion.newInstance(0, -1, false), null);
        Net.until(() -> child(f, PaperActionFragment.class) != null && child(f, PaperActionFragment.class).getView() != null);
        PaperActionBinding bar = child(f, PaperActionFragment.class).getBinding();
        Net.until(() -> "Daily".contentEquals(bar.pagerNameText.getText()));
        assertEquals("Daily", bar.pagerNameText.getText().toString());
        bar.paperCatalogText.performClick();
        Net.until(() -> child(f, PaperCatalogFragment.class) != null);
        assertTrue(child(f, PaperCatalogFragment.class).isVisible());
        assertTrue(child(f, PagerFragment.class).isHidden());
        bar.pagerLayout.performClick();
        Net.until(() -> child(f, PaperCatalogFragment.class).isHidden());
        assertTrue(child(f, PagerFragment.class).isVisible());
    }
}
