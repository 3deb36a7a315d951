package com.app.ui.activity.volunteer;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import testsupport.TestServer;

/** Test helper: the shared local server answering by path, and waiting for the main thread. */
public final class Net {
    private Net() {
    }

    /** Answers each request whose path contains a key with its JSON; others get 404. */
    public static MockWebServer answer(String... pathAndJson) throws InterruptedException {
        MockWebServer server = TestServer.get();
        TestServer.clearRequests();
        Map<String, String> answers = new LinkedHashMap<>();
        for (int i = 0; i < pathAndJson.length; i += 2) {
            answers.put(pathAndJson[i], pathAndJson[i + 1]);
        }
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                for (Map.Entry<String, String> e : answers.entrySet()) {
                    if (request.getPath().contains(e.getKey())) {
                        return new MockResponse().setBody(e.getValue());
                    }
                }
                return new MockResponse().setResponseCode(404);
            }
        });
        return server;
    }

    /** The next request that reached the server, within 5 s (null if none). */
    public static RecordedRequest next(MockWebServer server) throws InterruptedException {
        for (int i = 0; i < 250; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            RecordedRequest r = server.takeRequest(20, TimeUnit.MILLISECONDS);
            if (r != null) {
                return r;
            }
        }
        return null;
    }

    /** Adds fragment to a plain FragmentActivity started with intent, shown as its pager shows it. */
    public static <F extends androidx.fragment.app.Fragment> F host(F fragment, android.content.Intent intent) {
        return host(androidx.fragment.app.FragmentActivity.class, fragment, intent);
    }

    /** The same, in a screen of the app (fragments that reach their BaseActivity host). */
    public static <F extends androidx.fragment.app.Fragment> F host(Class<? extends androidx.fragment.app.FragmentActivity> host,
            F fragment, android.content.Intent intent) {
        androidx.fragment.app.FragmentActivity activity = org.robolectric.Robolectric
                .buildActivity(host, intent).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        fragment.setUserVisibleHint(true);
        shadowOf(Looper.getMainLooper()).idle();
        return fragment;
    }

    /** Items shown by the first list under view. */
    public static int rows(android.view.View view) {
        if (view instanceof androidx.recyclerview.widget.RecyclerView) {
            androidx.recyclerview.widget.RecyclerView.Adapter<?> a = ((androidx.recyclerview.widget.RecyclerView) view).getAdapter();
            return a == null ? -1 : a.getItemCount();
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                int n = rows(group.getChildAt(i));
                if (n >= 0) {
                    return n;
                }
            }
        }
        return -1;
    }

    private static int taps;

    /** Moves the clock past ClickGuard's last allowed tap (its time stays from earlier tests). */
    public static void tapLater() {
        org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofHours(++taps));
    }

    /**
     * A finger's tap on the word as the user sees it under root: the view showing it is on screen,
     * and the touch goes to root's window at the word's place, so whatever lies there takes it.
     */
    public static void tap(android.view.View root, String word) {
        java.util.ArrayList<android.view.View> found = new java.util.ArrayList<>();
        root.getRootView().findViewsWithText(found, word, android.view.View.FIND_VIEWS_WITH_TEXT);
        android.view.View view = found.stream().filter(testsupport.OnScreen::shown).findFirst()
                .orElseThrow(() -> new AssertionError("\"" + word + "\" is not on screen"));
        tapAt(view);
    }

    /** A finger's tap at the middle of view's place on screen, sent to its window. */
    public static void tapAt(android.view.View view) {
        testsupport.OnScreen.assertShown(view);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long now = android.os.SystemClock.uptimeMillis();
        for (int action : new int[] {android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP}) {
            android.view.MotionEvent event = android.view.MotionEvent.obtain(now, now, action, x, y, 0);
            view.getRootView().dispatchTouchEvent(event);
            event.recycle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next request whose path contains part, within 5 s (null if none). */
    public static RecordedRequest next(MockWebServer server, String part) throws InterruptedException {
        for (RecordedRequest r = next(server); r != null; r = next(server)) {
            if (r.getPath().contains(part)) {
                return r;
            }
        }
        return null;
    }

    /** Runs the main looper until the condition holds (or 5 s pass). */
    public static void until(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        shadowOf(Looper.getMainLooper()).idle();
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
