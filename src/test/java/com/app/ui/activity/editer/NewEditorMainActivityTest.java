package com.app.ui.activity.editer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.app.ui.T4Support;
import com.app.ui.view.webview.EditorWebView;
import com.melnefen.wmjx.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.file.VideoPost;
import app.util2.PhotoItem;
import draft.DraftData;
import testsupport.AppTestRunner;
import testsupport.OnScreen;

/** Rich-text article editor: NewEditorMainActivity (new article, edit of a post, video text). */
@RunWith(AppTestRunner.class)
public class NewEditorMainActivityTest {

    static ShadowWebView page(android.app.Activity activity) {
        return shadowOf((WebView) ((EditorWebView) activity.findViewById(R.id.editor)).getView());
    }

    /** The page answers the last script the screen ran, as the editor's JavaScript does. */
    static void pageAnswers(android.app.Activity activity, String value) {
        page(activity).getLastEvaluatedJavascriptCallback().onReceiveValue(value);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w411dp-h731dp-xxhdpi")
    public void aNewArticleGoesOnToTheCoverScreenWithWhatThePageHolds() {
        NewEditorMainActivity activity = Robolectric.buildActivity(NewEditorMainActivity.class).setup().get();
        assertEquals("https://app.example/ckeditor/?os=android&title=true", page(activity).getLastLoadedUrl());

        // A finger's tap on 下一步 in the title bar.
        OnScreen.tap(OnScreen.withWord(activity.getWindow().getDecorView(), "下一步"));
        assertEquals("javascript:submitForm()", page(activity).getLastEvaluatedJavascript());
        pageAnswers(activity, "{\"title\":\"Quay news\",\"content\":\"<p>Boats in</p>\"}");
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(EditerSetCoverActivity.class.getName(), started.getComponent().getClassName());
        DraftData draft = (DraftData) started.getSerializableExtra("_data");
        assertEquals("Quay news", draft.getTitle());
        assertEquals("<p>Boats in</p>", draft.getContent());
        assertEquals(0, started.getIntExtra("type", -1));

        // The back arrow in the title bar: an empty page closes without saving.
        OnScreen.tap(OnScreen.withWord(activity.getWindow().getDecorView(), "返回"));
        pageAnswers(activity, "{}");
        assertTrue(activity.isFinishing());
    }

    @Test
    public void typingInANewArticleSavesADraftButInAnEditDoesNot() throws Exception {
        T4Support.serve(Collections.singletonMap("/news/drafts", "{\"id\":40}"));
        NewEditorMainActivity activity = Robolectric.buildActivity(NewEditorMainActivity.class).setup().get();
        activity.inputCall(true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("javascript:submitForm()", page(activity).getLastEvaluatedJavascript());
        pageAnswers(activity, "{\"title\":\"Quay news\",\"content\":\"<p>Boats in</p>\"}");
        String body = T4Support.request("POST /api/v8.1/topics/manage/news/drafts").getBody().readUtf8();
        assertTrue(body, body.contains("\"title\":\"Quay news\""));

        NewEditorMainActivity edit = Robolectric.buildActivity(NewEditorMainActivity.class,
                new Intent().putExtra("type", 1).putExtra("id", 12)).setup().get();
        edit.inputCall(true);
        edit.inputCall(true);
        edit.inputCall(true);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotEquals("javascript:submitForm()", page(edit).getLastEvaluatedJavascript());
    }

    @Test
    public void editingAPostLoadsIt() throws Exception {
        T4Support.serve(Collections.singletonMap("/news/12", "{\"id\":12,\"title\":\"Flood\",\"content\":\"<p>x</p>\"}"));
        Robolectric.buildActivity(NewEditorMainActivity.class, new Intent().putExtra("type", 1).putExtra("id", 12)).setup();
        T4Support.request("GET /api/v8.1/topics/manage/news/12");
    }

    /** The composer that opened the editor, listening for the text handed back. */
    public static class Composer {
        final List<PhotoItem> got = new ArrayList<>();

        @Subscribe
        public void onEvent(PhotoItem item) {
            got.add(item);
        }
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w411dp-h731dp-xxhdpi")
    public void videoTextIsConfirmedAndHandedBack() {
        Composer composer = new Composer();
        EventBus.getDefault().register(composer);
        Intent intent = new Intent().putExtra("isvideo", true).putExtra("content", "Hi");
        NewEditorMainActivity activity = Robolectric.buildActivity(NewEditorMainActivity.class, intent).setup().get();
        assertEquals("https://app.example/ckeditor/?os=android&title=false", page(activity).getLastLoadedUrl());
        assertEquals("确定", ((TextView) activity.findViewById(R.id.app_title_right_id)).getText().toString());
        OnScreen.tap(OnScreen.withWord(activity.getWindow().getDecorView(), "确定"));
        pageAnswers(activity, "{\"content\":\"Hi there\"}");
        assertTrue(activity.isFinishing());
        assertEquals(9075, composer.got.get(0).position);
        assertEquals("Hi there", ((VideoPost) composer.got.get(0).getData()).getContent());
    }
}
