/*
 * Tests the paper screen's action bar as a child of PaperMainFragment, with the paper request
 * answered by PaperNet.PAPER and the fake restored after each test. child returns null until a
 * fragment of the asked type is added, so each lookup is wrapped in Net.until while the screen
 * loads. The first test walks the bar: the name, the separate controls, catalogue and pages
 * switched by hide and show, then the date picker and the paper list dialogs. The second picks a
 * paper while the catalogue is shown and expects the pages back in its place.
 */
package com.melnefen.paper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.app.ui.activity.volunteer.Net;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import app.paper.binding.PaperActionBinding;
import testsupport.AppTestRunner;
import testsupport.OnScreen;

/** 报纸行为 bar: shows the paper's name; a finger on 目录 shows the catalogue, on 版面 the pages again, on 往期 the date picker, on the name the papers. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w411dp-h731dp-xxhdpi")
public class PaperActionFragmentTest {
    @After
    public void tearDown() {
        PaperNet.restore();
    }

    /**
     * Returns the first match in the child manager's list order, so with two fragments of one type
     * only the earlier is ever seen.
     */
    private static <F extends Fragment> F child(PaperMainFragment f, Class<F> type) {
        for (Fragment c : f.getChildFragmentManager().getFragments()) {
            if (type.isInstance(c)) {
                return type.cast(c);
            }
        }
        return null;
    }

    @Test
    public void tabsSwitchBetweenCatalogueAndPages() throws Exception {
        PaperNet.answer("/app/v4/paper/getPaper", PaperNet.PAPER);
        PaperMainFragment f = Net.host(PaperMainFragment.Companion.newInstance(0, -1, false), null);
        Net.until(() -> child(f, PaperActionFragment.class) != null && child(f, PaperActionFragment.class).getView() != null);
        PaperActionBinding bar = child(f, PaperActionFragment.class).getBinding();
        // The name arrives with the paper reply, so the test waits for Daily before checking the
        // bar's layout.
        Net.until(() -> "Daily".contentEquals(bar.pagerNameText.getText()));
        assertEquals("Daily", bar.pagerNameText.getText().toString());
        // each control of the bar has its own place and word or image; the pages lie below the bar
        OnScreen.assertApart(bar.pagerLayout, bar.paperCatalogText, bar.paperOrderText, bar.pagerSelectLayout, bar.shareImage);
        Net.until(() -> child(f, PagerFragment.class) != null && child(f, PagerFragment.class).getView() != null);
        OnScreen.assertShown(child(f, PagerFragment.class).getView());
        Rect barRect = new Rect();
        Rect pages = new Rect();
        bar.getRoot().getGlobalVisibleRect(barRect);
        child(f, PagerFragment.class).getView().getGlobalVisibleRect(pages);
        // In screen coordinates the pages must begin at or below the bar's bottom edge, so the bar
        // covers none of them.
        assertTrue(barRect + " over " + pages, pages.top >= barRect.bottom);
        OnScreen.tap(OnScreen.withWord(bar.getRoot(), "目录"));
        Net.until(() -> child(f, PaperCatalogFragment.class) != null);
        // The pager is hidden rather than removed, so child still finds it and isHidden can be
        // asserted.
        assertTrue(child(f, PaperCatalogFragment.class).isVisible());
        assertTrue(child(f, PagerFragment.class).isHidden());
        OnScreen.tap(OnScreen.withWord(bar.getRoot(), "版面"));
        // Only the catalogue's hiding is polled, since the same switch shows the pager again.
        Net.until(() -> child(f, PaperCatalogFragment.class).isHidden());
        assertTrue(child(f, PagerFragment.class).isVisible());
        // 往期 opens the date picker, the paper's name the list of papers
        OnScreen.tap(OnScreen.withWord(bar.getRoot(), "往期"));
        Dialog picker = ShadowDialog.getLatestDialog();
        assertTrue(picker != null && picker.isShowing());
        // Dismissing the picker ensures the next latest dialog is a new one; papers != picker then
        // proves the name tap opened its own dialog.
        picker.dismiss();
        OnScreen.tap(OnScreen.withWord(bar.getRoot(), "Daily"));
        Dialog papers = ShadowDialog.getLatestDialog();
        assertTrue(papers != picker && papers.isShowing());
        // A dialog's content frame holds the set content view as its first child, here the paper
        // list popup.
        assertTrue(((ViewGroup) papers.findViewById(android.R.id.content)).getChildAt(0) instanceof PaperListPopupView);
    }

    @Test
    public void aPaperPickedFromTheCatalogueShowsItsPagesAlone() throws Exception {
        PaperNet.answer("/app/v4/paper/getPaper", PaperNet.PAPER);
        PaperMainFragment f = Net.host(PaperMainFragment.Companion.newInstance(0, -1, false), null);
        Net.until(() -> child(f, PaperActionFragment.class) != null && child(f, PaperActionFragment.class).getView() != null);
        PaperActionBinding bar = child(f, PaperActionFragment.class).getBinding();
        Net.until(() -> "Daily".contentEquals(bar.pagerNameText.getText()));
        OnScreen.tap(OnScreen.withWord(bar.getRoot(), "目录"));
        Net.until(() -> child(f, PaperCatalogFragment.class) != null && child(f, PaperCatalogFragment.class).isVisible());
        // The view is kept now so the test can later check that this very view is no longer shown.
        View catalogue = child(f, PaperCatalogFragment.class).getView();
        // the user picks a paper from the list while the catalogue is shown
        OnScreen.tap(OnScreen.withWord(bar.getRoot(), "Daily"));
        // This second Daily is the entry inside the list dialog, not the name on the bar.
        OnScreen.tap(OnScreen.withWord(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Daily"));
        Net.until(() -> child(f, PagerFragment.class) != null && child(f, PagerFragment.class).getView() != null
                && OnScreen.shown(child(f, PagerFragment.class).getView()));
        OnScreen.assertShown(child(f, PagerFragment.class).getView());
        assertFalse(OnScreen.shown(catalogue));
    }
}
