/*
 * Covers the vote sub-screens against mocked answers. These are the candidate list with keyword
 * search, the ranking, a children list handed in through the intent, the entry detail with its
 * counts, comments, menu, vote and comment bar, and the sign-up form with a picked picture. The
 * entry helper answers all paths the detail screen asks for and waits until the entry name shows.
 * The signUp helper and the sign-up test mark the user as signed in before the form is built. Form
 * tests check either the posted body or that no request arrived within 300 ms.
 */
package com.app.ui.activity.activity.vote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.app.ui.activity.volunteer.Net;
import com.melnefen.wmjx.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import app.vote2.VoteCandidate;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import testsupport.AppTestRunner;
import testsupport.OnScreen;

/** Votes: candidates with search, ranking, children tabs, entry detail (参赛详情) with its vote, and sign-up (我要报名). */
@RunWith(AppTestRunner.class)
public class VoteScreensTest {

    /**
     * Casts the found view to TextView, so an id of another view type fails with
     * ClassCastException instead of returning text.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Extras shared by the candidate and ranking screens: vote id 7, the child flag set and
     * voteType 0, with type telling the screens apart (0 for candidates, 1 for ranking).
     */
    private static Intent fromVote(int type) {
        return new Intent().putExtra("type", type).putExtra("id", 7).putExtra("ischild", true).putExtra("voteType", 0);
    }

    @Test
    public void candidatesListThePageAndSearchByKeyword() throws Exception {
        // Answers the item page with two candidates and the search with one, keyed by path
        // fragment.
        MockWebServer server = Net.answer("/votes/7/items/", "[{\"ID\":1},{\"ID\":2}]", "/votes/7/search/", "[{\"ID\":3}]");
        ActivityVotePlayerActivity a = Robolectric.buildActivity(ActivityVotePlayerActivity.class, fromVote(0)).setup().get();
        // The first page is asked for with the suffix 20-1, and the search below reuses that
        // suffix after the keyword.
        assertEquals("/api/v8.1/activities/votes/7/items/20-1", Net.next(server, "/votes/").getPath());
        // Rows appear after the answer is handled, so the count is polled until it reaches the two
        // answered candidates.
        Net.until(() -> Net.rows(a.findViewById(R.id.vote_player_fg_root_id)) == 2);
        assertEquals(2, Net.rows(a.findViewById(R.id.vote_player_fg_root_id)));
        OnScreen.assertHasRoom(a.findViewById(R.id.vote_player_fg_root_id));

        ((EditText) a.findViewById(R.id.vote_detail_search_edit_id)).setText("park");
        a.click(OnScreen.withWord(a.getWindow().getDecorView(), "搜索"));
        // The typed keyword "park" becomes its own path segment between search and the page
        // suffix.
        assertEquals("/api/v8.1/activities/votes/7/search/park/20-1", Net.next(server, "/votes/").getPath());
    }

    @Test
    public void rankingListsTheRankPage() throws Exception {
        MockWebServer server = Net.answer("/votes/7/rank/", "[{\"ID\":1},{\"ID\":2},{\"ID\":3}]");
        ActivityVotePlayerSortActivity a = Robolectric.buildActivity(ActivityVotePlayerSortActivity.class, fromVote(1)).setup().get();
        // Ranking asks for the rank path with the same page suffix and lists all three answered
        // entries.
        assertEquals("/api/v8.1/activities/votes/7/rank/20-1", Net.next(server, "/votes/").getPath());
        Net.until(() -> Net.rows(a.findViewById(R.id.vote_player_fg_root_id)) == 3);
        assertEquals(3, Net.rows(a.findViewById(R.id.vote_player_fg_root_id)));
        OnScreen.assertHasRoom(a.findViewById(R.id.vote_player_fg_root_id));
    }

    @Test
    public void childrenScreenShowsTheHandedCandidatesUnderItsTitle() throws Exception {
        // No path is answered; the children screen gets its rows only from the intent's _data
        // list.
        Net.answer();
        ArrayList<VoteCandidate> children = new ArrayList<>();
        children.add(new VoteCandidate());
        children.add(new VoteCandidate());
        ActivityVoteChildrenActivity a = Robolectric.buildActivity(ActivityVoteChildrenActivity.class,
                new Intent().putExtra("type", 5).putExtra("_data", children)).setup().get();
        // Idles the main looper for a second so that delayed tasks run before the title and rows
        // are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // A type of 5 is expected to give this title.
        assertEquals("人气排行", text(a, R.id.app_title_txt_id));
        assertEquals(2, Net.rows(a.findViewById(R.id.vote_player_fg_root_id)));
    }

