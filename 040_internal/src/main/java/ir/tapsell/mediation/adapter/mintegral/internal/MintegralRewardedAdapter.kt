/*
 * Loads and shows Mintegral rewarded video ads for the mediation layer. requestNewAd parses the
 * zone id and, for each mediation request id, builds and loads a handler on the UI executor. Only
 * when that video loads is the handler stored in the map under its request id. showAd later looks
 * up that handler, swaps in a listener that forwards show events, and shows it. Every SDK callback
 * hands its work to the CPU executor, so calls reach the mediation listeners there rather than on
 * the SDK's thread.
 */
package ir.tapsell.mediation.adapter.mintegral.internal

import android.app.Activity
import android.content.Context
import com.mbridge.msdk.out.MBRewardVideoHandler
import com.mbridge.msdk.out.MBridgeIds
import com.mbridge.msdk.out.RewardInfo
import com.mbridge.msdk.out.RewardVideoListener
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.ad.request.AdapterRequest
import ir.tapsell.mediation.ad.show.AdShowCompletionState
import ir.tapsell.mediation.adapter.mintegral.MintegralInfoAdapter
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.mediation.adnetwork.adapter.AdNotFoundException
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener
import ir.tapsell.mediation.adnetwork.adapter.RewardedAdapter
import ir.tapsell.mediation.core.internal.cpuExecutor
import ir.tapsell.mediation.core.internal.uiExecutor

internal class MintegralRewardedAdapter(
    private val infoAdapter: MintegralInfoAdapter,
    private val context: Context,
) : RewardedAdapter() {


    /**
     * Loaded handlers keyed by mediation request id. A repeated id overwrites the earlier entry,
     * and no method of this class removes entries.
     */
    private val handlers: MutableMap<String, MBRewardVideoHandler> = mutableMapOf()

    override fun requestNewAd(
        request: AdapterRequest.Rewarded,
        activity: Activity?,
        listener: AdNetworkRequestListener
    ) {
        // Each request id gets its own handler and load, so two ids start two independent loads of
        // the same placement. If parsing returns null, the elvis branch instead reports a parse
        // failure for every id.
        infoAdapter.parseZoneId(request.zoneId)?.let { parsedZone ->
            request.mediationRequestIds.forEach { mediationRequestId ->
                uiExecutor {
                    // Uses the application context when no activity is supplied.
                    val handler = MBRewardVideoHandler(
                        activity ?: context,
                        parsedZone.placementId,
                        parsedZone.unitId
                    )
                    handler.setRewardVideoListener(object : RewardVideoListener {
                        override fun onVideoLoadSuccess(ids: MBridgeIds) {
                            cpuExecutor {
                                // The handler is stored only on success, so a failed load leaves
                                // no entry and a later showAd for that id throws.
                                handlers[mediationRequestId] = handler
                                listener.onSuccess(mediationRequestId, emptyList())
                            }
                        }

                        // Nothing is stored on failure; only the listener hears about it, with the
                        // SDK's message.
                        override fun onVideoLoadFail(ids: MBridgeIds, message: String) {
                            cpuExecutor {
                                listener.onFailure(mediationRequestId, message, emptyList())
                            }
                        }

                        // Below callbacks are not needed for Rewarded ads
                        override fun onAdShow(ids: MBridgeIds) {}
                        override fun onAdClose(ids: MBridgeIds, info: RewardInfo) {}
                        override fun onShowFail(ids: MBridgeIds, errorMsg: String) {}

                        override fun onVideoAdClicked(ids: MBridgeIds) {}
                        override fun onVideoComplete(ids: MBridgeIds) {}
                        override fun onEndcardShow(ids: MBridgeIds) {}
                        override fun onLoadSuccess(ids: MBridgeIds) {}
                    })
                    // Load starts after the listener is attached, so the load callbacks have
                    // somewhere to go.
                    handler.load()
                }
            }
        } ?: request.mediationRequestIds.forEach { mediationRequestId ->
            listener.onFailure(
                mediationRequestId,
                "Could not parse the provided zone id: ${request.zoneId}",
                emptyList(),
            )
        }
    }

    override fun showAd(
        id: String,
        ad: AdOptions.Rewarded?,
        activity: Activity,
        listener: AdapterAdStateListener.Rewarded
    ) {
        // A missing id fails synchronously with AdNotFoundException instead of reporting through
        // the listener.
        handlers[id]?.let { handler ->
            uiExecutor {
                // Setting a new listener replaces the load listener, so load callbacks from here
                // on are ignored and only show events are forwarded.
                handler.setRewardVideoListener(object : RewardVideoListener {
                    override fun onShowFail(ids: MBridgeIds, message: String) {
                        cpuExecutor {
                            listener.onAdFailed(message)
                        }
                    }

                    override fun onVideoComplete(ids: MBridgeIds) {
                        // this method give complete status
                    }

                    override fun onEndcardShow(ids: MBridgeIds) {
                    }

                    // Each SDK show event becomes one impression report on the CPU executor.
                    override fun onAdShow(ids: MBridgeIds) {
                        cpuExecutor {
                            listener.onAdImpression()
                        }
                    }

                    // The closed state is reported before any reward. If isCompleteView is true,
                    // the listener gets COMPLETED and then onRewarded. If it is false, the
                    // listener gets SKIPPED and no reward.
                    override fun onAdClose(ids: MBridgeIds, info: RewardInfo) {
                        cpuExecutor {
                            listener.onAdClosed(
                                if (info.isCompleteView) {
                                    AdShowCompletionState.COMPLETED
                                } else {
                                    AdShowCompletionState.SKIPPED
                                },
                            )
                            if (info.isCompleteView)
                                listener.onRewarded()
                        }
                    }

                    override fun onVideoAdClicked(ids: MBridgeIds) {
                        cpuExecutor {
                            listener.onAdClicked()
                        }
                    }

                    // Below callbacks are not needed for show rewarded ad
                    override fun onLoadSuccess(ids: MBridgeIds) {}
                    override fun onVideoLoadSuccess(ids: MBridgeIds) {}
                    override fun onVideoLoadFail(ids: MBridgeIds, message: String) {}
                })
                handler.show()
            }
        } ?: throw AdNotFoundException(AdNetwork.Name.Mintegral, type, id)
    }
}
