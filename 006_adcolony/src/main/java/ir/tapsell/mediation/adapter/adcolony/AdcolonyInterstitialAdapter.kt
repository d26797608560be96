/*
 * Holds loaded AdColony interstitials by id and shows one on request, raising AdNotFoundException
 * with this adapter's ad type when the id is unknown.
 */
package ir.tapsell.mediation.adapter.adcolony

import com.adcolony.sdk.AdColonyInterstitial

import ir.tapsell.mediation.core.internal.uiExecutor
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.adapter.AdNotFoundException
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener

class AdcolonyInterstitialAdapter(val type: AdType) {
    val interstitials = mutableMapOf<String, AdColonyInterstitial>()

    fun showInterstitial(id: String, listener: AdapterAdStateListener.ClosableAdStateListener) {
        val adColonyInterstitial = interstitials[id] ?: throw AdNotFoundException(AdNetwork.Name.Adcolony, type, id)
        uiExecutor {
            // The listener is replaced before show so the click, open and close events of this
            // showing reach its state listener.
            adColonyInterstitial.setListener(AdcolonyInterstitialAdListener(listener))
            adColonyInterstitial.show()
        }
    }
}
