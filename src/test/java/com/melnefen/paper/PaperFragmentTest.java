package com.melnefen.paper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.app.ui.T4Support;
import com.app.ui.activity.volunteer.Net;
import com.melnefen.paper.entity.Base;
import com.melnefen.paper.entity.NewsB;
import com.melnefen.paper.entity.Po;
import com.melnefen.paper.entity.Section;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import testsupport.AppTestRunner;

/** One paper page: a tap inside an article's area opens that article. */
@RunWith(AppTestRunner.class)
public class PaperFragmentTest {
    @Test
    public void tapInsideASectionOpensTheArticle() throws Exception {
        Base base = new Base();
        base.setContentid(345);
        base.setPaper_id(12);
        Section section = new Section();
        section.setBase(base);
        section.setPos(Arrays.asList(new Po(0, 0), new Po(100, 100)));
        NewsB news = new NewsB();
        news.setNews_img("");
        news.setSection(Collections.singletonList(section));
        PaperFragment f = (PaperFragment) Net.host(PaperFragment.Companion.newInstance("http://paper.example/", news, 0, "Daily"), null);
        Net.until(() -> !((List<?>) T4Support.field(f, "sections")).isEmpty());
        PaperView view = f.getBinding().paperView;
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, 50, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 50, 50, 0));
        Net.until(() -> shadowOf(f.requireActivity()).peekNextStartedActivity() != null);
        Intent next = shadowOf(f.requireActivity()).getNextStartedActivity();
        assertEquals("com.app.ui.activity.paper.PaperDetailsActivity", next.getComponent().getClassName());
        assertEquals(345, next.getIntExtra("contentId", 0));
        assertEquals(12, next.getIntExtra("paperId", 0));
        assertEquals("Daily", next.getStringExtra("title"));
    }
}
