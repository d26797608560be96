/*
 * Forwards Billboard native ad events to the React Native side as named events with map payloads.
 * sendShow turns the show info into a mediationAdId plus a nested content map of the ad's text and
 * image fields. sendDestroy sends only the two ids.
 */
package ir.tapsell.mediation.billboard.internal

import com.facebook.react.bridge.Arguments
import ir.tapsell.mediation.adapter.billboard.ad.BillboardNativeAdShowInfo
import ir.tapsell.mediation.reactnative.AbstractReactCommunicator

internal class BillboardReactCommunicator(
    bridgeState: ReactBridgeContext
) : AbstractReactCommunicator(bridgeState) {

    fun sendShow(showInfo: BillboardNativeAdShowInfo) {
        val params = Arguments.createMap().apply {
            putString("mediationAdId", showInfo.mediationAdId)
            // The JavaScript listeners find the ad fields under content, not at the top level of
            // the event map.
            putMap("content", Arguments.createMap().apply {
                showInfo.content.apply {
                    putString("adId", adId)
                    putString("title", title)
                    putString("description", description)
                    putString("iconUrl", iconUrl)
                    putString("callToActionText", callToActionText)
                    putString("imageUrl", imageUrl)
                }
            })
        }
        emitEvent("OnBillboardNativeAdShow", params)
    }

    fun sendDestroy(mediationAdId: String, adId: String) {
        val params = Arguments.createMap().apply {
            putString("mediationAdId", mediationAdId)
            putString("adId", adId)
        }
        emitEvent("OnBillboardNativeAdDestroy", params)
    }
}
