package app.analytics;

import app.log3.Logger;

/**
 * Page events of the auto-tracking (registered by TrackConfigManager): a fragment's resume is
 * "$$_page_start" and its pause "$$_page_end", each logged when the sampling rate of the event (of
 * the page, for the end) lets it through.
 */
public class PageInterceptor implements FragmentTracker.Interceptor {

    static final String EVENT_PAGE_START = "$$_page_start";
    static final String EVENT_PAGE_END = "$$_page_end";

    @Override
    public void onPageResume(Object page) {
        track(EVENT_PAGE_START, page);
    }

    @Override
    public void onPagePause(Object page) {
        track(EVENT_PAGE_END, page);
    }

    @Override
    public void onPageHiddenChanged(Object page, boolean hidden) {
        track(hidden ? EVENT_PAGE_END : EVENT_PAGE_START, page);
    }

    private static void track(String event, Object page) {
        if (page == null) {
            return;
        }
        String pageName = page.getClass().getName();
        if (TrackConfigManager.shouldSample(event, pageName)) {
            Logger.trackEvent(event + " " + pageName);
        }
    }
}
