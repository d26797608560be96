/*
 * Receives Mintegral load callbacks for one request id and reports the outcome to the mediation
 * listener on the CPU executor. On resource load success it registers its handler in the adapter's
 * map, making it showable, then signals success. On resource failure it forwards Mintegral's
 * message. Other callbacks do nothing.
 */
package ir.tapsell.mediation.adapter.mintegral

import com.mbridge.msdk.newinterstitial.out.MBNewInterstitialHandler
import com.mbridge.msdk.newinterstitial.out.NewInterstitialListener
import com.mbridge.msdk.out.MBridgeIds
import com.mbridge.msdk.out.RewardInfo
import ir.tapsell.internal.cpuExecutor
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener

class MintegralLoadListener(
	private val adapter: MintegralInterstitialAdapter,
	private val requestId: String,
	private val handler: MBNewInterstitialHandler,
	private val listener: AdNetworkRequestListener,
) : NewInterstitialListener {

	override fun onResourceLoadSuccess(ids: MBridgeIds) {
		cpuExecutor {
			// Stored before onSuccess, so a show started from the success report finds the
			// handler.
			adapter.handlers[requestId] = handler
			listener.onSuccess(requestId, emptyList())
		}
	}

	override fun onResourceLoadFail(ids: MBridgeIds, message: String) {
		cpuExecutor {
			listener.onFailure(requestId, message, emptyList())
		}
	}

	/**
	 * Campaign load alone reports nothing; only onResourceLoadSuccess counts as success.
	 */
	override fun onLoadCampaignSuccess(ids: MBridgeIds) {

	}

	override fun onShowFail(ids: MBridgeIds, errorMsg: String) {

	}

	override fun onAdShow(ids: MBridgeIds) {
	}

	override fun onAdClose(ids: MBridgeIds, info: RewardInfo) {
	}

	override fun onAdClicked(ids: MBridgeIds) {
	}

	override fun onVideoComplete(ids: MBridgeIds) {
	}

	override fun onAdCloseWithNIReward(ids: MBridgeIds, info: RewardInfo) {
	}

	override fun onEndcardShow(ids: MBridgeIds) {
	}
}
