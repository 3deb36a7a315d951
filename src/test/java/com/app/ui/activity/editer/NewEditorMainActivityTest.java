/*
 * Robolectric tests for the rich-text article editor, whose page runs in an EditorWebView. The
 * screen asks the page for its content by evaluating JavaScript such as submitForm(). pageAnswers
 * plays the page's part by invoking the callback of the last script with a JSON string. For a new
 * article, 下一步 leads to the cover screen with a DraftData, and back on an empty page closes the
 * screen. Typing saves drafts for a new article but not for an edit, and editing a post loads it.
 * In video-text mode the text goes into the page escaped, and the edited text is posted back on
 * EventBus as a PhotoItem. A picked picture is uploaded in chunks and inserted.
 */
package com.app.ui.activity.editer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.app.ui.T4Support;
import com.app.ui.activity.freely.FreelyListofTopicsActivity;
import com.app.ui.fragment.editor.EditorMenuEmojiFragment;
import com.app.ui.fragment.editor.EditorMenuFontFragment;
import com.app.ui.fragment.editor.EditorMenuStyleFragment;
import com.app.ui.view.webview.EditorWebView;
import com.melnefen.wmjx.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.FileOutputStream;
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
        // Gets the WebView inside EditorWebView and returns its Robolectric shadow, which records
        // loaded URLs, evaluated scripts and their callbacks, and JavaScript interfaces. The
        // bridge tests use it too.
        return shadowOf((WebView) ((EditorWebView) activity.findViewById(R.id.editor)).getView());
    }

    /** The page answers the last script the screen ran, as the editor's JavaScript does. */
    static void pageAnswers(android.app.Activity activity, String value) {
        // Only the most recent script's callback is answered, so this has to be called straight
        // after the screen runs the script that expects the answer. Idling then applies the
        // screen's reaction.
        page(activity).getLastEvaluatedJavascriptCallback().onReceiveValue(value);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w411dp-h731dp-xxhdpi")
    public void aNewArticleGoesOnToTheCoverScreenWithWhatThePageHolds() {
        NewEditorMainActivity activity = Robolectric.buildActivity(NewEditorMainActivity.class).setup().get();
        // A new article loads the editor page with title=true. Video-text mode loads it with
        // title=false.
        assertEquals("https://app.example/ckeditor/?os=android&title=true", page(activity).getLastLoadedUrl());

        // A finger's tap on 下一步 in the title bar.
        OnScreen.tap(OnScreen.withWord(activity.getWindow().getDecorView(), "下一步"));
        // The tap does not move on yet. It asks the page for its form through submitForm() and
        // waits for the answer.
        assertEquals("javascript:submitForm()", page(activity).getLastEvaluatedJavascript());
        pageAnswers(activity, "{\"title\":\"Quay news\",\"content\":\"<p>Boats in</p>\"}");
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(EditerSetCoverActivity.class.getName(), started.getComponent().getClassName());
        // The draft carries the title and content from the page's JSON, and "type" 0 marks the
        // article as new.
        DraftData draft = (DraftData) started.getSerializableExtra("_data");
        assertEquals("Quay news", draft.getTitle());
        assertEquals("<p>Boats in</p>", draft.getContent());
        assertEquals(0, started.getIntExtra("type", -1));

        // The back arrow in the title bar: an empty page closes without saving.
        OnScreen.tap(OnScreen.withWord(activity.getWindow().getDecorView(), "返回"));
        // The answer "{}" is a page with no content, so the screen finishes without saving.
        pageAnswers(activity, "{}");
        assertTrue(activity.isFinishing());
    }

    /** The panel that the fl_action box shows on screen after a finger's tap on the bar's button. */
    static Fragment panelAfterTap(NewEditorMainActivity activity, String word) {
        com.app.ui.activity.volunteer.Net.tapLater();
        OnScreen.tap(OnScreen.withWord(activity.getWindow().getDecorView(), word));
        OnScreen.assertShown(activity.findViewById(R.id.fl_action));
        // Returns the fragment whose view sits directly in fl_action and is shown. It returns null
        // if there is none, which makes the caller's instanceof check fail.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment.getView() != null && fragment.getView().getParent() == activity.findViewById(R.id.fl_action)
                    && OnScreen.shown(fragment.getView())) {
                return fragment;
            }
        }
        return null;
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w411dp-h731dp-xxhdpi")
    public void theBottomBarOpensTheFontParagraphAndEmojiPanelsThePicturePickerAndTheTopicPicker() {
        NewEditorMainActivity activity = Robolectric.buildActivity(NewEditorMainActivity.class).setup().get();
        View editor = activity.findViewById(R.id.editor);
        OnScreen.assertApart(activity.findViewById(R.id.app_title_back_root), editor, activity.findViewById(R.id.font),
                activity.findViewById(R.id.line), activity.findViewById(R.id.bq), activity.findViewById(R.id.qz),
                activity.findViewById(R.id.ht), activity.findViewById(R.id.install_img),
                activity.findViewById(R.id.undo), activity.findViewById(R.id.redo));
        OnScreen.assertHasRoom(editor);

        assertTrue(panelAfterTap(activity, "字体") instanceof EditorMenuFontFragment);
        assertTrue(panelAfterTap(activity, "段落") instanceof EditorMenuStyleFragment);
        assertTrue(panelAfterTap(activity, "表情") instanceof EditorMenuEmojiFragment);
        // The panel opens under the bar: the editor stays above it.
        int[] editorAt = new int[2];
        int[] barAt = new int[2];
        editor.getLocationOnScreen(editorAt);
        activity.findViewById(R.id.bq).getLocationOnScreen(barAt);
        // The bottom edge of the editor (top + height) must be at or above the top of the bar.
        assertTrue(editorAt[1] + editor.getHeight() <= barAt[1]);

        // The user has allowed the pictures to be read.
        shadowOf(activity.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        com.app.ui.activity.volunteer.Net.tapLater();
        OnScreen.tap(OnScreen.withWord(activity.getWindow().getDecorView(), "图片"));
        assertEquals(Intent.ACTION_GET_CONTENT, shadowOf(activity).getNextStartedActivity().getAction());

        com.app.ui.activity.volunteer.Net.tapLater();
        OnScreen.tap(OnScreen.withWord(activity.getWindow().getDecorView(), "话题"));
        assertEquals(FreelyListofTopicsActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void typingInANewArticleSavesADraftButInAnEditDoesNot() throws Exception {
        // Answer for the draft save that the first typing event triggers.
        T4Support.serve(Collections.singletonMap("/news/drafts", "{\"id\":40}"));
        NewEditorMainActivity activity = Robolectric.buildActivity(NewEditorMainActivity.class).setup().get();
        // In a new article, typing makes the screen ask the page for its content with
        // submitForm(), and the answer is posted as a draft.
        activity.inputCall(true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("javascript:submitForm()", page(activity).getLastEvaluatedJavascript());
        pageAnswers(activity, "{\"title\":\"Quay news\",\"content\":\"<p>Boats in</p>\"}");
        String body = T4Support.request("POST /api/v8.1/topics/manage/news/drafts").getBody().readUtf8();
        assertTrue(body, body.contains("\"title\":\"Quay news\""));

        NewEditorMainActivity edit = Robolectric.buildActivity(NewEditorMainActivity.class,
                new Intent().putExtra("type", 1).putExtra("id", 12)).setup().get();
        // Three typing events in an edit. Only the last evaluated script is checked, and it must
        // not be submitForm().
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

    @Test
    public void videoTextWithAnApostropheAndALineBreakGoesIntoThePageWhole() {
        // The text contains an apostrophe and a newline. Both have to be escaped to survive inside
        // a single-quoted JavaScript string.
        Intent intent = new Intent().putExtra("isvideo", true).putExtra("content", "It's\nhere");
        NewEditorMainActivity activity = Robolectric.buildActivity(NewEditorMainActivity.class, intent).setup().get();
        WebView web = (WebView) ((EditorWebView) activity.findViewById(R.id.editor)).getView();
        // The page-finished callback is invoked by hand, because the text goes into the page only
        // after it has loaded.
        page(activity).getWebViewClient().onPageFinished(web, page(activity).getLastLoadedUrl());
        shadowOf(Looper.getMainLooper()).idle();
        // one JavaScript string that holds the text as typed
        assertEquals("javascript:editor.setData('It\\'s\\nhere')", page(activity).getLastEvaluatedJavascript());
    }

    /** The composer that opened the editor, listening for the text handed back. */
    public static class Composer {
        /**
         * Events received from EventBus, in arrival order.
         */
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
        // Registered before the screen starts, so the event posted when it finishes is received.
        EventBus.getDefault().register(composer);
        Intent intent = new Intent().putExtra("isvideo", true).putExtra("content", "Hi");
        NewEditorMainActivity activity = Robolectric.buildActivity(NewEditorMainActivity.class, intent).setup().get();
        assertEquals("https://app.example/ckeditor/?os=android&title=false", page(activity).getLastLoadedUrl());
        assertEquals("确定", ((TextView) activity.findViewById(R.id.app_title_right_id)).getText().toString());
        // In video-text mode the title bar's button reads 确定, and it asks the page for its content
        // instead of going to the cover screen.
        OnScreen.tap(OnScreen.withWord(activity.getWindow().getDecorView(), "确定"));
        pageAnswers(activity, "{\"content\":\"Hi there\"}");
        assertTrue(activity.isFinishing());
        // The event carries position 9075 and a VideoPost that holds the page's content.
        assertEquals(9075, composer.got.get(0).position);
        assertEquals("Hi there", ((VideoPost) composer.got.get(0).getData()).getContent());
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w411dp-h731dp-xxhdpi")
    public void aPickedPictureIsUploadedAndInsertedAndTheEditorGoesOn() throws Exception {
        // The chunk upload answers with merge true and one URL, and that URL is the one inserted.
        T4Support.serve(Collections.singletonMap("/upload_chunks", "{\"merge\":true,\"url\":[\"https://img.example/p1.jpg\"]}"));
        NewEditorMainActivity activity = Robolectric.buildActivity(NewEditorMainActivity.class).setup().get();
        shadowOf(activity.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        com.app.ui.activity.volunteer.Net.tapLater();
        OnScreen.tap(OnScreen.withWord(activity.getWindow().getDecorView(), "图片"));
        File picture = new File(activity.getCacheDir(), "quay.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The picker result points at a real JPEG in the cache directory, so the screen has a file
        // to upload.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent,
                android.app.Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        T4Support.request("upload_chunks");
        // The upload runs off the main thread, so the test polls until the insertImage script has
        // been evaluated.
        T4Support.waitFor(() -> String.valueOf(page(activity).getLastEvaluatedJavascript()).contains("insertImage"));
        assertEquals("javascript:editor.command('insertImage',{source:'https://img.example/p1.jpg'})",
                page(activity).getLastEvaluatedJavascript());
        // Answers the insertImage script so that no callback is left waiting.
        pageAnswers(activity, "null");

        // A tap on the inserted picture in the article opens it for editing from the local copy.
        activity.setttingEditor("https://img.example/p1.jpg");
        Intent crop = shadowOf(activity).getNextStartedActivityForResult().intent;
        Uri source = crop.getParcelableExtra("com.app.picture_editor.InputUri");
        assertTrue(String.valueOf(source), new File(source.getPath()).exists());

        // With a picture in the article, 下一步 still leads to the cover screen.
        OnScreen.tap(OnScreen.withWord(activity.getWindow().getDecorView(), "下一步"));
        pageAnswers(activity, "{\"title\":\"Quay\",\"content\":\"<p><img src='https://img.example/p1.jpg'></p>\"}");
        assertEquals(EditerSetCoverActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
