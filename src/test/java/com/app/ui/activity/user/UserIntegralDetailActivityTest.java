/*
 * Opens the points-rules screen the way the points task screen does, with type "integral-rule". It
 * checks that this type becomes the last segment of the help request, and that the Title from the
 * response replaces the screen title.
 */
package com.app.ui.activity.user;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.app.ui.T4Support;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.Collections;

import testsupport.AppTestRunner;

/** 积分规则 (UserIntegralDetailActivity): the points-rules page as the points task screen opens it. */
@RunWith(AppTestRunner.class)
public class UserIntegralDetailActivityTest {
    @Test
    public void asksForThePointsRulesPageAndShowsItsTitle() throws Exception {
        // The stub marks its Content as HTML, and its Title is the text the screen title is
        // expected to show.
        T4Support.serve(Collections.singletonMap("/helps/", "{\"Title\":\"积分规则\",\"Content\":\"<p>r</p>\",\"IsHtml\":true}"));
        UserIntegralDetailActivity a = Robolectric.buildActivity(UserIntegralDetailActivity.class,
                new Intent().putExtra("type", "integral-rule")).setup().get();
        // The type extra appears unchanged as the final path segment after the fixed helps prefix.
        assertEquals("/api/v8.1/helps/wmjx/integral-rule", T4Support.request("GET /api/v8.1/helps/").getPath());
        // The title is set only after the response is handled, so it is polled before the check.
        T4Support.waitFor(() -> "积分规则".equals(a.getTitleText()));
        assertEquals("积分规则", a.getTitleText());
    }
}
