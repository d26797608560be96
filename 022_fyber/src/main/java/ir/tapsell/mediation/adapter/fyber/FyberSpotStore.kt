/*
 * Keeps loaded Inneractive ad spots by mediation request id and shows them as fullscreen ads of
 * one AdType. Request listeners put spots into the public spots map. show looks a spot up,
 * connects the SDK's fullscreen events to the mediation listener and starts the display. Dismissal
 * then removes the spot and destroys it. SDK callbacks are forwarded through cpuExecutor, while
 * listener setup, display and destruction go through uiExecutor. The reward callback is connected
 * only when the type is REWARDED.
 */
package ir.tapsell.mediation.adapter.fyber

import android.app.Activity

import com.fyber.inneractive.sdk.external.InneractiveAdSpot
import com.fyber.inneractive.sdk.external.InneractiveFullscreenAdEventsListener
import com.fyber.inneractive.sdk.external.InneractiveFullscreenUnitController
import com.fyber.inneractive.sdk.external.InneractiveUnitController

import ir.tapsell.mediation.core.internal.TapsellException
import ir.tapsell.mediation.core.internal.cpuExecutor
import ir.tapsell.mediation.core.internal.uiExecutor
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.ad.show.AdShowCompletionState
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.adapter.AdNotFoundException
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener
import ir.tapsell.mediation.adnetwork.adapter.ErrorStage

class FyberSpotStore(private val type: AdType) {
    /**
     * Maps each mediation request id to its loaded spot; an entry lives from a successful request
     * until its ad is dismissed.
     */
    val spots: LinkedHashMap<String, InneractiveAdSpot> = LinkedHashMap()

    fun show(
        id: String,
        activity: Activity,
        listener: AdapterAdStateListener.ClosableAdStateListener
    ) {
        // An unknown id, such as one already shown and dismissed, is thrown as AdNotFoundException
        // rather than reported to the listener.
        val spot = spots[id]
            ?: throw AdNotFoundException(AdNetwork.Name.Fyber, type, id)
        // A spot that is not ready fails through the listener but stays in the map.
        if (!spot.isReady) listener.onAdFailed("Ad is not ready yet") else {
            val controller = spot.selectedUnitController
            // Only fullscreen unit controllers can be shown here; any other controller type throws
            // TapsellException.
            if (controller is InneractiveFullscreenUnitController) {
                uiExecutor {
                    controller.setEventsListener(
                        object : InneractiveFullscreenAdEventsListener {
                            override fun onAdImpression(ad: InneractiveAdSpot) {
                                cpuExecutor {
                                    listener.onAdImpression()
                                }
                            }

                            override fun onAdClicked(ad: InneractiveAdSpot) {
                                cpuExecutor {
                                    listener.onAdClicked()
                                }
                            }

                            override fun onAdWillCloseInternalBrowser(ad: InneractiveAdSpot) {
                                cpuExecutor {
                                }
                            }

                            override fun onAdWillOpenExternalApp(ad: InneractiveAdSpot) {
                                cpuExecutor {
                                }
                            }

                            override fun onAdEnteredErrorState(
                                piad: InneractiveAdSpot?,
                                aDisplayError: InneractiveUnitController.AdDisplayError?
                            ) {
                                cpuExecutor {
                                    // A null display error is reported with an empty message.
                                    listener.onAdFailed(aDisplayError?.message ?: "")
                                }
                            }

                            override fun onAdDismissed(ad: InneractiveAdSpot) {
                                cpuExecutor {
                                    listener.onAdClosed(AdShowCompletionState.UNKNOWN)
                                    // The close is reported first, then the spot is removed and
                                    // destroyed.
                                    release(id, spot)
                                }
                            }
                        }
                    )
                    if (type == AdType.REWARDED) {
                        // Here the listener must also be AdapterAdStateListener.Rewarded, or the
                        // cast throws when the reward fires.
                        controller.setRewardedListener { cpuExecutor { (listener as AdapterAdStateListener.Rewarded).onRewarded() } }
                    }
                    controller.show(activity)
                }
            } else {
                throw TapsellException(
                    "${AdNetwork.Name.Fyber} $type ad ${ErrorStage.SHOW} was requested, but resource type is not correct."
                )
            }
        }
    }

    private fun release(id: String, spot: InneractiveAdSpot) {
        // Destroys the spot only if this call removed it, so a repeated dismissal cannot destroy
        // it twice.
        if (spots.remove(id) != null) uiExecutor { spot.destroy() }
    }

}
