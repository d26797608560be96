/*
 * Declares impression and click callbacks for ads, with one nested listener per ad format; only
 * Rewarded declares its own extra callback, onRewarded.
 */
package ir.tapsell.mediation.ad

interface AdStateListener : AdListener {
    fun onAdImpression()
    fun onAdClicked()
    interface PreRoll: ClosableAdStateListener, PreRollAdListener
    interface Rewarded: ClosableAdStateListener {
        fun onRewarded()
    }
    interface Interstitial: ClosableAdStateListener
    interface Native: AdStateListener
    interface Banner: AdStateListener
    interface AppOpen: ClosableAdStateListener
}
