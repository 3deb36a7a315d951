package app.analytics;

import android.content.Context;
import android.content.ContextWrapper;
import android.app.Activity;
import android.view.View;

import app.log3.Logger;

/**
 * Click events of the auto-tracking (registered by TrackConfigManager): a click on a control type
 * that the remote config ignores, or that its sampling rate drops, is not tracked; the others are
 * logged as "$$_click" with the control type and the screen.
 */
public class ClickInterceptor implements FragmentTracker.Interceptor {

    static final String EVENT_CLICK = "$$_click";

    @Override
    public void onClick(View view) {
        String component = view.getClass().getName();
        if (TrackConfigManager.isIgnoredComponent(component)) {
            return;
        }
        String page = pageName(view.getContext());
        if (TrackConfigManager.shouldSample(EVENT_CLICK, page)) {
            Logger.trackEvent(EVENT_CLICK + " " + component + " on " + page);
        }
    }

    private static String pageName(Context context) {
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context == null ? "" : context.getClass().getName();
    }
}
