/*
 * Passes only activity resumes and pauses on to the notifier and leaves the other callbacks empty.
 */
package ir.tapsell.session

import android.app.Activity
import android.app.Application
import android.os.Bundle
import ir.tapsell.session.lifecycle.AppLifecycleNotifier

/** Hands the app's activity resumes and pauses to the lifecycle notifier. */
class LifecycleListener(private val notifier: AppLifecycleNotifier) : Application.ActivityLifecycleCallbacks {
    override fun onActivityResumed(activity: Activity) = notifier.activityResumed(activity)
    override fun onActivityPaused(activity: Activity) = notifier.activityPaused(activity)
    /**
     * Creation, start, stop, state saving and destruction are ignored; only resumes and pauses
     * feed the session.
     */
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}
