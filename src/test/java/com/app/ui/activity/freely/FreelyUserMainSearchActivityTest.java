/*
 * Tests the search screen for user 7's posts. It checks that a typed keyword is sent when the
 * search word is tapped, that an empty keyword is stopped before any request, and that the clear
 * mark empties the field. open() serves no bodies and starts the activity with the id extra. The
 * two tap tests fix a screen size so on-screen positions are real, and top() and bottom() turn a
 * view's screen location into its vertical edges for the layout checks.
 */
package com.app.ui.activity.freely;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.app.ui.T4Support;
import com.melnefen.wmjx.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.LinkedHashMap;
import java.util.concurrent.TimeUnit;

import testsupport.AppTestRunner;
import testsupport.TestServer;

/** Search within a user's posts (FreelyUserMainSearchActivity hosting FreelyUserListFragment). */
@RunWith(AppTestRunner.class)
public class FreelyUserMainSearchActivityTest {
    private static FreelyUserMainSearchActivity open() throws Exception {
        // An empty map is served because none of these tests reads a reply body.
        T4Support.serve(new LinkedHashMap<>());
        return Robolectric.buildActivity(FreelyUserMainSearchActivity.class, new Intent().putExtra("id", 7)).setup().get();
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w411dp-h731dp-xxhdpi")
    public void aFingerOnTheSearchWordSearchesTheUsersPostsForTheKeyword() throws Exception {
        FreelyUserMainSearchActivity activity = open();
        EditText keyword = activity.findViewById(R.id.search_select_edit_id);
        testsupport.OnScreen.assertShown(keyword);
        assertEquals("请输入关键字", keyword.getHint().toString());
        // under the title, above the list
        assertTrue(top(keyword) >= bottom(activity.findViewById(R.id.toolbar)));
        assertTrue(bottom(keyword) <= top(activity.findViewById(R.id.fragment_id)));
        keyword.setText("abc");
        testsupport.OnScreen.tap(testsupport.OnScreen.withWord(activity.getWindow().getDecorView(), "搜索"));
        // The keyword abc set above must appear as the query parameter of the search request.
        T4Support.request("GET /api/v8.1/users/7/articles/20-1?keyword=abc");
    }

    /**
     * getLocationOnScreen fills x at index 0 and y at index 1, so only the y value is returned.
     */
    private static int top(android.view.View view) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        return at[1];
    }

    /**
     * Bottom edge is top plus measured height; a view at y 200 with height 120 ends at 320, and
     * that is the value compared with the list's top.
     */
    private static int bottom(android.view.View view) {
        return top(view) + view.getHeight();
    }

    @Test
    public void anEmptyKeywordIsNotSearched() throws Exception {
        FreelyUserMainSearchActivity activity = open();
        activity.findViewById(R.id.search_click_id).performClick();
        // The toast goes through the main looper, so the looper is idled before the latest toast
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请输入关键字。", ShadowToast.getTextOfLatestToast());
        // takeRequest returning null after waiting 300 ms shows that the empty keyword never
        // reached the server.
        assertNull(TestServer.get().takeRequest(300, TimeUnit.MILLISECONDS));
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w411dp-h731dp-xxhdpi")
    public void aFingerOnTheClearMarkEmptiesTheKeyword() throws Exception {
        FreelyUserMainSearchActivity activity = open();
        EditText keyword = activity.findViewById(R.id.search_select_edit_id);
        // The field is filled first, so an empty result after the tap shows the clear mark acted,
        // not that the field started empty.
        keyword.setText("abc");
        testsupport.OnScreen.tap(testsupport.OnScreen.withWord(activity.getWindow().getDecorView(), "清除"));
        assertEquals("", keyword.getText().toString());
    }
}
