/*
 * Shows FreelyVideoListFragment with no server answers set up. It checks that the error layout
 * stays hidden, the list view stays visible and the adapter holds no items.
 */
package com.app.ui.fragment.freely;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.app.ui.fragment.VideoLiveFragmentHost;
import com.melnefen.wmjx.R;

import org.junit.Test;
import org.junit.runner.RunWith;

import testsupport.AppTestRunner;

/** Video list with a shared inline player (FreelyVideoListFragment): shows its empty list, fetching nothing itself. */
@RunWith(AppTestRunner.class)
public class FreelyVideoListFragmentTest {
    @Test
    public void showsItsEmptyList() {
        FreelyVideoListFragment fragment = new FreelyVideoListFragment();
        // No extras and no served bodies: whatever the fragment shows comes from its own starting
        // state.
        VideoLiveFragmentHost.show(fragment);
        // A hidden error_layout next to a visible, empty view_holder means the empty list is shown
        // as a plain list rather than through the error layout.
        assertEquals(View.GONE, fragment.getView().findViewById(R.id.error_layout).getVisibility());
        assertEquals(View.VISIBLE, fragment.getView().findViewById(R.id.view_holder).getVisibility());
        assertEquals(0, VideoLiveFragmentHost.listOf(fragment).getDataCount());
    }
}
