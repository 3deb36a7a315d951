/*
 * Drives LiteDetailVedioActivity through one article load against a stubbed VideoLiveServer and
 * checks what reaches the screen. The server is primed with the article, its stats and its first
 * page of comments before the activity starts. The test then waits for the requests in the order
 * the screen makes them, and for the title to land in the intent. Only then does it check the
 * player, the comment row and the words in the bottom bar.
 */
package com.app.ui.activity.litevideo;

import android.content.Intent;
import android.view.ViewGroup;

import com.app.ui.fragment.VideoLiveFragmentHost;
import com.app.ui.fragment.VideoLiveServer;
import com.melnefen.wmjx.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import testsupport.AppTestRunner;
import testsupport.OnScreen;

/** Topic-article video detail (LiteDetailVedioActivity): loads the article it was opened for. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w411dp-h731dp-xxhdpi")
public class LiteDetailVedioActivityTest {
    @Rule
    public final VideoLiveServer server = new VideoLiveServer();

    @Test
    public void detailLoadsTheArticleItWasOpenedForWithItsCommentsAndBar() throws Exception {
        // All answers are registered before the activity is built, because setup starts the
        // requests at once. The comments path carries the article id 21 taken from the intent.
        server.answer("/api/v8.1/news/21", "{\"id\":21,\"title\":\"T\",\"content\":\"<p>x</p>\",\"topic\":{}}")
                .answer("/api/v8.1/stats", "{\"commentCount\":1,\"hots\":3}")
                .answer("/api/v8.1/comments/70/21/5-1", "[{\"id\":1,\"content\":\"拍得真好\",\"user\":{\"id\":2,\"nick\":\"li\"}}]");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiteDetailVedioActivity.class).putExtra("id", 21);
        LiteDetailVedioActivity activity = Robolectric.buildActivity(LiteDetailVedioActivity.class, intent).setup().get();
        server.await("GET /api/v8.1/news/21");
        // The title 'T' from the article reply appearing in the activity's own intent extras shows
        // that the reply has been handled.
        VideoLiveFragmentHost.waitFor(() -> "T".equals(activity.getIntent().getStringExtra("title")));
        server.await("GET /api/v8.1/comments/70/21/5-1");
        // The player stands above the list, the list shows the comment, the bar its controls.
        OnScreen.assertShown(activity.findViewById(R.id.headline_vedio_detail_video));
        // The bottom bar may lay out after the player, so this waits for it instead of asserting
        // straight away.
        VideoLiveFragmentHost.waitFor(() -> OnScreen.shown(activity.findViewById(R.id.headline_vedio_detail_buttom_root_id)));
        ViewGroup list = activity.findViewById(R.id.view_holder);
        // the comments' header row and the comment
        VideoLiveFragmentHost.waitFor(() -> ((com.taltetro.pullrecycleview.adapter.SuperBaseAdapter<?>)
                ((androidx.recyclerview.widget.RecyclerView) list).getAdapter()).getData().size() >= 2);
        OnScreen.assertRowShown(list, "拍得真好");
        // Each word is looked up inside the bottom bar's root only, not anywhere on the screen.
        for (String word : new String[] {"评论", "评论数", "点赞", "分享", "话题", "更多"}) {
            OnScreen.withWord(activity.findViewById(R.id.headline_vedio_detail_buttom_root_id), word);
        }
    }
}