    /**
     * Answers everything the detail screen requests: the entry at /votes/7/3 (pid then id from the
     * intent), its vote path, the comment page and the comment post. It returns once the name
     * shows "Kid", so every caller's JSON needs that title.
     */
    private ActivityProjectDetailActivity entry(String json) throws Exception {
        MockWebServer server = Net.answer("/votes/7/3", json, "/votes/good/3", "{\"ID\":3,\"CanVote\":1}",
                "/comments/33/3/", "[{\"id\":1,\"content\":\"好看\"}]", "/comments/33/3", "{\"id\":2}");
        ActivityProjectDetailActivity a = Robolectric.buildActivity(ActivityProjectDetailActivity.class,
                new Intent().putExtra("pid", 7).putExtra("id", 3)).setup().get();
        assertEquals("/api/v8.1/activities/votes/7/3", Net.next(server, "/votes/7/").getPath());
        Net.until(() -> text(a, R.id.vote_project_detail_name_id).equals("Kid"));
        return a;
    }

    @Test
    @Config(qualifiers = "w411dp-h731dp-xxhdpi")
    public void entryDetailShowsRankVotesAndCommentsAndTakesAVote() throws Exception {
        // Ranking 2 and Votes 10 in the JSON show as "排名：2" and "得票：10". Comments for the entry
        // are then asked for on the /comments/33/3 page with the 10-1 suffix.
        ActivityProjectDetailActivity a = entry("{\"ID\":3,\"Title\":\"Kid\",\"Ranking\":2,\"Votes\":10,\"GoodApi\":\"/votes/good/3\"}");
        assertEquals("排名：2", text(a, R.id.vote_project_detail_pm_id));
        assertEquals("得票：10", text(a, R.id.vote_item_tps_id));
        assertEquals("/api/v8.1/comments/33/3/10-1", Net.next(testsupport.TestServer.get(), "/10-").getPath());
        // Under the banner, name, rank and votes, the comments stand on a phone's screen.
        OnScreen.assertShown(a.findViewById(R.id.vote_project_detail_name_id));
        android.view.ViewGroup comments = OnScreen.list(a.findViewById(R.id.activity_detail_viewpager));
        // The list is polled until it holds three rows before the answered comment "好看" is looked
        // for.
        Net.until(() -> Net.rows(comments) == 3);
        OnScreen.assertRowShown(comments, "好看");
        // 更多 in the title bar opens the refresh and share menu.
        OnScreen.tap(OnScreen.withWord(a.getWindow().getDecorView(), "更多"));
        android.app.Dialog menu = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // The latest dialog must both be showing and contain the menu's binding_logout_click_2
        // view.
        assertTrue(menu.isShowing() && menu.findViewById(R.id.binding_logout_click_2) != null);
        menu.dismiss();
        // The vote button says what it does, as its count says 票.
        OnScreen.tap(OnScreen.withWord(a.getWindow().getDecorView(), "投票"));
        // The vote goes to the GoodApi path from the entry JSON, prefixed with
        // /api/v8.1/activities, as a POST.
        RecordedRequest vote = Net.next(testsupport.TestServer.get(), "/good/");
        assertEquals("POST /api/v8.1/activities/votes/good/3", vote.getMethod() + " " + vote.getPath());
    }

    @Test
    @Config(qualifiers = "w411dp-h731dp-xxhdpi")
    public void entryCommentBarSendsACommentOnTheEntryAndShares() throws Exception {
        // The share block gives CommentBar.share something to share, and CommentBar.write returns
        // the body posted to the entry's comment path.
        ActivityProjectDetailActivity a = entry("{\"ID\":3,\"Title\":\"Kid\",\"share\":{\"title\":\"Kid\",\"link\":\"http://127.0.0.1:1/s\"}}");
        String body = testsupport.CommentBar.write(a, "加油", "/api/v8.1/comments/33/3");
        assertTrue(body, body.contains("加油"));
        testsupport.CommentBar.share(a);
    }

    @Test
    public void entryAlreadyVotedForCannotBeVotedAgain() throws Exception {
        // With CanVote 1 in the entry, the vote button reads 已投票 and is disabled.
        ActivityProjectDetailActivity a = entry("{\"ID\":3,\"Title\":\"Kid\",\"CanVote\":1,\"GoodApi\":\"/votes/good/3\"}");
        assertEquals("已投票", text(a, R.id.vote_project_detail_tp_id));
        assertFalse(a.findViewById(R.id.vote_project_detail_tp_id).isEnabled());
    }

