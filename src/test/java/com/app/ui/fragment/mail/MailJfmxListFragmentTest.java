/*
 * Checks the paging of the points list against a MockWebServer reached through MailUrls. The user
 * id set on UserManager and the page number both appear in the request path. A load-more asks for
 * page 2 and adds its rows, and a refresh asks for page 1 again and replaces them. The second test
 * opens the activity on an empty first page and checks that no loading dialog is left showing.
 */
package com.app.ui.fragment.mail;

import static org.junit.Assert.assertEquals;

import com.app.ui.activity.mail.MailUrls;
import com.app.ui.activity.volunteer.Net;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

import okhttp3.mockwebserver.MockWebServer;
import testsupport.AppTestRunner;
import user.UserManager;

/** Points details list: loading more asks for the next page and adds it, a refresh lists the first again. */
@RunWith(AppTestRunner.class)
public class MailJfmxListFragmentTest {
    @After
    public void tearDown() {
        MailUrls.restore();
    }

    @Test
    public void loadingMoreAsksForTheNextPage() throws Exception {
        MockWebServer server = Net.answer("integrals_list", "[{\"integral\":5,\"types\":1,\"addtime\":\"1700000000\",\"content\":\"c\",\"reason\":\"r\"}]");
        MailUrls.point(server);
        // Id 77 is the value that appears after "uid" in every path asserted below.
        UserManager.getInstance().setUserId(77);
        MailJfmxListFragment f = Net.host(MailJfmxListFragment.Companion.createFragment(), null);
        assertEquals("/NewAppdaka/integrals_list/uid/77/page/1", Net.next(server, "/NewAppdaka/integrals_list").getPath());
        Net.until(() -> Net.rows(f.getView()) == 1);
        // The same one-row answer serves page 2, so appending gives 2 rows while replacing would
        // leave 1.
        f.onLoadMore();
        assertEquals("/NewAppdaka/integrals_list/uid/77/page/2", Net.next(server, "/NewAppdaka/integrals_list").getPath());
        // the next page is added below the first, not in its place
        Net.until(() -> Net.rows(f.getView()) == 2);
        assertEquals(2, Net.rows(f.getView()));
        f.onRefresh();
        assertEquals("/NewAppdaka/integrals_list/uid/77/page/1", Net.next(server, "/NewAppdaka/integrals_list").getPath());
        // Waiting for the count to leave 2 and then expecting exactly 1 shows that the refresh
        // replaced the rows instead of adding page 1 again.
        Net.until(() -> Net.rows(f.getView()) != 2);
        assertEquals(1, Net.rows(f.getView()));
    }

    @Test
    public void anEmptyFirstPageLeavesNoSpinnerOverTheScreen() throws Exception {
        MockWebServer server = Net.answer("integrals_list", "[]");
        MailUrls.point(server);
        UserManager.getInstance().setUserId(77);
        org.robolectric.Robolectric.buildActivity(com.app.ui.activity.mail.WmjxJfmxActivity.class).setup();
        assertEquals("/NewAppdaka/integrals_list/uid/77/page/1", Net.next(server, "/NewAppdaka/integrals_list").getPath());
        // Waits until some dialog has been created, then requires that the latest one is no longer
        // showing once the empty page has been handled.
        Net.until(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null);
        android.app.Dialog spinner = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        org.junit.Assert.assertTrue(spinner == null || !spinner.isShowing());
    }
}
