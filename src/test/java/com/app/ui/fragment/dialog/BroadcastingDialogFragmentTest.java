/*
 * Drives the listen-news sheet opened over the main screen, against a local test server that
 * answers the channel and listening-time requests. One test lists the broadcasts and taps one. It
 * binds a real PlayTtsServices instance so that the tap starts playback of that track. Another
 * pulls to refresh and checks that the list is replaced rather than appended. The last sets a user
 * id and follows the listening-minutes label and the sheet's buttons: timer, speed and close.
 */
package com.app.ui.fragment.dialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.app.jxttmodle.activity.JxttMainActivity;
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
import org.robolectric.shadows.ShadowMediaPlayer;

import app.article.NewsArticle;
import testsupport.AppTestRunner;
import testsupport.OnScreen;

/** Listen-news (听新闻) player sheet BroadcastingDialogFragment over the main screen. */
@RunWith(AppTestRunner.class)
public class BroadcastingDialogFragmentTest {
    /**
     * A fresh server per test keeps answers and request counts from leaking between tests.
     */
    @Rule
    public final VideoLiveServer server = new VideoLiveServer();

    @Test
    public void theNewsToListenToAreListedAndPickingOneStartsThePlayer() throws Exception {
        // The sheet asks this channel path for its list. Each item's extend.broadcast URL is the
        // audio the player is given.
        server.answer("/api/v8.1/channels/wmjx-tingxw/20-1", "[{\"id\":1,\"title\":\"a\",\"extend\":{\"broadcast\":\"http://127.0.0.1:1/a.mp3\"}},"
                + "{\"id\":2,\"title\":\"b\",\"extend\":{\"broadcast\":\"http://127.0.0.1:1/b.mp3\"}}]");
        // The sheet is shown from a real main screen so that it has an activity and fragment
        // manager to attach to.
        JxttMainActivity host = Robolectric.buildActivity(JxttMainActivity.class).setup().get();
        BroadcastingDialogFragment dialog = new BroadcastingDialogFragment();
        dialog.show(host.getSupportFragmentManager(), "ting");
        // Blocks until the sheet has made its list request, so the adapter lookup below sees a
        // fragment with a view.
        server.await("GET /api/v8.1/channels/wmjx-tingxw/20-1");
        RecyclerView list = dialog.getView().findViewById(R.id.br);
        SuperBaseAdapter<NewsArticle> rows = (SuperBaseAdapter<NewsArticle>) list.getAdapter();
        // The two answered items become exactly two data rows; header and leading rows are not
        // counted in getData().
        VideoLiveFragmentHost.waitFor(() -> rows.getData().size() == 2);
        // The broadcasts are laid out in the dialog's list, inside its refresh layout.
        VideoLiveFragmentHost.waitFor(() -> VideoLiveFragmentHost.shownRow(list, "a") != null);
        // The list's direct parent must be the refresh layout, which is what makes pull-to-refresh
        // reach it.
        assertEquals(R.id.fg_refresh, ((View) list.getParent()).getId());

        // the player service the sheet binds to, with every track playable
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        // With the provider set just above, every data source reports a 60000 ms duration and no
        // preparation delay, so any track can be prepared and played. The service is created for
        // real so that its current-track state can be read afterwards.
        PlayTtsServices player = Robolectric.buildService(PlayTtsServices.class).create().get();
        // Makes a bindService call for PlayTtsServices return this instance's binder, so the sheet
        // talks to the same player the test inspects.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(host, PlayTtsServices.class), player.onBind(new Intent()));

        // tapping the second row (rows follow the header rows and one leading row)
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        // Without an explicit measure and layout the RecyclerView has no child views to click.
        list.layout(0, 0, 1080, 2000);
        for (int i = 0; i < list.getChildCount(); i++) {
            // With h header rows, position h is the leading row, h+1 is item a and h+2 is item b
            // (id 2). This is why the player is expected to hold id 2.
            if (list.getChildAdapterPosition(list.getChildAt(i)) == rows.getHeaderCount() + 2) list.getChildAt(i).performClick();
        }
        // The tap must start the player service as well as bind to it.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(PlayTtsServices.class.getName(), started.getComponent().getClassName());
        // Lets the queued connection and playback work on the main thread run before the current
        // track is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, player.getCrrentMp3Id());
    }

