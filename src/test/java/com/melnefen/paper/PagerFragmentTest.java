package com.melnefen.paper;

import static org.junit.Assert.assertEquals;

import com.app.ui.activity.volunteer.Net;
import com.melnefen.paper.entity.NewsB;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.Arrays;

import testsupport.AppTestRunner;

/** 整版: one page of the pager for each news page; selecting a page turns to it. */
@RunWith(AppTestRunner.class)
public class PagerFragmentTest {
    @Test
    public void pagesAreShownAndSelectable() {
        NewsB one = new NewsB();
        one.setNews_img("");
        NewsB two = new NewsB();
        two.setNews_img("");
        PagerFragment f = Net.host(PagerFragment.Companion.newInstance("http://paper.example/", Arrays.asList(one, two), "Daily"), null);
        assertEquals(2, f.getBinding().viewPager.getAdapter().getItemCount());
        f.selectPage(1);
        assertEquals(1, f.getBinding().viewPager.getCurrentItem());
    }
}
