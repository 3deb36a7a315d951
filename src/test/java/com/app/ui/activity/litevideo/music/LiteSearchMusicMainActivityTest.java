/*
 * Covers the background-music screens against a stubbed VideoLiveServer. Each time, the test waits
 * for a fragment's list adapter to hold the expected number of rows. The discover tab and the
 * hot-music screen read the same musics reply. The discover tab builds a mixed list of titles,
 * songs and separators from it, while the hot-music screen lists the recommended songs. The
 * category page asks for one category's first page by id. The favourites tab reads tracks saved in
 * the local database, not from the server.
 */
package com.app.ui.activity.litevideo.music;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.app.ThisAppApplication;
import com.app.bean.litevedio.music.MusicTrack;
import com.app.ui.fragment.VideoLiveFragmentHost;
import com.app.ui.fragment.VideoLiveServer;
import com.app.ui.fragment.litevideo.music.LiteSearchMusicFaveFragment;
import com.melnefen.wmjx.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import testsupport.AppTestRunner;
import testsupport.OnScreen;

/** Background music: LiteSearchMusicMainActivity (discover tab, search), LiteMusicSortItemMainActivity (one category), LiteMusicSortMainActivity (hot music) and the favourites tab (LiteSearchMusicFaveFragment). */
@RunWith(AppTestRunner.class)
public class LiteSearchMusicMainActivityTest {
    @Rule
    public final VideoLiveServer server = new VideoLiveServer();

    @Test
    public void discoverTabListsRecommendedAndCategoryMusicThenSearches() throws Exception {
        // The reply holds a recommended list and a list of categories, each category with its own
        // songs.
        server.answer("/api/v8.1/selfies/musics", "{\"recomm\":[{\"id\":1,\"title\":\"a\"}],"
                + "\"list\":[{\"id\":7,\"name\":\"pop\",\"musics\":[{\"id\":2,\"title\":\"b\"}]}]}");
        // The discover tab is the activity's first fragment, and the wait below reads its list.
        LiteSearchMusicMainActivity activity = Robolectric.buildActivity(LiteSearchMusicMainActivity.class).setup().get();

        // 推荐 title, a, separator, separator, pop title, b
        VideoLiveFragmentHost.waitFor(() -> VideoLiveFragmentHost.listOf(
                activity.getSupportFragmentManager().getFragments().get(0)).getData().size() == 6);
        // The picker opens on its tabs: the box doesn't take the focus, and the songs are on screen.
        OnScreen.assertRowShown(OnScreen.list(activity.findViewById(R.id.search_music_fg_id)), "a");
        OnScreen.assertShown(activity.findViewById(R.id.select_local_music));
        ((EditText) activity.findViewById(R.id.search_edit_id)).setText("rain");
        // The typed word becomes part of the search path, followed by the first page 20-1.
        activity.click(activity.findViewById(R.id.search_click_id));
        server.await("GET /api/v8.1/selfies/musics/search/rain/20-1");
    }

    @Test
    public void categoryPageListsThatCategorysMusic() throws Exception {
        // Category 7's first page, with the id taken from the intent's id extra.
        server.answer("/api/v8.1/selfies/musics/7/20-1", "[{\"id\":3,\"title\":\"rain\"},{\"id\":4,\"title\":\"sun\"}]");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiteMusicSortItemMainActivity.class)
                .putExtra("id", 7).putExtra("title", "pop").putExtra("type", 1);
        LiteMusicSortItemMainActivity activity = Robolectric.buildActivity(LiteMusicSortItemMainActivity.class, intent).setup().get();

        VideoLiveFragmentHost.waitFor(() -> VideoLiveFragmentHost.listOf(
                activity.getSupportFragmentManager().findFragmentById(R.id.search_sort_fg_id)).getData().size() == 2);
        // Beyond holding the data, the list must take up real space on screen.
        OnScreen.assertHasRoom(OnScreen.list(activity.findViewById(R.id.search_sort_fg_id)));
    }

    @Test
    public void hotMusicScreenListsTheRecommendedMusic() throws Exception {
        // Only the recommended part of the musics reply is given, and the screen lists both songs.
        server.answer("/api/v8.1/selfies/musics", "{\"recomm\":[{\"id\":1,\"title\":\"a\"},{\"id\":2,\"title\":\"b\"}]}");
        LiteMusicSortMainActivity activity = Robolectric.buildActivity(LiteMusicSortMainActivity.class).setup().get();

        VideoLiveFragmentHost.waitFor(() -> VideoLiveFragmentHost.listOf(
                activity.getSupportFragmentManager().findFragmentById(R.id.search_sort_fg_id)).getData().size() == 2);
        OnScreen.assertHasRoom(OnScreen.list(activity.findViewById(R.id.search_sort_fg_id)));
    }

    @Test
    public void favouritesTabListsTheSavedMusicAsCollected() throws Exception {
        // No collected value is set on these tracks; the tab is expected to mark them.
        for (int id = 1; id <= 2; id++) {
            MusicTrack track = new MusicTrack();
            track.setId(id);
            track.setTitle("fav" + id);
            ThisAppApplication.getDatabase().save(track);
        }
        LiteSearchMusicMainActivity activity = Robolectric.buildActivity(LiteSearchMusicMainActivity.class).setup().get();
        LiteSearchMusicFaveFragment favourites = null;
        // The favourites fragment is found by type among the added fragments; if there were
        // several matches, the last would win.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof LiteSearchMusicFaveFragment) favourites = (LiteSearchMusicFaveFragment) f;
        }
        // what choosing the 我的收藏 tab does
        favourites.onRefresh();
        // The data is read at once after onRefresh, with no wait, so the tab fills it from the
        // database before returning.
        List<MusicTrack> shown = VideoLiveFragmentHost.<MusicTrack>listOf(favourites).getData();
        assertEquals(2, shown.size());
        // A collected value of 1 on the first track shows it is listed as collected.
        assertEquals(1, shown.get(0).getCollected());
    }
}