    /**
     * Marks the user as signed in before building the form, then fills title and content and taps
     * 提交.
     */
    private ActivityVotePostActivity signUp(String title, String content) {
        user.UserManager.getInstance().setLoggedIn(true);
        ActivityVotePostActivity a = Robolectric.buildActivity(ActivityVotePostActivity.class, new Intent().putExtra("id", 7)).setup().get();
        ((EditText) a.findViewById(R.id.bbs_post_title_id)).setText(title);
        ((EditText) a.findViewById(R.id.complain_item_content_id)).setText(content);
        a.click(OnScreen.withWord(a.getWindow().getDecorView(), "提交"));
        return a;
    }

    @Test
    @Config(qualifiers = "w411dp-h731dp-xxhdpi")
    public void signUpPostsTheEntryWithItsPictureAndCloses() throws Exception {
        // The upload answer lists the stored picture path, and the UserJoin body is later expected
        // to contain that path.
        MockWebServer server = Net.answer("/files/u", "[\"/p/me.jpg\"]", "/votes/UserJoin", "\"ok\"");
        user.UserManager.getInstance().setLoggedIn(true);
        ActivityVotePostActivity a = Robolectric.buildActivity(ActivityVotePostActivity.class, new Intent().putExtra("id", 7)).setup().get();
        EditText title = a.findViewById(R.id.bbs_post_title_id), content = a.findViewById(R.id.complain_item_content_id);
        assertEquals("请输入参选标题", title.getHint().toString());
        assertEquals("请输入参选正文", content.getHint().toString());
        title.setText("Me");
        content.setText("About me");
        // A picture picked through the grid's add tile stands beside it, three a row.
        android.widget.GridView pictures = a.findViewById(R.id.theme_add_noScrollgridview);
        // Tapping the grid's first tile opens a picker for a result; the second of idling lets
        // that start go through before it is read.
        OnScreen.tap(pictures.getChildAt(0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        org.robolectric.shadows.ShadowActivity.IntentForResult picker = shadowOf(a).getNextStartedActivityForResult();
        java.io.File file = new java.io.File(a.getCacheDir(), "me.jpg");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
            // Writes a real 4 by 4 JPEG to the cache, so the returned Uri points at a readable
            // file.
            android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Delivers RESULT_OK with the file's Uri as the picker's answer.
        shadowOf(a).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(file)));
        Net.until(() -> pictures.getChildCount() == 2 && OnScreen.shown(pictures.getChildAt(1)));
        OnScreen.assertApart(pictures.getChildAt(0), pictures.getChildAt(1));
        // Equal tops place the add tile and the picture on the same grid row.
        assertEquals(pictures.getChildAt(0).getTop(), pictures.getChildAt(1).getTop());
        // 提交 stands after the fields and the pictures.
        android.view.View submit = OnScreen.withWord(a.getWindow().getDecorView(), "提交");
        OnScreen.assertApart(title, content, pictures, submit);
        int[] gridAt = new int[2], submitAt = new int[2];
        pictures.getLocationInWindow(gridAt);
        submit.getLocationInWindow(submitAt);
        // The submit button's top must be at or below the grid's bottom edge in window
        // coordinates.
        assertTrue(submitAt[1] >= gridAt[1] + pictures.getHeight());
        OnScreen.tap(submit);
        // The upload is taken before UserJoin, because the join body needs the path that the
        // upload answers.
        RecordedRequest upload = testsupport.TestServer.takeRequest("/api/v8.1/files/u");
        assertTrue(upload.getBody().readUtf8().contains("me.jpg"));
        RecordedRequest r = testsupport.TestServer.takeRequest("/api/v8.1/activities/votes/UserJoin");
        assertEquals("POST /api/v8.1/activities/votes/UserJoin", r.getMethod() + " " + r.getPath());
        String body = r.getBody().readUtf8();
        // The body carries the intent's id 7 as VoteID, the content text and the uploaded path
        // /p/me.jpg.
        assertTrue(body, body.contains("\"VoteID\":7") && body.contains("About me") && body.contains("/p/me.jpg"));
        Net.until(a::isFinishing);
        assertEquals("发布成功！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void signUpWithoutTextIsToldAndNotPosted() throws Exception {
        MockWebServer server = Net.answer();
        // The title is filled but the content is empty, so the content check triggers.
        signUp("Me", "");
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("请输入参选正文", ShadowToast.getTextOfLatestToast());
        // Null after 300 ms means no upload and no join request reached the server.
        assertNull(server.takeRequest(300, TimeUnit.MILLISECONDS));
    }
}
