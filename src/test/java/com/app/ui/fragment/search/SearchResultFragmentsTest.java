/*
 * Robolectric tests of the search result tabs. Each case serves bodies by path through T4Support,
 * hosts a result fragment, starts a search with onTypeChanged, and waits on the request and the
 * fragment's adapter. The news tab cases cover results, subscribing to the keyword as a channel
 * when logged in, a guest who is not offered that, and new rows for a repeated search. The other
 * cases cover the request path of the category and user tabs, recovering after a failed user
 * search, following when logged in or not, and the vision tab's form-encoded POST.
 */
package com.app.ui.fragment.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.app.ThisAppApplication;
import com.app.ui.T4Support;
import com.app.ui.activity.channel.entity.MyItemEntity;
import com.app.ui.activity.user.UserManageAccountActivity;
import com.app.ui.activity.user.WmjxUserLoginMainActivity;
import com.app.ui.view.EmptyLayout;
import com.melnefen.wmjx.R;
import com.taltetro.pullrecycleview.adapter.SuperBaseAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.ui.common.ClickGuard;
import http.HttpMethod;
import okhttp3.mockwebserver.RecordedRequest;
import testsupport.AppTestRunner;
import testsupport.OnScreen;
import user.UserManager;

/** Search result tabs: news (SearchV3ResultFragment), one category (SearchResultFragment), users (SearchHeadlineFragment), vision (SearchVisionResultFragment). */
@RunWith(AppTestRunner.class)
public class SearchResultFragmentsTest {
    /**
     * Adds the fragment to a plain FragmentActivity's content view; commitNow makes the view exist
     * when this returns.
     */
    private static <F extends Fragment> F host(F fragment) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    /**
     * Reads the fragment's private field named adapter, waits until it holds at least one item,
     * and returns the count; a fragment whose search returns nothing keeps this waiting.
     */
    private static int shown(Fragment fragment) throws InterruptedException {
        SuperBaseAdapter<?> adapter = T4Support.field(fragment, "adapter");
        T4Support.waitFor(() -> adapter.getDataCount() > 0);
        return adapter.getDataCount();
    }