    @Test
    @Config(qualifiers = "w411dp-h731dp-xxhdpi")
    public void pullingTheListDownKeepsTheNewsShownAndAddsTheNewOne() throws Exception {
        // Kept as strings so that the refreshed answer can reuse the same two items after the new
        // one.
        String a = "{\"id\":1,\"title\":\"a\",\"extend\":{\"broadcast\":\"http://127.0.0.1:1/a.mp3\"}}";
        String b = "{\"id\":2,\"title\":\"b\",\"extend\":{\"broadcast\":\"http://127.0.0.1:1/b.mp3\"}}";
        // The first answer holds the two items a and b.
        server.answer("/api/v8.1/channels/wmjx-tingxw/20-1", "[" + a + "," + b + "]");
        JxttMainActivity host = Robolectric.buildActivity(JxttMainActivity.class).setup().get();
        BroadcastingDialogFragment dialog = new BroadcastingDialogFragment();
        dialog.show(host.getSupportFragmentManager(), "ting");
        server.await("GET /api/v8.1/channels/wmjx-tingxw/20-1");
        RecyclerView list = dialog.getView().findViewById(R.id.br);
        SuperBaseAdapter<NewsArticle> rows = (SuperBaseAdapter<NewsArticle>) list.getAdapter();
        VideoLiveFragmentHost.waitFor(() -> rows.getData().size() == 2);

        // A pull to refresh brings a newer broadcast above the two shown.
        server.answer("/api/v8.1/channels/wmjx-tingxw/20-1", "[{\"id\":3,\"title\":\"c\",\"extend\":{\"broadcast\":\"http://127.0.0.1:1/c.mp3\"}}," + a + "," + b + "]");
        // Calls the refresh listener directly, the same entry point a pull-down gesture reaches.
        dialog.onRefresh();
        // Waits for the new title rather than for a size, because the size only settles once the
        // reload has replaced the data.
        VideoLiveFragmentHost.waitFor(() -> rows.getData().stream().anyMatch(n -> "c".equals(n.getTitle())));
        // Three, not five: the refreshed answer [c, a, b] replaces the old rows instead of being
        // appended to them.
        assertEquals(3, rows.getData().size());
        // The earlier item a is still laid out after the reload.
        VideoLiveFragmentHost.waitFor(() -> VideoLiveFragmentHost.shownRow(list, "a") != null);
    }

    @Test
    @Config(qualifiers = "w411dp-h731dp-xxhdpi")
    public void aLoggedInListenerSeesTheMinutesListened() throws Exception {
        // A non-zero user id is set before anything opens, so both the main screen and the sheet
        // request the listening time.
        user.UserManager.getInstance().setUserId(5);
        // The answer's time of 12 is what the label below must show as minutes.
        server.answer("/api/v8.1/users/ting", "{\"time\":12}");
        JxttMainActivity host = Robolectric.buildActivity(JxttMainActivity.class).setup().get();
        server.await("GET /api/v8.1/users/ting"); // the main screen's own
        BroadcastingDialogFragment dialog = new BroadcastingDialogFragment();
        dialog.show(host.getSupportFragmentManager(), "ting");
        // A count of 2 means the sheet made its own request on top of the main screen's.
        VideoLiveFragmentHost.waitFor(() -> server.count("GET /api/v8.1/users/ting") == 2);
        // The label is built from the answered time: 12 becomes 已听 12 分钟.
        VideoLiveFragmentHost.waitFor(() -> dialog.getView() != null && "已听 12 分钟".contentEquals(
                ((android.widget.TextView) dialog.getView().findViewById(R.id.playtime)).getText()));
        // The sheet's controls each have their own place above the list: a finger reaches 定时, 倍速 and 关闭.
        View sheet = dialog.getView();
        // Both the label and the stop control must be visible on screen, not merely present in the
        // view tree.
        OnScreen.assertShown(sheet.findViewById(R.id.playtime));
        OnScreen.assertShown(sheet.findViewById(R.id.stop));
        // Each tap must open its own dialog, found by the tag that the sheet gives it.
        OnScreen.tap(OnScreen.withWord(sheet, "定时"));
        VideoLiveFragmentHost.waitFor(() -> host.getSupportFragmentManager().findFragmentByTag("listendialog") != null);
        OnScreen.tap(OnScreen.withWord(sheet, "倍速"));
        VideoLiveFragmentHost.waitFor(() -> host.getSupportFragmentManager().findFragmentByTag("listenspeed") != null);
        // Closing must remove the sheet itself, so its tag ting is gone from the fragment manager
        // after the main looper idles.
        OnScreen.tap(OnScreen.withWord(sheet, "关闭"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, host.getSupportFragmentManager().findFragmentByTag("ting"));
    }
}
