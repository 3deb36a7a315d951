/*
 * Opens the 早晚报 bulletin special through MelneFenSpecialDetailActivityTest.open with template 7
 * JSON and waits for the fragment tagged "daynight" to have a view. The lead column's item becomes
 * the header title, and the other columns feed the list with a titled row before their items.
 * Tapping 收听 binds a reader service built in the test and starts it; a second tap while the reader
 * holds another bulletin moves it back to this one.
 */
package com.app.ui.fragment.daynight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.app.ui.TapGuard;
import com.app.ui.activity.special.MelneFenSpecialDetailActivity;
import com.app.ui.activity.special.MelneFenSpecialDetailActivityTest;
import com.app.ui.fragment.VideoLiveFragmentHost;
import com.app.ui.fragment.VideoLiveServer;
import com.app.ui.services.PlayTtsServices;
import com.melnefen.wmjx.R;
import com.taltetro.pullrecycleview.adapter.SuperBaseAdapter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import app.article.NewsArticle;
import testsupport.AppTestRunner;
import testsupport.OnScreen;

/** 早晚报 bulletin special (DayNightNewsFragment, template 7/8 of MelneFenSpecialDetailActivity). */
@RunWith(AppTestRunner.class)
public class DayNightNewsFragmentTest {
    /**
     * Answers by path for this test only, so requests the screen keeps making in the background
     * cannot take another request's answer.
     */
    @Rule
    public final VideoLiveServer server = new VideoLiveServer();

    @Test
    @Config(qualifiers = "w411dp-h731dp-xxhdpi")
    public void theLeadGoesOnTopAndTheOtherColumnsBecomeTitledRowsThenListeningStartsTheReader() throws Exception {
        // Three columns: "lead" with one item, "Town" with two and "none" with none.
        MelneFenSpecialDetailActivity activity = MelneFenSpecialDetailActivityTest.open(server,
                "{\"id\":12,\"template\":7,\"t\":\"Morning\",\"face\":\"http://127.0.0.1:1/f.jpg\",\"intime\":1700000000,\"columns\":["
                        + "{\"id\":1,\"title\":\"lead\",\"items\":[{\"id\":2,\"title\":\"Lead\"}]},"
                        + "{\"id\":3,\"title\":\"Town\",\"items\":[{\"id\":4,\"title\":\"x\"},{\"id\":5,\"title\":\"y\"}]},"
                        + "{\"id\":6,\"title\":\"none\",\"items\":[]}]}");
        VideoLiveFragmentHost.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("daynight") != null
                && activity.getSupportFragmentManager().findFragmentByTag("daynight").getView() != null);
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag("daynight");
        RecyclerView list = fragment.getView().findViewById(R.id.recycle);
        SuperBaseAdapter<NewsArticle> rows = (SuperBaseAdapter<NewsArticle>) list.getAdapter();
        // Four rows: the Town title row and its two items, followed by one more row.
        VideoLiveFragmentHost.waitFor(() -> rows.getData().size() == 4);
        List<NewsArticle> data = rows.getData();
        // The title row is marked with gtype -1 and carries the column's title; the row at index 3
        // has gtype -2.
        assertEquals(-1, data.get(0).getGtype());
        assertEquals("Town", data.get(0).getTitle());
        assertEquals(-2, data.get(3).getGtype());
        // The lead column's only item goes to topTitle in the header, not into the list.
        assertEquals("Lead", ((TextView) fragment.getView().findViewById(R.id.topTitle)).getText().toString());
        // The column's title row is as tall as its title: its news follow it on screen.
        OnScreen.assertRowShown(list, "y");

        TapGuard.reset();
        // 收听 has its own place in the header, beside the date: a finger on it starts the reader.
        PlayTtsServices reader = Robolectric.buildService(PlayTtsServices.class).create().get();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(activity, PlayTtsServices.class), reader.onBind(new Intent()));
        OnScreen.tap(OnScreen.withWord(fragment.getView(), "收听"));
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // The tap both binds the reader and starts it with a service intent carrying an
        // "operation" extra.
        assertEquals(PlayTtsServices.class.getName(), service.getComponent().getClassName());
        assertEquals(10002, service.getIntExtra("operation", 0));
        OnScreen.assertShown(fragment.getView().findViewById(R.id.share));
        // The header's back view finishes the activity.
        OnScreen.tap(fragment.getView().findViewById(R.id.back));
        assertTrue(activity.isFinishing());
    }

    @Test
    @Config(qualifiers = "w411dp-h731dp-xxhdpi")
    public void listeningWhileTheReaderReadsAnotherBulletinSwitchesItToThisOne() throws Exception {
        MelneFenSpecialDetailActivity activity = MelneFenSpecialDetailActivityTest.open(server,
                "{\"id\":12,\"template\":7,\"t\":\"Morning\",\"face\":\"http://127.0.0.1:1/f.jpg\",\"intime\":1700000000,\"columns\":["
                        + "{\"id\":1,\"title\":\"lead\",\"items\":[{\"id\":2,\"title\":\"Lead\"}]},"
                        + "{\"id\":3,\"title\":\"Town\",\"items\":[{\"id\":4,\"title\":\"x\"}]}]}");
        VideoLiveFragmentHost.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("daynight") != null
                && activity.getSupportFragmentManager().findFragmentByTag("daynight").getView() != null);
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag("daynight");
        SuperBaseAdapter<NewsArticle> rows = (SuperBaseAdapter<NewsArticle>) ((RecyclerView) fragment.getView().findViewById(R.id.recycle)).getAdapter();
        VideoLiveFragmentHost.waitFor(() -> rows.getData().size() == 3);
        TapGuard.reset();
        PlayTtsServices reader = Robolectric.buildService(PlayTtsServices.class).create().get();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(activity, PlayTtsServices.class), reader.onBind(new Intent()));
        OnScreen.tap(OnScreen.withWord(fragment.getView(), "收听"));
        // The reader's id becomes the bulletin's id 12 after the first tap.
        VideoLiveFragmentHost.waitFor(() -> reader.getId() == 12);
        // Another bulletin is read meanwhile; a finger on 收听 here switches the reader back to this one.
        reader.playMusic(25, "torvitix_specialother", 99, "Evening");
        TapGuard.reset();
        OnScreen.tap(OnScreen.withWord(fragment.getView(), "收听"));
        // The second tap switches the reader back to 12 without the test waiting on the looper.
        assertEquals(12, reader.getId());
    }
}
