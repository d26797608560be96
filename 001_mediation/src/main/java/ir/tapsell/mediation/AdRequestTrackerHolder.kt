/*
 * Holds the tracker in a lateinit field; reading it before assignment throws.
 */
package ir.tapsell.mediation

import ir.tapsell.utils.common.di.Provider

class AdRequestTrackerHolder : Provider<AdRequestTracker> {
    companion object {
        lateinit var tracker: AdRequestTracker
    }
}
