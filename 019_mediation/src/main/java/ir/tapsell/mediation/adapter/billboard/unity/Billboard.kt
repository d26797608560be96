/*
 * Static entry points for the Unity SDK that report native ad impressions, element clicks and
 * impression failures by ad id. Each method returns at once on a null id. It then fetches the
 * billboard object, throwing TapsellException if the component lookup fails, and passes the event
 * to a handler held on that object.
 */
package ir.tapsell.mediation.adapter.billboard.unity

import ir.tapsell.mediation.LogTag
import ir.tapsell.mediation.UnityConstants
import ir.tapsell.mediation.billboard.internal.tpsleg
import ir.tapsell.mediation.billboard.internal.tpslex
import ir.tapsell.mediation.billboard.internal.tpslf
import ir.tapsell.mediation.billboard.internal.tpslfw
import ir.tapsell.mediation.billboard.internal.tpslhv
import ir.tapsell.mediation.billboard.internal.tpslin
import ir.tapsell.mediation.billboard.internal.tpsljn
import ir.tapsell.mediation.core.internal.TapsellException
import ir.tapsell.mediation.core.internal.TapsellInternals
import ir.tapsell.mediation.core.internal.log.Tlog
import ir.tapsell.mediation.core.utils.common.LifecycleState

object Billboard {
    /**
     * For Unity SDK
     * @param adId Ad's id
     * */
    @JvmStatic
    fun onNativeAdImpression(adId: String?) {
        if (adId == null) return
        // The getComponent lookup only gates access: the object used comes from tpslin.tpsla(),
        // and a null result from either step reaches the elvis and throws.
        val billboard = TapsellInternals.getComponent(tpsleg::class.java)?.let { tpslin.tpsla() }
            ?: throw TapsellException("Unable to obtain Tapsell Billboard component in unity API class.")
        val adStates = billboard.tpslb
        // Impression is reported only once per ad id
        val state = adStates.tpslw.getOrPut(adId) { LifecycleState() }
        if (!state.isCompleted()) {
            Tlog.trace(tpslhv.tpsla, LogTag.T_SHOW, "Triggering ad impression")
            adStates.tpslc.accept(adId)
        }
        // complete() runs on every call, so any later call for the same id skips accept and only
        // logs nothing.
        state.complete()
    }

    /**
     * For Unity SDK
     * @param adId Ad's id
     * @param elementTag onBoard element's tag
     * */
    @JvmStatic
    fun onNativeAdClick(adId: String?, elementTag: String) {
        if (adId == null) return
        val billboard = TapsellInternals.getComponent(tpsleg::class.java)?.let { tpslin.tpsla() }
            ?: throw TapsellException("Unable to obtain Tapsell Billboard component in unity API class.")
        val onBoardAd: tpsljn? = billboard.tpsld.tpsla[adId]
        // Only the first item of the onBoard ad is searched. An unknown id or an ad with no items
        // logs an error and returns without a click.
        val firstItem: tpslf? = onBoardAd?.let { it.tpsla.tpslc.firstOrNull() }
        if (firstItem == null) {
            Tlog.error(
                tpslhv.tpsla, UnityConstants.LogTag.T_UNITY,
                "Element click was triggered but no onBoard ad was found with the provided id."
            )
            return
        }
        // The first element whose tag equals elementTag is used, and later elements with the same
        // tag are ignored.
        val element: tpslex? = firstItem.tpslc.firstOrNull { it.tpslb == elementTag }
        if (element != null) {
            billboard.tpslc.tpsla(billboard.tpsla, adId, elementTag, element.tpslj)
        } else {
            Tlog.error(
                tpslhv.tpsla, UnityConstants.LogTag.T_UNITY,
                "Element click was triggered but no element was found with the provided tag.",
                "tag" to elementTag
            )
        }
    }

    /**
     * For Unity SDK
     * @param adId Ad's id
     * @param error Ad's error
     * */
    @JvmStatic
    fun onNativeAdImpressionFailure(adId: String?, error: String?) {
        if (adId == null) return
        val billboard = TapsellInternals.getComponent(tpsleg::class.java)?.let { tpslin.tpsla() }
            ?: throw TapsellException("Unable to obtain Tapsell Billboard component in unity API class.")
        // A null error is forwarded as an empty message rather than dropped.
        val message = error ?: ""
        val adStates = billboard.tpslb
        Tlog.trace(tpslhv.tpsla, LogTag.T_SHOW, "Triggering ad show failure")
        // Unlike the impression path, failures keep no per-id state, so every call forwards a new
        // failure.
        adStates.tpslj.accept(tpslfw(adId, message))
    }
}
