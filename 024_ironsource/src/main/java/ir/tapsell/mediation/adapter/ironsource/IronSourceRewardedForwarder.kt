/*
 * Forwards IronSource LevelPlay manual rewarded-video callbacks into the shared AdapterState. Each
 * callback hands its work to cpuExecutor and runs it through runIfInitialized, so it always uses
 * whatever listener and mediationRequestId are current at that moment. Load results reach the
 * listener as success or failure. Open, reward and close events and revenue are pushed to
 * per-request BehaviorRelays obtained with fetchOrCreate.
 */
package ir.tapsell.mediation.adapter.ironsource

import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo
import com.ironsource.mediationsdk.logger.IronSourceError
import com.ironsource.mediationsdk.model.Placement
import com.ironsource.mediationsdk.sdk.LevelPlayRewardedVideoManualListener
import ir.tapsell.internal.cpuExecutor
import ir.tapsell.mediation.adnetwork.adapter.AdRevenue
import ir.tapsell.mediation.adnetwork.adapter.RevenuePrecisionType
import ir.tapsell.mediation.utils.common.fetchOrCreate
import kotlin.collections.emptyList

internal class IronSourceRewardedForwarder : LevelPlayRewardedVideoManualListener {

    override fun onAdOpened(adInfo: AdInfo) {
        // The work runs on cpuExecutor, so any exception from runIfInitialized is thrown inside
        // that task rather than on the SDK callback.
        cpuExecutor {
            AdapterState.runIfInitialized {
                AdapterState.openedSignals.fetchOrCreate(AdapterState.mediationRequestId)
                    .accept(true)
            }
        }
    }

    override fun onAdShowFailed(error: IronSourceError, adInfo: AdInfo) {
        cpuExecutor {
            AdapterState.runIfInitialized {
                // A show failure goes through the same onFailure path as a load failure, formatted
                // as "code: message", e.g. code 509 with "No ads" gives "509: No ads".
                AdapterState.listener.onFailure(
                    AdapterState.mediationRequestId,
                    "${error.errorCode}: ${error.errorMessage}",
                    emptyList()
                )
            }
        }
    }

    override fun onAdClicked(placement: Placement, adInfo: AdInfo) {
        // AdClickedHandler is passed straight in as the block, so it must be usable as a () ->
        // Unit.
        cpuExecutor { AdapterState.runIfInitialized(AdClickedHandler) }
    }

    override fun onAdRewarded(placement: Placement, adInfo: AdInfo) {
        cpuExecutor {
            AdapterState.runIfInitialized {
                // The placement is stored under the current id before the reward signal is
                // emitted, so anything reacting to the signal can already read it.
                AdapterState.placements[AdapterState.mediationRequestId] = placement
                AdapterState.rewardedSignals.fetchOrCreate(AdapterState.mediationRequestId).accept(true)
            }
        }
    }

    override fun onAdClosed(adInfo: AdInfo) {
        cpuExecutor {
            AdapterState.runIfInitialized {
                AdapterState.closedSignals.fetchOrCreate(AdapterState.mediationRequestId).accept(true)
                // On close, the placement entry is set to null rather than removed, so the key
                // stays in the map.
                AdapterState.placements[AdapterState.mediationRequestId] = null
            }
        }
    }

    override fun onAdReady(adInfo: AdInfo) {
        cpuExecutor {
            AdapterState.runIfInitialized {
                // The ad info is stored before onSuccess, so code reacting to success can look it
                // up by the request id.
                AdapterState.adInfos[AdapterState.mediationRequestId] = adInfo
                AdapterState.listener.onSuccess(AdapterState.mediationRequestId, emptyList())
                // Revenue is converted to Double and marked PRECISE, together with the ad's
                // country.
                AdapterState
                    .revenueRelays.fetchOrCreate(AdapterState.mediationRequestId)
                    .accept(
                        AdRevenue(
                            adInfo.revenue.toDouble(),
                            RevenuePrecisionType.PRECISE,
                            adInfo.country
                        )
                    )
            }
        }
    }

    override fun onAdLoadFailed(error: IronSourceError) {
        cpuExecutor {
            AdapterState.runIfInitialized {
                // A load failure reports the same "code: message" text and an empty list.
                AdapterState.listener.onFailure(
                    AdapterState.mediationRequestId,
                    "${error.errorCode}: ${error.errorMessage}",
                    emptyList()
                )
            }
        }
    }

}
