/*
 * Process-wide slot for the shared AdStateTracker2, the ads' video elements that video-relative
 * triggers wait on. The first get builds it on the shared notifier in ProgressRelayHolder.
 */
package ir.tapsell.mediation.billboard.internal

internal object AdStateTracker2Provider {
    var instance: AdStateTracker2? = null

    fun get(): AdStateTracker2 {
        if (instance == null) {
            if (ProgressRelayHolder.instance == null) {
                ProgressRelayHolder.instance = AdStateNotifier()
            }
            instance = AdStateTracker2(ProgressRelayHolder.instance!!)
        }
        return instance!!
    }
}
