/*
 * Exercises the channel editor and the channel search against the shared test server in queue
 * mode. In this mode each enqueued response answers the next request, so tests enqueue a body
 * before every step that fetches and use TestServer.takeRequest to check which path was asked for.
 * The save tests seed or clear the channel database and the cache file, edit the list, leave the
 * editor, and then read the cache file back to check the saved channel order. The shows helper
 * searches a view tree for a text view with an exact text; tests poll it to learn when a channel
 * has appeared.
 */
package com.app.ui.activity.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.app.ThisAppApplication;
import com.app.ui.T4Support;
import com.app.ui.activity.channel.entity.ChannelData;
import com.app.ui.activity.channel.entity.MyItemEntity;
import com.melnefen.wmjx.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.util2.ObjectFileStore;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.QueueDispatcher;
import okhttp3.mockwebserver.RecordedRequest;
import testsupport.AppTestRunner;
import testsupport.OnScreen;
import testsupport.TestServer;
import user.UserManager;

/** Channel management: channel editing loads the user's channels and saves their order on leaving; channel search sends the keyword. */
@RunWith(AppTestRunner.class)
public class ChannelScreensTest {
    /** The channel cache file, where the news tab and the editor keep the channels. */
    private static String cacheFile() {
        // No path separator is added, so the result sits beside the cache directory rather than
        // inside it: a cache dir ending in /cache gives a path ending in /cachechannle.dat.
        return ThisAppApplication.getInstance().getCacheDir().toString() + "channle.dat";
    }
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.get();
        // A fresh QueueDispatcher replaces whatever dispatcher an earlier test left, so responses
        // are served strictly in the order they were enqueued.
        server.setDispatcher(new QueueDispatcher());
        TestServer.clearRequests();
    }

    @Test
    public void channelEditingLoadsMyChannels() throws Exception {
        server.enqueue(new MockResponse().setBody(
                "{\"online\":[{\"name\":\"要闻\"}],\"offline\":[{\"name\":\"体育\"}]}"));
        Robolectric.buildActivity(DragRecyclerActivity.class).setup();
        // Only the request is checked here; nothing is asserted about the response, whose entries
        // use name keys.
        RecordedRequest request = TestServer.takeRequest("/api/v8.1/navigations/me");
        assertEquals("GET /api/v8.1/navigations/me", request.getMethod() + " " + request.getPath());
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w411dp-h731dp-xxhdpi")
    public void leavingTheEditorSavesTheOrderWithAChannelAddedFromTheSearch() throws Exception {
        // The channels as the news tab keeps them: in the database and in the channel cache file.
        ArrayList<MyItemEntity> online = new ArrayList<>();
        for (String title : new String[] {"要闻", "体育"}) {
            MyItemEntity channel = new MyItemEntity();
            channel.setTitle(title);
            online.add(channel);
        }
        ChannelData cached = new ChannelData();
        cached.setOnline(online);
        // The same two channels go both into the database and into the cache file, which seeds the
        // state the editor starts from.
        ThisAppApplication.getDatabase().saveAll(online);
        new ObjectFileStore<ChannelData>().saveObject(cached, cacheFile());
        // A non-zero user id marks a signed-in user, as in the circle tests.
        UserManager.getInstance().setUserId(8);

        server.enqueue(new MockResponse().setBody("{\"online\":[{\"title\":\"要闻\"},{\"title\":\"体育\"}],\"offline\":[]}"));
        DragRecyclerActivity editor = Robolectric.buildActivity(DragRecyclerActivity.class).setup().get();
        TestServer.takeRequest("/api/v8.1/navigations/me");
        // "＋" opens the channel search, where the searched word is subscribed as a channel.
        server.enqueue(new MockResponse().setBody("{\"subscribe\":true,\"results\":[]}"));
        MelneFenChannelSearchActivity search = Robolectric.buildActivity(MelneFenChannelSearchActivity.class,
                new Intent().putExtra("drag", true)).setup().get();
        ((EditText) search.findViewById(R.id.click_search_edit_id)).setText("江西");
        search.click(OnScreen.withWord(search.getWindow().getDecorView(), "搜索"));
        // The keyword is UTF-8 percent-encoded in the path, and every search path in these tests
        // ends in 20-1.
        TestServer.takeRequest("/api/v8.1/search/2/%E6%B1%9F%E8%A5%BF/20-1");
        // The keyword row exists only after the response is handled, hence the null check before
        // its text is compared.
        T4Support.waitFor(() -> search.findViewById(R.id.search_news_root_txt_id) != null
                && "江西".contentEquals(((TextView) search.findViewById(R.id.search_news_root_txt_id)).getText()));
        // This answer is for the editor's reload after returning from the search. It is queued
        // before the add tap and the back press that lead to it.
        server.enqueue(new MockResponse().setBody("{\"online\":[{\"title\":\"要闻\"},{\"title\":\"体育\"}],\"offline\":[]}"));
        search.findViewById(R.id.tv_btn_edit_add).performClick();
        search.onBackPressed();
        // The editor reloads the channels, then the user leaves it.
        TestServer.takeRequest("/api/v8.1/navigations/me");
        // Queued for the request expected when the editor is left.
        server.enqueue(new MockResponse().setBody("{}"));
        T4Support.waitFor(() -> shows(editor.findViewById(R.id.view_holder), "江西"));
        // A finger's tap on the back arrow in the editor's title bar.
        OnScreen.tap(OnScreen.withWord(editor.getWindow().getDecorView(), "返回"));
        // Drains main-looper tasks so the save on leaving has run before the cache file is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(editor.isFinishing());

        List<String> saved = new ArrayList<>();
        for (MyItemEntity channel : new ObjectFileStore<ChannelData>().loadObject(cacheFile()).getOnline()) {
            saved.add(channel.getTitle());
        }
        // The channel added from the search is expected first, ahead of the two seeded channels,
        // which keep their order.
        assertEquals(Arrays.asList("江西", "要闻", "体育"), saved);
    }

    @Test
    public void onAFreshInstallAChannelAddedInTheEditorIsSavedOnBack() throws Exception {
        // The news tab has kept no channels yet, neither in the database nor in the cache file.
        ThisAppApplication.getDatabase().deleteAll(MyItemEntity.class);
        // Clears both stores to mimic a fresh install. The result of delete is ignored because the
        // file may already be absent.
        new File(cacheFile()).delete();
        // The editor lists offline 江西 as ＋ 江西, which is the text the test waits for and taps.
        server.enqueue(new MockResponse().setBody("{\"online\":[{\"title\":\"要闻\"}],\"offline\":[{\"title\":\"江西\"}]}"));
        DragRecyclerActivity editor = Robolectric.buildActivity(DragRecyclerActivity.class).setup().get();
        TestServer.takeRequest("/api/v8.1/navigations/me");
        server.enqueue(new MockResponse().setBody("{}"));
        T4Support.waitFor(() -> shows(editor.findViewById(R.id.view_holder), "＋ 江西"));
        OnScreen.tap(OnScreen.withWord(editor.getWindow().getDecorView(), "＋ 江西"));
        // Leaves the editor through a direct click on the back view rather than a simulated touch.
        editor.click(editor.findViewById(R.id.app_title_back_root));
        shadowOf(Looper.getMainLooper()).idle();
        List<String> saved = new ArrayList<>();
        for (MyItemEntity channel : new ObjectFileStore<ChannelData>().loadObject(cacheFile()).getOnline()) {
            saved.add(channel.getTitle());
        }
        // A channel added from the offline list goes after the existing one, whereas the search
        // addition in the earlier test went first.
        assertEquals(Arrays.asList("要闻", "江西"), saved);
        // Clears the database so later tests do not inherit these channels.
        ThisAppApplication.getDatabase().deleteAll(MyItemEntity.class);
    }

    /** Whether a text view under view shows text. */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView) {
            return text.contentEquals(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void channelSearchSendsTheKeywordAndRefusesAnEmptyOne() throws Exception {
        MelneFenChannelSearchActivity a = Robolectric.buildActivity(MelneFenChannelSearchActivity.class).setup().get();
        // Tapping 搜索 with an empty box is expected to toast 请输入关键字. No response is queued
        // beforehand because nothing should be sent.
        a.click(OnScreen.withWord(a.getWindow().getDecorView(), "搜索"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请输入关键字", ShadowToast.getTextOfLatestToast());

        // Queued only now, after the empty search, so the keyword search is the request that
        // consumes it.
        server.enqueue(new MockResponse().setBody("{\"subscribe\":false,\"results\":[]}"));
        ((EditText) a.findViewById(R.id.click_search_edit_id)).setText("体育");
        a.click(OnScreen.withWord(a.getWindow().getDecorView(), "搜索"));
        shadowOf(Looper.getMainLooper()).idle();
        TestServer.takeRequest("/api/v8.1/search/2/%E4%BD%93%E8%82%B2/20-1");
    }
}
