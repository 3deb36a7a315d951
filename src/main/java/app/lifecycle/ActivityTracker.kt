/*
 * Holds a weak reference to the most recently resumed Activity in a companion field and relays
 * every lifecycle callback to the listeners in ListenerRegistry. The listeners are read from the
 * registry on each access, so registry changes apply from the next callback. Only
 * onActivityResumed sets the tracked activity. onActivityDestroyed clears it after notifying
 * listeners, but only when the destroyed activity is the tracked one. The companion lets outside
 * code replace or drop the reference directly.
 */
package app.lifecycle

import android.app.Activity
import android.app.Application
import android.os.Bundle
import java.lang.ref.WeakReference
import floating.ListenerRegistry
import tl.ActivityLifecycleListener

/** Tracks the currently resumed [Activity] and forwards lifecycle callbacks to the registered listeners. */
class ActivityTracker : Application.ActivityLifecycleCallbacks {

    // region Listeners

    private val listeners: Collection<ActivityLifecycleListener>
        get() = ListenerRegistry.getListeners().values

    private val hasNoListeners
        get() = listeners.isEmpty()

    // endregion

    // region Current Activity Tracking

    private fun updateCurrentActivity(activity: Activity) {
        // A fresh WeakReference is made only when a different activity resumes. A repeated resume
        // of the same activity keeps the existing reference.
        if (currentActivity?.get() != activity) {
            currentActivity = WeakReference(activity)
        }
    }

    override fun onActivityResumed(activity: Activity) {
        updateCurrentActivity(activity)

        // The return comes after the tracking update, so the current activity is recorded even
        // when no listeners are registered.
        if (hasNoListeners) return

        listeners.forEach { listener ->
            listener.onActivityResumed(activity)
        }
    }

    // endregion

    // region Other Lifecycle Events

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {

        if (hasNoListeners) return

        listeners.forEach { listener ->
            listener.onActivityCreated(activity, savedInstanceState)
        }
    }

    override fun onActivityStarted(activity: Activity) {

        if (hasNoListeners) return

        listeners.forEach { listener ->
            listener.onActivityStarted(activity)
        }
    }

    override fun onActivityPaused(activity: Activity) {

        if (hasNoListeners) return

        listeners.forEach { listener ->
            listener.onActivityPaused(activity)
        }
    }

    override fun onActivityStopped(activity: Activity) {

        if (hasNoListeners) return

        listeners.forEach { listener ->
            listener.onActivityStopped(activity)
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {

        if (hasNoListeners) return

        listeners.forEach { listener ->
            listener.onActivitySaveInstanceState(activity, outState)
        }
    }

    override fun onActivityDestroyed(activity: Activity) {

        if (!hasNoListeners) {
            listeners.forEach { listener ->
                listener.onActivityDestroyed(activity)
            }
        }

        // This is an identity check. Destroying an activity other than the tracked one leaves the
        // reference in place.
        if (currentActivity?.get() === activity) {
            currentActivity?.clear()
            currentActivity = null
        }
    }

    // endregion

    companion object {

        /**
         * Stays null until the first resume or update. get() also returns null once the activity
         * has been garbage collected.
         */
        var currentActivity: WeakReference<Activity>? = null

        /**
         * A null argument is ignored, so this never clears the reference; the same instance keeps
         * its existing wrapper.
         */
        fun updateCurrentActivityIfChanged(newCurrent: Activity?) {
            if (newCurrent != null && currentActivity?.get() !== newCurrent) {
                currentActivity = WeakReference(newCurrent)
            }
        }

        @Suppress("UNUSED")
        fun clearCurrentActivity() {
            currentActivity?.clear()
            currentActivity = null
        }
    }
}
