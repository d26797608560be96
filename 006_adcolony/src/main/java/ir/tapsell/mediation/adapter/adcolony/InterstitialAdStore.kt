/*
 * Holds loaded AdColony interstitials keyed by zone id, for one ad type.
 */
package ir.tapsell.mediation.adapter.adcolony

import com.adcolony.sdk.AdColonyInterstitial

import ir.tapsell.mediation.ad.AdType

internal class InterstitialAdStore(val adType: AdType) {
    val ads: MutableMap<String, AdColonyInterstitial?> = mutableMapOf()
}
