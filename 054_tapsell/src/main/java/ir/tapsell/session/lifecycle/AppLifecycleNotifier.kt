/*
 * Turns activity resume and pause calls into two streams of activity class names. Callers push
 * events in through the two methods, and subscribers such as AppState read them through the Relay
 * views.
 */
package ir.tapsell.session.lifecycle

import android.app.Activity
import ir.tapsell.mediation.core.utils.common.rx.BehaviorRelay
import ir.tapsell.mediation.core.utils.common.rx.Relay

class AppLifecycleNotifier {
  private val activityResumeRelay: BehaviorRelay<String> = BehaviorRelay()
  private val activityPauseRelay: BehaviorRelay<String> = BehaviorRelay()

  fun activityResumed(activity: Activity) {
    activityResumeRelay.accept(activity.javaClass.simpleName)
  }

  fun activityPaused(activity: Activity) {
    activityPauseRelay.accept(activity.javaClass.simpleName)
  }

  fun onActivityResumed(): Relay<String> = activityResumeRelay
  fun onActivityPaused(): Relay<String> = activityPauseRelay

}
