/*
 * Drives the background-music activity under Robolectric against a local server rule that records
 * each request and answers only the paths registered on it. The discover tab is the first fragment
 * in the activity's fragment manager. Search results are read from the fragment held in the
 * search-results container. The three tests check, in turn, a second load on request, a second
 * search replacing the first one's rows, and a category page's pick being passed to the activity's
 * result.
 */
package com.app.ui.fragment.litevideo.music;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.app.bean.litevedio.music.MusicTrack;
import com.app.ui.activity.litevideo.music.LiteSearchMusicMainActivity;
import com.app.ui.fragment.VideoLiveFragmentHost;
import com.app.ui.fragment.VideoLiveServer;
import com.melnefen.wmjx.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import testsupport.AppTestRunner;

/** Background music lists: LiteSearchMusicFragment (recommended + categories) and LiteSearchMusicSearchFragment (search results). */
@RunWith(AppTestRunner.class)
public class LiteSearchMusicFragmentsTest {
    /**
     * JUnit builds a new test instance for each method, so each test gets its own server with its
     * own answers and request counts.
     */
    @Rule
    public final VideoLiveServer server = new VideoLiveServer();

    @Test
    public void aFailedLoadIsAskedAgainWhenTheTabIsShownAgain() throws Exception {
        LiteSearchMusicMainActivity activity = Robolectric.buildActivity(LiteSearchMusicMainActivity.class).setup().get();
        LiteSearchMusicFragment discover = (LiteSearchMusicFragment) activity.getSupportFragmentManager().getFragments().get(0);
        // The first discover request is awaited before any answer is registered, so it goes out
        // unanswered. The answer is set only after it, which is why the count asserted below is 2:
        // the unanswered call plus the one made by onSecondaryAction.
        server.await("GET /api/v8.1/selfies/musics");

        server.answer("/api/v8.1/selfies/musics", "{\"recomm\":[{\"id\":1,\"title\":\"a\"}]}");
        // Asks the tab to load again. This time the server has an answer with one recommended
        // track.
        discover.onSecondaryAction();
        // 推荐 title, a, separator
        VideoLiveFragmentHost.waitFor(() -> VideoLiveFragmentHost.listOf(discover).getData().size() == 3);
        assertEquals(2, server.count("GET /api/v8.1/selfies/musics"));
    }

    @Test
    public void aNewSearchReplacesTheEarlierResults() throws Exception {
        // Every answer is registered before the activity starts. The discover request gets an
        // empty object, and each search path carries the typed word followed by "20-1".
        server.answer("/api/v8.1/selfies/musics", "{}")
                .answer("/api/v8.1/selfies/musics/search/rain/20-1", "[{\"id\":3,\"title\":\"rain\"},{\"id\":4,\"title\":\"rain2\"}]")
                .answer("/api/v8.1/selfies/musics/search/sun/20-1", "[{\"id\":5,\"title\":\"sun\"}]");
        LiteSearchMusicMainActivity activity = Robolectric.buildActivity(LiteSearchMusicMainActivity.class).setup().get();
        EditText box = activity.findViewById(R.id.search_edit_id);
        box.setText("rain");
        activity.click(activity.findViewById(R.id.search_click_id));
        // The results fragment is checked for null first, because findFragmentById may find
        // nothing until the first search has put it in the container.
        VideoLiveFragmentHost.waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.lite_music_search_edit_fg_id) != null
                && VideoLiveFragmentHost.listOf(activity.getSupportFragmentManager().findFragmentById(R.id.lite_music_search_edit_fg_id)).getData().size() == 2);

        box.setText("sun");
        activity.click(activity.findViewById(R.id.search_click_id));
        // The fragment is taken once, after the second click. The wait below then watches that
        // same list drop from the two rain rows to one.
        Fragment results = activity.getSupportFragmentManager().findFragmentById(R.id.lite_music_search_edit_fg_id);
        // Waiting for the sun request as well as the row count ties the single row to the new
        // answer, which is what the title check then confirms.
        VideoLiveFragmentHost.waitFor(() -> server.asked("GET /api/v8.1/selfies/musics/search/sun/20-1")
                && VideoLiveFragmentHost.listOf(results).getData().size() == 1);
        assertEquals("sun", VideoLiveFragmentHost.<MusicTrack>listOf(results).getData().get(0).getTitle());
    }

    @Test
    public void aTrackPickedOnACategoryPageIsHandedBackWithItsName() {
        LiteSearchMusicMainActivity activity = Robolectric.buildActivity(LiteSearchMusicMainActivity.class).setup().get();
        LiteSearchMusicFragment discover = (LiteSearchMusicFragment) activity.getSupportFragmentManager().getFragments().get(0);

        // the category page (LiteMusicSortItemMainActivity) answers with returnResult's extras
        discover.onActivityResult(1, 1, new Intent().putExtra("bgm_path", "/music/rain.mp3").putExtra("bgm_name", "rain"));
        // Request code 1 and result code 1 are passed straight in. The activity must end with
        // result code 1 and pass the bgm_name extra on unchanged.
        assertEquals(1, shadowOf(activity).getResultCode());
        assertEquals("rain", shadowOf(activity).getResultIntent().getStringExtra("bgm_name"));
    }
}
