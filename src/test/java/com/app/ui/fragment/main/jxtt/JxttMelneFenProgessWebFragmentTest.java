package com.app.ui.fragment.main.jxtt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.app.ui.activity.volunteer.Net;
import com.melnefen.paper.entity.NewsB;
import com.melnefen.wmjx.R;

import org.junit.Test;
import org.junit.runner.RunWith;

import testsupport.AppTestRunner;

/** Jxtt paper tab: a news chosen in the paper opens its poster dialog. */
@RunWith(AppTestRunner.class)
public class JxttMelneFenProgessWebFragmentTest {
    @Test
    public void chosenNewsOpensItsPoster() {
        JxttMelneFenProgessWebFragment tab = Net.host(new JxttMelneFenProgessWebFragment(), null);
        NewsB news = new NewsB();
        news.setNews_img("");
        news.setNews_name("A1");
        news.setPaper_time("2024-05-06");
        tab.onNewsSelected(news);
        shadowOf(Looper.getMainLooper()).idle();
        Fragment poster = tab.requireActivity().getSupportFragmentManager().findFragmentByTag("poster");
        assertNotNull(poster);
        assertEquals("06", ((TextView) poster.getView().findViewById(R.id.day)).getText().toString());
    }
}
