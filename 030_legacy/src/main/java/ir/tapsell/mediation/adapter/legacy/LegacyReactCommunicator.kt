/*
 * Turns legacy native-ad lifecycle calls into React Native events. Each method builds a bridge map
 * keyed by the request id and passes it to the inherited emitEvent.
 */
package ir.tapsell.mediation.adapter.legacy

import com.facebook.react.bridge.Arguments
import ir.tapsell.mediation.adapter.legacy.reactnative.LegacyReactBridgeState
import ir.tapsell.mediation.reactnative.AbstractReactCommunicator

class LegacyReactCommunicator(
    bridgeState: LegacyReactBridgeState
) : AbstractReactCommunicator(bridgeState) {

    /**
     * Emits onLegacyNativeAdShow with the request id and a nested content map that copies all
     * seven banner fields as strings.
     */
    fun showNativeAd(requestId: String, bannerContent: BannerContent) {
        Arguments.createMap().apply {
            putString("requestId", requestId)
            putMap("content", Arguments.createMap().apply {
                putString("adId", bannerContent.adId)
                putString("title", bannerContent.title)
                putString("description", bannerContent.description)
                putString("iconUrl", bannerContent.iconUrl)
                putString("callToActionText", bannerContent.callToActionText)
                putString("portraitImageUrl", bannerContent.portraitImageUrl)
                putString("landscapeImageUrl", bannerContent.landscapeImageUrl)
            })
        }.let {
            emitEvent("onLegacyNativeAdShow", it)
        }
    }

    /**
     * Emits onLegacyNativeAdDestroy with only the requestId key, which is the same key the show
     * event uses.
     */
    fun destroyNativeAd(requestId: String) {
        Arguments.createMap().apply {
            putString("requestId", requestId)
        }.let {
            emitEvent("onLegacyNativeAdDestroy", it)
        }
    }

}
