/*
 * Checks that SearchPopuFragment merges the server's search types with two local ones and reports
 * the preselected type to its hosting activity. The served /SearchType answer lists two types, and
 * the intent's "type" of -2 picks the preselected entry. The host records each report, and the
 * test waits for the first one before checking the adapter's count and that report.
 */
package com.app.ui.fragment.dialog;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.app.ui.T4Support;
import com.taltetro.pullrecycleview.adapter.SuperBaseAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import callback.Callback;
import testsupport.AppTestRunner;

/** Search category chooser (SearchPopuFragment): server types plus the two local ones, the intent's type preselected. */
@RunWith(AppTestRunner.class)
public class SearchPopuFragmentTest {
    /** A screen that takes the chooser's picks, as its host must. */
    public static class Host extends FragmentActivity implements Callback {
        /**
         * Each onSelected call is kept as its own array, so picks.get(0) is the first report the
         * fragment made.
         */
        final List<String[]> picks = new ArrayList<>();

        @Override
        public void onSelected(String... params) {
            picks.add(params);
        }
    }

    @Test
    public void listsServerTypesPlusLocalOnesAndPreselectsTheVisionType() throws Exception {
        // Two server types plus the two local ones give the adapter count of 4 asserted below.
        T4Support.serve(Collections.singletonMap("/SearchType", "[{\"Type\":2,\"Title\":\"新闻\"},{\"Type\":7,\"Title\":\"用户\"}]"));
        // A type of -2 makes the fragment report the local entry {"3", "视觉", "-2"} as the
        // preselected pick.
        Host host = Robolectric.buildActivity(Host.class, new Intent().putExtra("type", -2)).setup().get();
        SearchPopuFragment fragment = new SearchPopuFragment();
        // commitNow attaches the fragment synchronously, so it is live before the request is
        // awaited.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        T4Support.request("GET /api/v8.1/ads/wmjx/SearchType");
        // The adapter is read from the private field named "adapter", so renaming that field
        // breaks this test.
        SuperBaseAdapter<?> adapter = T4Support.field(fragment, "adapter");
        T4Support.waitFor(() -> !host.picks.isEmpty());
        assertEquals(4, adapter.getDataCount());
        assertArrayEquals(new String[] {"3", "视觉", "-2"}, host.picks.get(0));
    }
}
