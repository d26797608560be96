/*
 * Holds one nullable, writable interstitial adapter slot, exposed by @JvmField as a static field.
 */
package ir.tapsell.mediation.adapter.adcolony

import ir.tapsell.utils.common.di.Provider

class AdColonyInterstitialAdapterProvider : Provider<AdColonyInterstitialAdapter> {

    companion object {
        @JvmField
        var instance: AdColonyInterstitialAdapter? = null
    }

}
