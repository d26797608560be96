package ir.tapsell.mediation.adnetwork.adapter

import ir.tapsell.mediation.ad.show.AdShowCompletionState

interface AdapterAdStateListener : AdapterAdListener {
    /**
     * Called when the ad registers an impression.
     */
    fun onAdImpression()

    /**
     * Called when the ad registers a click by the user.
     */
    fun onAdClicked()

    /**
     * Called when revenue is reported for the ad.
     */
    fun onPaidEvent(revenue: AdRevenue)

    /**
     * Formats that can be closed report how the showing ended when the ad closes.
     */
    interface ClosableAdStateListener : AdapterAdStateListener {
        /**
         * Called when the ad is closed.
         */
        fun onAdClosed(completionState: AdShowCompletionState)
    }

    /**
     * Banner and Native have no close callback; only impression, click and paid events are
     * reported.
     */
    interface Banner : AdapterAdStateListener

    interface Interstitial : ClosableAdStateListener

    interface AppOpen : ClosableAdStateListener

    interface Native : AdapterAdStateListener

    /**
     * PreRoll adds the close callback to the pre-roll callbacks.
     */
    interface PreRoll : ClosableAdStateListener, AdapterPreRollAdListener

    interface Rewarded : ClosableAdStateListener {
        /**
         * Called when the user has earned the reward.
         */
        fun onRewarded()
    }

    interface RewardedVideo : ClosableAdStateListener {
        fun onRewarded()
    }
}
