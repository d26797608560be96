/*
 * Shows a loaded interstitial. It gives the handler a listener that reports show events, then
 * calls show().
 */
package ir.tapsell.mediation.adapter.mintegral

import com.mbridge.msdk.newinterstitial.out.MBNewInterstitialHandler
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener

internal class ShowInterstitialAction(
    private val handler: MBNewInterstitialHandler,
    private val listener: AdapterAdStateListener.Interstitial,
    private val adapter: MintegralInterstitialAdapter
) : () -> Unit {

    override fun invoke() {
        // This replaces the listener attached at load time, so from here on the handler's
        // callbacks go to the ad-state listener.
        handler.setInterstitialVideoListener(
            MintegralInterstitialListener(
                listener,
                adapter
            )
        )
        handler.show()
    }
}
