package com.melnefen.paper;

import static org.junit.Assert.assertEquals;

import com.app.ui.activity.volunteer.Net;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

import testsupport.AppTestRunner;

/** 整版: one page of the pager for each news page; selecting a page turns to it. */
@RunWith(AppTestRunner.class)
public class PagerFragmentTest {
    @After
    public void tearDown() {
        PaperNet.restore();
    }

    @Test
    public void pagesAreShownAndSelectable() throws Exception {
        PaperNet.answer("/app/v4/paper/getPaper", PaperNet.PAPER);
        // Hosted by the paper screen, which starts Fresco for the pages as the app does.
        PaperMainFragment main = Net.host(PaperMainFragment.Companion.newInstance(0, -1, false), null);
        Net.until(() -> PaperMainFragmentTest.pager(main) != null && PaperMainFragmentTest.pager(main).getView() != null);
        PagerFragment f = PaperMainFragmentTest.pager(main);
        assertEquals(2, f.getBinding().viewPager.getAdapter().getItemCount());
        f.selectPage(1);
        assertEquals(1, f.getBinding().viewPager.getCurrentItem());
    }
}
