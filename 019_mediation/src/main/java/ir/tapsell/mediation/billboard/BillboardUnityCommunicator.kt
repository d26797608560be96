/*
 * Sends billboard native-ad events over the gateway as JSON messages. It uses the base class's
 * `toJson` and `sendMessageToUnity` helpers, so each event is one serialize-then-send step under a
 * fixed message name.
 */
package ir.tapsell.mediation.billboard

import ir.tapsell.mediation.core.moshi.TapsellMoshi
import ir.tapsell.mediation.adapter.billboard.ad.BillboardNativeAdShowInfo
import ir.tapsell.mediation.billboard.unity.BillboardNativeAdDestroyInfo
import ir.tapsell.mediation.unity.AbstractUnityCommunicator
import ir.tapsell.mediation.unity.UnityGateway

internal class BillboardUnityCommunicator(
    unityGateway: UnityGateway,
    moshi: TapsellMoshi,
) :
    AbstractUnityCommunicator(unityGateway, moshi) {

    fun showNativeAd(showInfo: BillboardNativeAdShowInfo) {
        // The class is passed explicitly so the base class can pick the matching JSON adapter.
        val nativeAdShowInfoJson = toJson(BillboardNativeAdShowInfo::class.java, showInfo)
        sendMessageToUnity("OnBillboardNativeAdShow", nativeAdShowInfoJson)
    }

    fun destroyNativeAd(mediationAdId: String, adId: String) {
        // Only the two ids are sent; the receiver matches the destroy event to a shown ad by them.
        val nativeAdDestroyInfo = BillboardNativeAdDestroyInfo(mediationAdId, adId)
        val nativeAdDestroyInfoJson = toJson(BillboardNativeAdDestroyInfo::class.java, nativeAdDestroyInfo)
        sendMessageToUnity("OnBillboardNativeAdDestroy", nativeAdDestroyInfoJson)
    }
}
