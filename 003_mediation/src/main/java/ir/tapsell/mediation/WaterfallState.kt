package ir.tapsell.mediation

import ir.tapsell.mediation.core.utils.common.Time
import ir.tapsell.mediation.core.utils.common.now

internal class WaterfallState(val waterfall: List<AdNetworkState>) {

    /**
     * Set once at construction, so it measures the age of this state object.
     */
    val createdAt: Time = now()

    // when set, idle networks no longer keep the waterfall from finishing
    var hasFallback: Boolean = false

    /**
     * Finished means no network is Pending and, unless hasFallback is set, none is Idle; an empty
     * waterfall is always finished.
     */
    fun isFinished(): Boolean {
        // if any of our networks are still active, it is not finished
        if (waterfall.any {
                it.state is FillState.Pending
            }) {
            return false
        }

        // without a fallback, idle networks also keep it unfinished
        if (!hasFallback) {
            if (waterfall.any {
                    it.state is FillState.Idle
                }) {
                return false
            }
        }

        return true
    }
}
