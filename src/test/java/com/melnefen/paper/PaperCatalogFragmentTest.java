/*
 * Hosts a catalogue fragment built from a base URL and two CatalogPage entries that have only
 * their news names set. It checks that the RecyclerView's adapter reports one item per page, two
 * here, right after hosting.
 */
package com.melnefen.paper;

import static org.junit.Assert.assertEquals;

import com.app.ui.activity.volunteer.Net;
import com.melnefen.paper.entity.CatalogPage;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.Arrays;

import testsupport.AppTestRunner;

/** Paper catalogue: one row for each page it is given. */
@RunWith(AppTestRunner.class)
public class PaperCatalogFragmentTest {
    @Test
    public void listsThePages() {
        CatalogPage first = new CatalogPage();
        first.setNews_name("A1");
        CatalogPage second = new CatalogPage();
        second.setNews_name("A2");
        PaperCatalogFragment f = Net.host(PaperCatalogFragment.Companion.newInstance("http://paper.example/", Arrays.asList(first, second)), null);
        assertEquals(2, f.getBinding().recyclerView.getAdapter().getItemCount());
    }
}
