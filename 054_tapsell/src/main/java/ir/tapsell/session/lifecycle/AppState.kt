/*
 * Tracks foreground state from the notifier's resume and pause streams.
 */
package ir.tapsell.session.lifecycle

import ir.tapsell.mediation.core.utils.common.rx.justDo

class AppState(
  private val appLifecycleListener: AppLifecycleNotifier
) {

  var onForeground = false
    private set

  /**
   * Until this runs, onForeground stays false. When one activity pauses and the next resumes, the
   * flag ends true.
   */
  internal fun initAppState() {
    appLifecycleListener.onActivityResumed()
      .justDo { onForeground = true }

    appLifecycleListener.onActivityPaused()
      .justDo { onForeground = false }
  }
}
