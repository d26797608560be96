/*
 * Listens for the load of one rewarded video handler. Once the video has loaded, it registers the
 * handler in the adapter's handlers map under the request key and reports success. Load failures
 * are reported with the SDK's message. Show-related callbacks are ignored here because showAd
 * swaps in a different listener before playing.
 */
package ir.tapsell.mediation.adapter.mintegral

import com.mbridge.msdk.out.MBRewardVideoHandler
import com.mbridge.msdk.out.MBridgeIds
import com.mbridge.msdk.out.RewardInfo
import com.mbridge.msdk.out.RewardVideoListener
import ir.tapsell.internal.cpuExecutor
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener

internal class MintegralRewardVideoLoadListener(
        private val adapter: MintegralRewardedVideoAdapter,
        private val key: String,
        private val handler: MBRewardVideoHandler,
        private val listener: AdNetworkRequestListener) : RewardVideoListener {

    override fun onLoadSuccess(ids: MBridgeIds) {
        // Nothing to do here.
    }

    /**
     * Success is reported on the video load rather than on onLoadSuccess. The handler is stored
     * first so that showAd can find it under this key.
     */
    override fun onVideoLoadSuccess(ids: MBridgeIds) {
        cpuExecutor {
            adapter.handlers[key] = handler
            listener.onSuccess(key, emptyList())
        }
    }

    override fun onShowFail(ids: MBridgeIds, errorMsg: String) {
        // Nothing to do here.
    }

    override fun onAdShow(ids: MBridgeIds) {
        // Nothing to do here.
    }

    override fun onAdClose(ids: MBridgeIds, info: RewardInfo) {
        // Nothing to do here.
    }

    override fun onVideoAdClicked(ids: MBridgeIds) {
        // Nothing to do here.
    }

    override fun onVideoComplete(ids: MBridgeIds) {
        // Nothing to do here.
    }

    override fun onEndcardShow(ids: MBridgeIds) {
        // Nothing to do here.
    }

    override fun onVideoLoadFail(ids: MBridgeIds, message: String) {
        cpuExecutor {
            listener.onFailure(key, message, emptyList())
        }
    }
}
