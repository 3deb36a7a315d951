package com.app.ui.fragment;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.app.ui.activity.BaseActivity;
import com.melnefen.wmjx.R;
import com.taltetro.pullrecycleview.adapter.SuperBaseAdapter;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

/** Test host for the video and live channel fragments, as the app's screens host pager pages. */
public class VideoLiveFragmentHost extends BaseActivity<String> {
    @Override
    protected int getLayoutId() {
        return R.layout.live_csp_main_layout;
    }

    @Override
    protected String getTitleText() {
        return "";
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
    }

    /** Starts a host with the fragment shown and visible, as a pager shows its current page. */
    public static VideoLiveFragmentHost show(Fragment fragment) {
        return show(fragment, new Intent());
    }

    /** The same, in a host started with the extras of extras (as the fragment's screen is). */
    public static VideoLiveFragmentHost show(Fragment fragment, Intent extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoLiveFragmentHost.class).putExtras(extras);
        VideoLiveFragmentHost host = Robolectric.buildActivity(VideoLiveFragmentHost.class, intent).setup().get();
        fragment.setUserVisibleHint(true);
        host.getSupportFragmentManager().beginTransaction().add(R.id.live_csp_fg_id, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return host;
    }

    /** The adapter of the fragment's list (R.id.view_holder). */
    @SuppressWarnings("unchecked")
    public static <T> SuperBaseAdapter<T> listOf(Fragment fragment) {
        return listOf(fragment, R.id.view_holder);
    }

    /** The adapter of the fragment's list with the given id. */
    @SuppressWarnings("unchecked")
    public static <T> SuperBaseAdapter<T> listOf(Fragment fragment, int listId) {
        RecyclerView list = fragment.getView().findViewById(listId);
        return (SuperBaseAdapter<T>) list.getAdapter();
    }

    /** Runs the main looper until done holds, within 5 s (answers arrive from the server's thread). */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * The row of list that shows text in a view of its own: the row laid out inside the list, with
     * a height, and the text shown (null if no row does).
     */
    public static android.view.View shownRow(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            android.view.View row = list.getChildAt(i);
            if (row.getHeight() > 0 && row.getTop() >= 0 && row.getTop() < list.getHeight() && list.isShown()
                    && showsText(row, text)) {
                return row;
            }
        }
        return null;
    }

    private static boolean showsText(android.view.View view, String text) {
        if (view instanceof android.widget.TextView && view.isShown() && view.getHeight() > 0
                && text.equals(((android.widget.TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (showsText(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
