/*
 * Checks that the placeholder page behind the centre tab gets a shown view. A plain
 * FragmentActivity is set up and the fragment is added to its content container with commitNow, so
 * the view exists as soon as host returns.
 */
package com.app.ui.fragment.main;

import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import testsupport.AppTestRunner;

/** Main shell: the placeholder page behind the centre (publish) tab shows. */
@RunWith(AppTestRunner.class)
public class MelneFenNullFragmentTest {
    private void host(Fragment fragment) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
    }

    @Test
    public void publishPlaceholderShows() {
        MelneFenNullFragment fragment = new MelneFenNullFragment();
        host(fragment);
        assertTrue(fragment.getView().isShown());
    }
}