    @Test
    public void newsSearchShowsResultsAndSubscribesTheKeywordAsChannel() throws Exception {
        // User id 5 stands for a logged-in user, which is needed for the subscribe offer to
        // appear.
        UserManager.getInstance().setUserId(5);
        // No channel of the user's yet (the database outlives a test: an earlier one may have added 江西).
        ThisAppApplication.getDatabase().deleteAll(MyItemEntity.class);
        // The subscribe flag tells the fragment to offer the keyword as a channel alongside the
        // two results.
        T4Support.serve(Collections.singletonMap("/search/2/",
                "{\"subscribe\":true,\"results\":[{\"id\":1,\"type\":1,\"title\":\"a\"},{\"id\":2,\"type\":1,\"title\":\"b\"}]}"));
        SearchV3ResultFragment fragment = host(new SearchV3ResultFragment());
        fragment.onTypeChanged("江西");
        // The keyword goes into the path percent-encoded as UTF-8, followed by the page size and
        // page, 20-1.
        assertTrue(T4Support.request("GET /api/v8.1/search/2/").getPath().startsWith("/api/v8.1/search/2/%E6%B1%9F%E8%A5%BF/20-1"));
        assertEquals(2, shown(fragment));
        // The server offers the keyword as a channel: the header names it.
        assertEquals("江西", ((TextView) fragment.getView().findViewById(R.id.search_news_root_txt_id)).getText().toString());
        TextView subscribe = (TextView) OnScreen.withWord(fragment.getView(), "订阅");
        // A tap as a user makes it: ClickGuard's last tap (kept from earlier tests) lies behind.
        Field last = ClickGuard.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0L);
        subscribe.performClick();
        // A successful subscribe changes the button text to 已订阅.
        assertEquals("已订阅", subscribe.getText().toString());
        List<MyItemEntity> channels = ThisAppApplication.getDatabase().findAll(MyItemEntity.class);
        // The subscription must also be stored as a channel whose keyword is the searched word.
        assertTrue(channels.stream().anyMatch(c -> "江西".equals(c.getKeyword())));
    }

    @Test
    public void aGuestIsNotOfferedToSubscribe() throws Exception {
        // This case sets no user id, and the server still offers the subscription.
        T4Support.serve(Collections.singletonMap("/search/2/",
                "{\"subscribe\":true,\"results\":[{\"id\":1,\"type\":1,\"title\":\"a\"}]}"));
        SearchV3ResultFragment fragment = host(new SearchV3ResultFragment());
        fragment.onTypeChanged("江西");
        assertEquals(1, shown(fragment));
        OnScreen.assertRowShown(fragment.getView().findViewById(R.id.view_holder), "a");
        // Even though the flag is set, a guest sees neither the add button nor the keyword header.
        assertFalse(OnScreen.shown(fragment.getView().findViewById(R.id.tv_btn_edit_add)));
        assertFalse(OnScreen.shown(fragment.getView().findViewById(R.id.search_news_root_txt_root_id)));
    }

    /** The top of the list's row that shows the title on screen, -1 if none does. */
    private static int rowTop(ViewGroup list, String title) {
        for (int i = 0; i < list.getChildCount(); i++) {
            ArrayList<View> found = new ArrayList<>();
            list.getChildAt(i).findViewsWithText(found, title, View.FIND_VIEWS_WITH_TEXT);
            // Only the first view with the title in each row is checked, and the row counts only
            // if that view is on screen.
            if (!found.isEmpty() && OnScreen.shown(found.get(0))) {
                return list.getChildAt(i).getTop();
            }
        }
        return -1;
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w411dp-h731dp-xxhdpi")
    public void theSameWordAgainShowsTheRowsTheServerReturns() throws Exception {
        // Two results, 赣江 first and 滕王阁 second, so the first answer lists the river above the
        // tower.
        String river = "{\"id\":1,\"type\":1,\"title\":\"赣江\"}", tower = "{\"id\":2,\"type\":1,\"title\":\"滕王阁\"}";
        T4Support.serve(Collections.singletonMap("/search/2/", "{\"results\":[" + river + "," + tower + "]}"));
        SearchV3ResultFragment fragment = host(new SearchV3ResultFragment());
        fragment.onTypeChanged("南昌");
        assertEquals(2, shown(fragment));
        ViewGroup list = fragment.getView().findViewById(R.id.view_holder);
        OnScreen.assertRowShown(list, "滕王阁");
        // The same word again, as 搜索 hands it on: the server answers the same rows, newest first.
        T4Support.serve(Collections.singletonMap("/search/2/", "{\"results\":[" + tower + "," + river + "]}"));
        fragment.onTypeChanged("南昌");
        // The check needs 滕王阁 on screen; if 赣江 is not on screen its top is -1 and the condition
        // stays false.
        T4Support.waitFor(() -> rowTop(list, "滕王阁") >= 0 && rowTop(list, "滕王阁") < rowTop(list, "赣江"));
        assertTrue(OnScreen.assertRowShown(list, "滕王阁").getTop() < OnScreen.assertRowShown(list, "赣江").getTop());
        // Repeating the search must not leave the error layout showing.
        assertFalse(OnScreen.shown(fragment.getView().findViewById(R.id.error_layout)));
    }

    @Test
    public void categorySearchPutsTheTypeAndKeywordInThePath() throws Exception {
        // Category results use capitalised keys such as ID and Title.
        T4Support.serve(Collections.singletonMap("/search/3/", "[{\"ID\":7,\"Title\":\"t\",\"Type\":3}]"));
        SearchResultFragment fragment = new SearchResultFragment();
        // The search type is set before hosting and becomes the segment after /search/ in the
        // path.
        fragment.setSearchType("3");
        host(fragment).onTypeChanged("abc");
        // The path is the type, the raw keyword, then page size and page: 3, abc, 20-1.
        assertEquals("/api/v8.1/search/3/abc/20-1", T4Support.request("GET /api/v8.1/search/3/").getPath());
        assertEquals(1, shown(fragment));
    }

    @Test
    public void userSearchListsUsersAndFollowingNeedsLogin() throws Exception {
        T4Support.serve(Collections.singletonMap("/search/7/", "[{\"id\":42,\"name\":\"ann\"},{\"id\":43,\"name\":\"bo\"}]"));
        // The list opens user pages and the login screen through an app screen (SearchNewsActivity).
        FragmentActivity activity = Robolectric.buildActivity(UserManageAccountActivity.class).setup().get();
        SearchHeadlineFragment fragment = new SearchHeadlineFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        fragment.onTypeChanged("ann");
        assertEquals("/api/v8.1/search/7/ann/20-1", T4Support.request("GET /api/v8.1/search/7/").getPath());
        assertEquals(2, shown(fragment));
        // Earlier started activities are cleared, so the next one checked is the one toggleFollow
        // starts.
        shadowOf(activity).clearNextStartedActivities();
        // Following user 42 with no logged-in user starts the login screen instead of sending a
        // request.
        fragment.toggleFollow(42, HttpMethod.POST, 0);
        assertEquals(WmjxUserLoginMainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aNewWordIsSearchedAfterAFailedUserSearch() throws Exception {
        Map<String, String> bodies = new LinkedHashMap<>();
        // The body for bad is not valid JSON, so that search fails; the later keyword ann has a
        // valid body.
        bodies.put("/search/7/bad/", "[");
        bodies.put("/search/7/ann/", "[{\"id\":42,\"name\":\"ann\"}]");
        T4Support.serve(bodies);
        SearchHeadlineFragment fragment = host(new SearchHeadlineFragment());
        fragment.onTypeChanged("bad");
        T4Support.request("GET /api/v8.1/search/7/bad/20-1");
        // The page shows the failure (type 1, "load failed, tap to refresh").
        EmptyLayout state = fragment.getView().findViewById(R.id.error_layout);
        // Error state 1 is the load failed, tap to refresh state.
        T4Support.waitFor(() -> state.getErrorState() == 1);
        fragment.onTypeChanged("ann");
        // The search for the new word must still run and fill the list after the failure.
        assertEquals(1, shown(fragment));
        OnScreen.assertRowShown(fragment.getView().findViewById(R.id.view_holder), "ann");
    }

    @Test
    public void aLoggedInUserFollowsAFoundUser() throws Exception {
        UserManager.getInstance().setUserId(5);
        Map<String, String> bodies = new LinkedHashMap<>();
        bodies.put("/search/7/", "[{\"id\":42,\"name\":\"ann\"}]");
        // The follow endpoint answers with a JSON string, enough for the follow to count as done.
        bodies.put("/users/42/follows", "\"ok\"");
        T4Support.serve(bodies);
        FragmentActivity activity = Robolectric.buildActivity(UserManageAccountActivity.class).setup().get();
        SearchHeadlineFragment fragment = new SearchHeadlineFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        fragment.onTypeChanged("ann");
        assertEquals(1, shown(fragment));
        // With user 5 logged in, the follow is sent to the server instead of opening the login
        // screen.
        fragment.toggleFollow(42, HttpMethod.POST, 0);
        T4Support.request("POST /api/v8.1/users/42/follows");
        // The follow change is announced (9020) and the list asks for the users again.
        T4Support.request("GET /api/v8.1/search/7/ann/20-1");
    }

    @Test
    public void visionSearchPostsPageAndKeyword() throws Exception {
        T4Support.serve(Collections.singletonMap("/Vision/search", "[{\"id\":9,\"title\":\"v\"}]"));
        SearchVisionResultFragment fragment = host(new SearchVisionResultFragment());
        fragment.onTypeChanged("花");
        RecordedRequest request = T4Support.request("POST /vision/index.php/Api/Vision/search");
        String form = request.getBody().readUtf8();
        // The vision tab posts a form body holding page 1 and the keyword percent-encoded as
        // UTF-8.
        assertTrue(form, form.contains("page=1") && form.contains("keyword=%E8%8A%B1"));
        assertEquals(1, shown(fragment));
    }
}
