package ir.tapsell.mediation.ad

import ir.tapsell.mediation.ad.show.AdShowCompletionState

/**
 * The app's callbacks for the formats that close, told how the showing ended.
 */
interface ClosableAdStateListener : AdStateListener {
    fun onAdClosed(completionState: AdShowCompletionState)
}
