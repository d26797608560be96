/*
 * Sends billboard native ad show and destroy events to the React Native side through the bridge
 * state. Each event is packed into a map that carries the mediation ad id.
 */
package ir.tapsell.mediation.adapter.billboard.internal

import com.facebook.react.bridge.Arguments
import ir.tapsell.mediation.adapter.billboard.ad.BillboardNativeAdShowInfo
import ir.tapsell.mediation.reactnative.AbstractReactCommunicator

internal class BillboardReactCommunicator(
    bridgeState: BridgeState,
) : AbstractReactCommunicator(bridgeState) {

    /**
     * Builds a nested map: the top level holds mediationAdId, and a content map holds the
     * billboard ad id plus its title, description, icon, call-to-action and image fields, all as
     * strings.
     */
    fun emitShow(showInfo: BillboardNativeAdShowInfo) {
        this.emitEvent(
            eventName = "OnBillboardNativeAdShow",
            args = Arguments.createMap().apply {
                putString("mediationAdId", showInfo.mediationAdId)
                val content = showInfo.content
                putMap("content", Arguments.createMap().apply {
                    putString("adId", content.adId)
                    putString("title", content.title)
                    putString("description", content.description)
                    putString("iconUrl", content.iconUrl)
                    putString("callToActionText", content.callToActionText)
                    putString("imageUrl", content.imageUrl)
                })
            }
        )
    }

    /**
     * The destroy event sends a flat map with only the two ids and no content.
     */
    fun emitDestroy(mediationAdId: String, adId: String) {
        this.emitEvent(
            eventName = "OnBillboardNativeAdDestroy",
            args = Arguments.createMap().apply {
                putString("mediationAdId", mediationAdId)
                putString("adId", adId)
            }
        )
    }

}
