/*
 * Opens NewEditorMainActivity, taps a toolbar tab to bring up a panel in the fl_action container,
 * then taps entries in that panel. Each check reads the JavaScript last evaluated in the editor's
 * WebView. openPanel stores the activity in the editor field, which lastScript reads, so openPanel
 * must run first. firstGrid finds the emoji grid with a depth-first walk of the view tree.
 */
package com.app.ui.fragment.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.app.ui.activity.editer.NewEditorMainActivity;
import com.app.ui.view.webview.EditorWebView;
import com.melnefen.wmjx.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.Robolectric;

import testsupport.AppTestRunner;
import testsupport.OnScreen;

/** Editor panels under the article editor: EditorMenuFontFragment, EditorMenuStyleFragment, EditorMenuEmojiFragment. */
@RunWith(AppTestRunner.class)
public class EditorMenusTest {
    /**
     * Set by openPanel and null until a test opens a panel.
     */
    private NewEditorMainActivity editor;

    /** Opens the editor and taps the toolbar tab; the panel it shows. */
    private Fragment openPanel(int tab) {
        editor = Robolectric.buildActivity(NewEditorMainActivity.class).setup().get();
        // The tab view goes through the activity's own click method.
        editor.click(editor.findViewById(tab));
        shadowOf(Looper.getMainLooper()).idle();
        // The container must be visible, and the panel is whatever fragment sits in fl_action.
        assertEquals(View.VISIBLE, editor.findViewById(R.id.fl_action).getVisibility());
        return editor.getSupportFragmentManager().findFragmentById(R.id.fl_action);
    }

    private String lastScript() {
        WebView page = (WebView) ((EditorWebView) editor.findViewById(R.id.editor)).getView();
        // Only the most recent script is available, so each check must directly follow the action
        // that produced it.
        return shadowOf(page).getLastEvaluatedJavascript();
    }

    /**
     * Returns the first GridView in depth-first order, checking the view itself first, or null
     * when the subtree holds none.
     */
    private static GridView firstGrid(View view) {
        if (view instanceof GridView) {
            return (GridView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                GridView grid = firstGrid(((ViewGroup) view).getChildAt(i));
                if (grid != null) {
                    return grid;
                }
            }
        }
        return null;
    }

    @Test
    @Config(qualifiers = "w411dp-h731dp-xxhdpi")
    public void fontPanelSetsBoldAndSizeInThePage() {
        Fragment panel = openPanel(R.id.font);
        assertTrue(panel instanceof EditorMenuFontFragment);
        // on a phone each entry has its word or swatch, apart from the others, under a finger
        View view = panel.getView();
        // Bold, a size, two colour swatches and a text colour must not overlap, so each can take
        // its own touch.
        OnScreen.assertApart(view.findViewById(R.id.font_bold), view.findViewById(R.id.font_size_3),
                view.findViewById(R.id.color_1), view.findViewById(R.id.color_2), view.findViewById(R.id.t_color_1));
        // (the editor screen lays this panel at its top, where its title bar lies over the first row)
        OnScreen.withWord(view, "加粗").performClick();
        assertEquals("javascript:editor.command('bold')", lastScript());
        OnScreen.tap(OnScreen.withWord(view, "大"));
        assertEquals("javascript:editor.command('fontSize',{value:'big'})", lastScript());
        OnScreen.tap(view.findViewById(R.id.color_2));
        // Only the command prefix is checked, and the whole script is given as the failure
        // message.
        assertTrue(lastScript(), lastScript().startsWith("javascript:editor.command('fontColor'"));
    }

    @Test
    public void stylePanelCentresTheBlock() {
        Fragment panel = openPanel(R.id.line);
        assertTrue(panel instanceof EditorMenuStyleFragment);
        panel.getView().findViewById(R.id.style_6).performClick();
        assertEquals("javascript:editor.command('alignment',{value:'center'})", lastScript());
    }

    @Test
    public void emojiPanelInsertsTheTappedEmoji() {
        Fragment panel = openPanel(R.id.bq);
        assertTrue(panel instanceof EditorMenuEmojiFragment);
        // The grid sits somewhere inside vp_grid_view, so it is searched for instead of being
        // looked up by id.
        GridView page = firstGrid(panel.getView().findViewById(R.id.vp_grid_view));
        // Runs pending main-thread work before the adapter is read.
        shadowOf(Looper.getMainLooper()).idle();
        // The first page's adapter holds 79 entries.
        assertEquals(79, page.getAdapter().getCount());
        page.performItemClick(page.getAdapter().getView(0, null, page), 0, 0);
        // Code point 128513 lies beyond the 16-bit range, so Character.toChars builds the
        // surrogate pair a Java String needs.
        assertEquals("javascript:editor.insertText('" + new String(Character.toChars(128513)) + "')", lastScript());
    }
}
