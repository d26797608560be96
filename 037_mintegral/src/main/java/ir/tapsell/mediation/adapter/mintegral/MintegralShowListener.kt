/*
 * Relays Mintegral show events for one interstitial to the mediation state listener, each on the
 * CPU executor: impression, click, failure and close. The close event carries a completion state
 * taken from the reward info. Load callbacks do nothing here, since MintegralLoadListener reports
 * loading.
 */
package ir.tapsell.mediation.adapter.mintegral

import com.mbridge.msdk.newinterstitial.out.NewInterstitialListener
import com.mbridge.msdk.out.MBridgeIds
import com.mbridge.msdk.out.RewardInfo
import ir.tapsell.internal.cpuExecutor
import ir.tapsell.mediation.ad.show.AdShowCompletionState
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener

class MintegralShowListener(
	private val interstitial: AdapterAdStateListener.Interstitial,
	private val adapter: MintegralInterstitialAdapter,
) : NewInterstitialListener {

	override fun onAdShow(ids: MBridgeIds) {
		cpuExecutor {
			interstitial.onAdImpression()
		}
	}

	override fun onAdClose(ids: MBridgeIds, info: RewardInfo) {
		cpuExecutor {
			interstitial.onAdClosed(
				when (info.isCompleteView) {
					true -> with(adapter.infoAdapter) { AdShowCompletionState.COMPLETED }
					else -> with(adapter.infoAdapter) { AdShowCompletionState.SKIPPED }
				}
			)
		}
	}

	/**
	 * Passes Mintegral's failure message through unchanged.
	 */
	override fun onShowFail(ids: MBridgeIds, message: String) {
		cpuExecutor {
			interstitial.onAdFailed(message)
		}
	}

	override fun onAdClicked(ids: MBridgeIds) {
		cpuExecutor {
			interstitial.onAdClicked()
		}
	}

	/**
	 * Posts an empty block; load results are not reported while showing.
	 */
	override fun onResourceLoadSuccess(ids: MBridgeIds) {
		cpuExecutor {
		}
	}

	override fun onResourceLoadFail(ids: MBridgeIds, message: String) {
		cpuExecutor {
		}
	}

	override fun onLoadCampaignSuccess(ids: MBridgeIds) {
	}

	override fun onVideoComplete(ids: MBridgeIds) {
	}

	override fun onAdCloseWithNIReward(ids: MBridgeIds, info: RewardInfo) {
	}

	override fun onEndcardShow(ids: MBridgeIds) {
	}
}
