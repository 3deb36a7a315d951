package com.app.ui.activity.litevideo.user;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.app.ui.fragment.VideoLiveFragmentHost;
import com.app.ui.fragment.VideoLiveServer;
import com.melnefen.wmjx.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import testsupport.AppTestRunner;
import user.UserManager;

/** Music page: LiteUserMusicLikeActivity hosting LiteUserMusicLikeFragment (videos using a music, collect). */
@RunWith(AppTestRunner.class)
public class LiteUserMusicLikeActivityTest {
    private static final String SONG = "http://127.0.0.1:1/song.mp3";

    @Rule
    public final VideoLiveServer server = new VideoLiveServer();

    @Test
    public void musicPageListsItsVideosAndCollectsTheMusic() throws Exception {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(SONG), new ShadowMediaPlayer.MediaInfo(1000, 0));
        UserManager.getInstance().setUserId(5);
        server.answer("/api/v8.1/selfies/musics/8", "{\"id\":8,\"title\":\"rain\",\"url\":\"" + SONG + "\",\"collected\":0}")
                .answer("/api/v8.1/selfies/musics/8/selfies/20-1", "[{\"id\":100},{\"id\":101},{\"id\":102}]")
                .answer("/api/v8.1/musics/8/collect", "\"ok\"");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiteUserMusicLikeActivity.class).putExtra("id", 8);
        LiteUserMusicLikeActivity activity = Robolectric.buildActivity(LiteUserMusicLikeActivity.class, intent).setup().get();

        Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.ptk_fg_id);
        VideoLiveFragmentHost.waitFor(() -> VideoLiveFragmentHost.listOf(fragment, R.id.ptk_recy_id).getData().size() == 3);
        TextView collect = fragment.getView().findViewById(R.id.ptk_like_txt_id);
        assertEquals("收藏", collect.getText().toString());
        fragment.getView().findViewById(R.id.ptk_like_click_root_id).performClick();
        server.await("GET /api/v8.1/musics/8/collect");
        VideoLiveFragmentHost.waitFor(() -> "已收藏".equals(collect.getText().toString()));
    }
}
