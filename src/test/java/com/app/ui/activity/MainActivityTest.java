package com.app.ui.activity;

import android.view.ViewGroup;

import com.melnefen.wmjx.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import testsupport.AppTestRunner;
import testsupport.MainTabs;

/** Base main screen (MainActivity, opened for news, forum, politics and video links): its bottom bar switches its four pages. */
@RunWith(AppTestRunner.class)
public class MainActivityTest {

    @Test
    public void eachTabShowsItsPage() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup bar = activity.findViewById(R.id.alphaIndicator);
        for (int page : new int[] {1, 2, 3, 0}) {
            MainTabs.tapShows(activity, bar.getChildAt(page), page);
        }
    }
}
