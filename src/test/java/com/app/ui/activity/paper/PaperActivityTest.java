/*
 * Opens the standalone PaperActivity with a canned getPaper answer and reaches into its fragments:
 * the PaperMainFragment must be in full mode, and its child PaperActionFragment's bar holds the
 * back, name and share controls. With a full paper, 分享 opens a fragment tagged poster and 返回
 * finishes the screen. With an issue that has no pages, 分享 opens nothing and the screen stays
 * open.
 */
package com.app.ui.activity.paper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.app.ui.activity.volunteer.Net;
import com.melnefen.paper.PaperActionFragment;
import com.melnefen.paper.PaperMainFragment;
import com.melnefen.paper.PaperNet;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.Robolectric;

import app.paper.binding.PaperActionBinding;
import testsupport.AppTestRunner;
import testsupport.OnScreen;

/** Standalone e-newspaper: the paper loads by itself in full mode (with a back button); its share button opens the news poster. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w411dp-h731dp-xxhdpi")
public class PaperActivityTest {
    @After
    public void tearDown() {
        // Runs after every test, pass or fail, so PaperNet is restored after the answers each test
        // set.
        PaperNet.restore();
    }

    @Test
    public void paperHasABackButtonAndShareOpensThePoster() throws Exception {
        PaperNet.answer("/app/v4/paper/getPaper", PaperNet.PAPER);
        PaperActivity a = Robolectric.buildActivity(PaperActivity.class).setup().get();
        Net.until(() -> main(a) != null);
        PaperMainFragment paper = main(a);
        assertTrue(paper.full);
        Net.until(() -> bar(paper) != null);
        PaperActionBinding bar = bar(paper).getBinding();
        assertEquals(View.VISIBLE, bar.paperBackImage.getVisibility());
        // The back image, the name area and the share image are checked against each other with
        // assertApart.
        OnScreen.assertApart(bar.paperBackImage, bar.pagerLayout, bar.shareImage);
        OnScreen.tap(OnScreen.withWord(bar.getRoot(), "分享"));
        Net.until(() -> a.getSupportFragmentManager().findFragmentByTag("poster") != null);
        assertNotNull(a.getSupportFragmentManager().findFragmentByTag("poster"));
        // commitNow removes the poster at once, before 返回 is tapped.
        a.getSupportFragmentManager().beginTransaction().remove(a.getSupportFragmentManager().findFragmentByTag("poster")).commitNow();
        OnScreen.tap(OnScreen.withWord(bar.getRoot(), "返回"));
        assertTrue(a.isFinishing());
    }

    @Test
    public void shareOnAPaperWithNoPagesOpensNothing() throws Exception {
        // An issue whose pages are not out yet: the server gives its title and no pages.
        PaperNet.answer("/app/v4/paper/getPaper", "{\"data\":{\"id\":1,\"title\":\"Daily\",\"url\":\"http://paper.example/\",\"news_b\":[]},"
                + "\"data3\":[],\"list\":[{\"id\":7,\"name\":\"Daily\"}]}");
        PaperActivity a = Robolectric.buildActivity(PaperActivity.class).setup().get();
        Net.until(() -> main(a) != null && bar(main(a)) != null);
        PaperActionBinding bar = bar(main(a)).getBinding();
        // Waiting for the name Daily means the answer has been applied before 分享 is tapped, so the
        // missing poster below comes from the empty news_b list and not from a tap made too early.
        Net.until(() -> "Daily".contentEquals(bar.pagerNameText.getText()));
        OnScreen.tap(OnScreen.withWord(bar.getRoot(), "分享"));
        assertNull(a.getSupportFragmentManager().findFragmentByTag("poster"));
        assertFalse(a.isFinishing());
    }

    /**
     * Returns the first PaperMainFragment among the activity's fragments, or null while none is
     * added; callers retry through Net.until.
     */
    private static PaperMainFragment main(PaperActivity a) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof PaperMainFragment) {
                return (PaperMainFragment) f;
            }
        }
        return null;
    }

    /**
     * A child PaperActionFragment counts only once it has a view, because the tests read views
     * through its binding.
     */
    private static PaperActionFragment bar(PaperMainFragment paper) {
        for (Fragment f : paper.getChildFragmentManager().getFragments()) {
            if (f instanceof PaperActionFragment && f.getView() != null) {
                return (PaperActionFragment) f;
            }
        }
        return null;
    }
}
