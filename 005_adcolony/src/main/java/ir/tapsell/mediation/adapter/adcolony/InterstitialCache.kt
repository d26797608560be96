/*
 * Maps request ids to AdColony interstitials and shows one on demand. A fresh listener adapter is
 * attached and show is called inside one uiExecutor block.
 */
package ir.tapsell.mediation.adapter.adcolony

import com.adcolony.sdk.AdColonyInterstitial

import ir.tapsell.internal.uiExecutor
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.adapter.AdNotFoundException
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener.ClosableAdStateListener

import java.util.LinkedHashMap

class InterstitialCache(val adType: AdType) {

    val interstitials = LinkedHashMap<String, AdColonyInterstitial>()

    fun showCachedAd(id: String, listener: ClosableAdStateListener) {
        // A missing id throws at once on the calling thread, before anything is scheduled. Showing
        // does not remove the entry.
        val interstitial = interstitials[id]
                ?: throw AdNotFoundException(AdNetwork.Name.Adcolony, adType, id)

        uiExecutor {
            interstitial.setListener(AdColonyInterstitialListenerAdapter(listener))
            interstitial.show()
        }

    }
}
