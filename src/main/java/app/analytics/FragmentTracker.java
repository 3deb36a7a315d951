/*
 * Fans page-lifecycle and click events out to every registered interceptor, in the order they were
 * added. The one piece of shared state is a static copy-on-write list. addInterceptor appends to
 * it, and each dispatch loop walks a snapshot, so an interceptor added during a dispatch first
 * hears the next event. Each onFragmentX and onX entry pair calls the same trackX method, so both
 * names report one identical event. A null click view is dropped, while a null page is passed on
 * unchanged.
 */
package app.analytics;

import android.os.Bundle;
import android.view.View;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Page and click events of the auto-tracking hooks, handed to the registered interceptors
 * (TrackConfigManager registers the click and page ones). Pages are fragments, passed as Object so
 * that both fragment kinds can report.
 */
public final class FragmentTracker {

    /** Receives the tracked events; every method is optional. */
    public interface Interceptor {
        default void onClick(View view) {
        }

        default void onPageViewCreated(Object page, View view, Bundle savedInstanceState) {
        }

        default void onPageResume(Object page) {
        }

        default void onPagePause(Object page) {
        }

        default void onPageHiddenChanged(Object page, boolean hidden) {
        }

        default void onPageUserVisibleHint(Object page, boolean isVisibleToUser) {
        }
    }

    /**
     * Copy-on-write: each add copies the backing array, and iteration needs no lock, which suits
     * rare registration and frequent dispatch.
     */
    private static final List<Interceptor> interceptors = new CopyOnWriteArrayList<>();

    private FragmentTracker() {
    }

    public static void addInterceptor(Interceptor interceptor) {
        // contains compares with equals, so an interceptor equal to one already present is
        // skipped, as is null.
        if (interceptor != null && !interceptors.contains(interceptor)) {
            interceptors.add(interceptor);
        }
    }

    static void dispatchClick(View view) {
        // Interceptors never receive a null view.
        if (view == null) {
            return;
        }
        // An exception thrown by one interceptor ends the loop, so interceptors after it miss that
        // event.
        for (Interceptor i : interceptors) {
            i.onClick(view);
        }
    }

    public static void trackViewCreated(Object page, View view, Bundle savedInstanceState) {
        for (Interceptor i : interceptors) {
            i.onPageViewCreated(page, view, savedInstanceState);
        }
    }

    public static void trackResume(Object page) {
        for (Interceptor i : interceptors) {
            i.onPageResume(page);
        }
    }

    public static void trackPause(Object page) {
        for (Interceptor i : interceptors) {
            i.onPagePause(page);
        }
    }

    public static void trackHiddenChanged(Object page, boolean hidden) {
        for (Interceptor i : interceptors) {
            i.onPageHiddenChanged(page, hidden);
        }
    }

    public static void trackUserVisibleHint(Object page, boolean isVisibleToUser) {
        for (Interceptor i : interceptors) {
            i.onPageUserVisibleHint(page, isVisibleToUser);
        }
    }

    /**
     * Alias of onViewCreated; both reach trackViewCreated with the same arguments.
     */
    public static void onFragmentViewCreated(Object page, View view, Bundle savedInstanceState) {
        trackViewCreated(page, view, savedInstanceState);
    }

    public static void onViewCreated(Object page, View view, Bundle savedInstanceState) {
        trackViewCreated(page, view, savedInstanceState);
    }

    public static void onFragmentResume(Object page) {
        trackResume(page);
    }

    public static void onResume(Object page) {
        trackResume(page);
    }

    public static void onFragmentPause(Object page) {
        trackPause(page);
    }

    public static void onPause(Object page) {
        trackPause(page);
    }

    public static void onFragmentHiddenChanged(Object page, boolean hidden) {
        trackHiddenChanged(page, hidden);
    }

    public static void onHiddenChanged(Object page, boolean hidden) {
        trackHiddenChanged(page, hidden);
    }

    public static void onFragmentSetUserVisibleHint(Object page, boolean isVisibleToUser) {
        trackUserVisibleHint(page, isVisibleToUser);
    }

    public static void setUserVisibleHint(Object page, boolean isVisibleToUser) {
        trackUserVisibleHint(page, isVisibleToUser);
    }
}
