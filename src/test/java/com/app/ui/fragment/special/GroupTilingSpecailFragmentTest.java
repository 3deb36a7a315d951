/*
 * Drives the tiled special screen from start to finish against a local server. The first news
 * pages of sub-columns 7 and 8 get canned answers, and the detail activity opens with a template 9
 * special that lists those two sub-columns. Once the fragment tagged "grouptiling" has a view, the
 * test checks three things: the first sub-column's two rows sit in the list inside the refresh
 * layout, tapping the 栏目B tab sends the request for sub-column 8, and that tab's single row then
 * shows. Each check polls, because answers come back off the main thread.
 */
package com.app.ui.fragment.special;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.app.ui.activity.special.MelneFenSpecialDetailActivity;
import com.app.ui.activity.special.MelneFenSpecialDetailActivityTest;
import com.app.ui.fragment.VideoLiveFragmentHost;
import com.app.ui.fragment.VideoLiveServer;
import com.melnefen.wmjx.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import testsupport.AppTestRunner;
import testsupport.OnScreen;

/** Tiled special (GroupTilingSpecailFragment, template 9 of MelneFenSpecialDetailActivity): sub-column grid and its news. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w411dp-h731dp-xxhdpi")
public class GroupTilingSpecailFragmentTest {
    /**
     * The special's path prefix. Sub-column ids 7 and 8 and the news suffix are appended to it,
     * and the results must match both the registered answers and the request awaited later.
     */
    static final String LIST = "/api/v8.1/news/specials/12/";

    /**
     * As a JUnit rule, the server is set up before and torn down after each test method.
     */
    @Rule
    public final VideoLiveServer server = new VideoLiveServer();

    @Test
    public void theFirstSubColumnsNewsShowAndAnotherSubColumnCanBePicked() throws Exception {
        // Answers go in before the activity opens, since the first sub-column's news may be asked
        // for as soon as the fragment starts. Id 7 gets two rows (a, b) and id 8 gets one (c), so
        // the count shown tells which tab is loaded.
        server.answer(LIST + "7/news/20-1", "[{\"id\":1,\"title\":\"a\"},{\"id\":2,\"title\":\"b\"}]")
                .answer(LIST + "8/news/20-1", "[{\"id\":3,\"title\":\"c\"}]");
        // The special's JSON carries template 9 and two columns with empty items; the column ids 7
        // and 8 line up with the answered paths above.
        MelneFenSpecialDetailActivity activity = MelneFenSpecialDetailActivityTest.open(server,
                "{\"id\":12,\"template\":9,\"title\":\"Tiles\",\"face\":\"\",\"columns\":["
                        + "{\"id\":7,\"title\":\"栏目A\",\"items\":[]},{\"id\":8,\"title\":\"栏目B\",\"items\":[]}]}");
        // Both the fragment and its view must exist before any view is looked up in it, so the
        // wait checks the tag lookup and getView together.
        VideoLiveFragmentHost.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("grouptiling") != null
                && activity.getSupportFragmentManager().findFragmentByTag("grouptiling").getView() != null);
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag("grouptiling");
        RecyclerView news = fragment.getView().findViewById(R.id.recycle_id);
        // 2 is the length of the answer registered for sub-column 7, so this waits for the first
        // tab's news.
        VideoLiveFragmentHost.waitFor(() -> news.getAdapter().getItemCount() == 2);
        // The sub-column's news are laid out in the list, inside its refresh layout.
        VideoLiveFragmentHost.waitFor(() -> VideoLiveFragmentHost.shownRow(news, "a") != null);
        // The list's direct parent must be fg_refresh, so pulling on the list reaches the refresh
        // layout.
        assertEquals(R.id.fg_refresh, ((View) news.getParent()).getId());

        // The sub-column tabs stand above the news, each with its word; a finger on 栏目B loads its news.
        OnScreen.assertRowShown(fragment.getView().findViewById(R.id.groupid), "栏目A");
        OnScreen.tap(OnScreen.assertRowShown(fragment.getView().findViewById(R.id.groupid), "栏目B"));
        // Blocks until the server records the GET for sub-column 8, so the wait that follows is
        // for that answer and not the first tab's.
        server.await("GET " + LIST + "8/news/20-1");
        VideoLiveFragmentHost.waitFor(() -> VideoLiveFragmentHost.shownRow(news, "c") != null);
        OnScreen.assertRowShown(news, "c");
    }
}
