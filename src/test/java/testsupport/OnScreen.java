package testsupport;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;

/** What the user sees: a view laid out inside the visible screen, with a height. */
public final class OnScreen {
    private OnScreen() {
    }

    /** Whether the view is shown with a height and lies (in part) inside the visible screen. */
    public static boolean shown(View view) {
        Rect rect = new Rect();
        return view != null && view.isShown() && view.getHeight() > 0 && view.getGlobalVisibleRect(rect) && rect.height() > 0;
    }

    /** Waits for the next frames, then asserts that the view is shown with its height on screen. */
    public static void assertShown(View view) {
        for (int i = 0; i < 50 && !shown(view); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
        assertTrue(view + " is not laid out on screen with a height", shown(view));
    }

    /**
     * Waits for the next frames, then asserts that the view is shown with more than half the
     * screen's height: the room that a screen's content has beside its bars.
     */
    public static void assertHasRoom(View view) {
        for (int i = 0; i < 50 && !(shown(view) && view.getHeight() * 2 > view.getRootView().getHeight()); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
        assertShown(view);
        assertTrue(view + " has " + view.getHeight() + " of " + view.getRootView().getHeight() + " px",
                view.getHeight() * 2 > view.getRootView().getHeight());
    }

    /**
     * Taps the window at the middle of the view's visible part, as a finger would: the touch goes
     * to whatever view lies on top at that place.
     */
    public static void tap(View view) {
        assertShown(view);
        Rect rect = new Rect();
        view.getGlobalVisibleRect(rect);
        long now = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(now, now, action, rect.exactCenterX(), rect.exactCenterY(), 0);
            view.getRootView().dispatchTouchEvent(event);
            event.recycle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Asserts that each view is shown and that no two of them overlap on screen. */
    public static void assertApart(View... views) {
        Rect[] rects = new Rect[views.length];
        for (int i = 0; i < views.length; i++) {
            assertShown(views[i]);
            rects[i] = new Rect();
            views[i].getGlobalVisibleRect(rects[i]);
            for (int j = 0; j < i; j++) {
                assertTrue(views[j] + " " + rects[j] + " and " + views[i] + " " + rects[i] + " overlap",
                        !Rect.intersects(rects[i], rects[j]));
            }
        }
    }

    /** Asserts that a row of the list shows the text, laid out on screen with a height; returns that row. */
    public static View assertRowShown(ViewGroup list, String text) {
        // Rows come from a request answered on another thread: wait in real time too.
        for (int i = 0; i < 250 && rowShowing(list, text) == null; i++) {
            java.util.concurrent.locks.LockSupport.parkNanos(20_000_000L);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
        View row = rowShowing(list, text);
        assertTrue("no row of " + list + " shows \"" + text + "\" on screen", row != null);
        return row;
    }

    /**
     * The view that a tap on the word reaches: the view inside root that shows the word as its text
     * (or, for an image, as its description), a shown and clickable one first, asserted on screen, or
     * the nearest clickable view around it.
     */
    public static View withWord(View root, String word) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, word, View.FIND_VIEWS_WITH_TEXT | View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        found.removeIf(v -> !word.contentEquals(v instanceof TextView ? ((TextView) v).getText() : v.getContentDescription()));
        assertTrue("no view of " + root + " shows \"" + word + "\"", !found.isEmpty());
        found.sort(java.util.Comparator.comparingInt(v -> v.isShown() ? (v.isClickable() ? 0 : 1) : 2));
        View view = found.get(0);
        // As a user scrolls to it.
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        assertShown(view);
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** The first list inside the view (or the view itself), null if none. */
    public static ViewGroup list(View view) {
        if (view instanceof androidx.recyclerview.widget.RecyclerView) {
            return (ViewGroup) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ViewGroup found = list(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static View rowShowing(ViewGroup list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (shown(row) && textShown(row, text)) {
                return row;
            }
        }
        return null;
    }

    private static boolean textShown(View view, String text) {
        if (view instanceof TextView && String.valueOf(((TextView) view).getText()).contains(text)) {
            // The whole line of text is inside the visible screen.
            Rect rect = new Rect();
            return shown(view) && view.getGlobalVisibleRect(rect) && rect.height() == view.getHeight();
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (textShown(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
