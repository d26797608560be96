/*
 * Loads and shows Mintegral interstitial ads for mediation. requestNewAd parses the zone id and,
 * for each request id, builds a handler on the UI thread with a MintegralLoadListener, which
 * stores the handler in handlers once resources load. showAd looks the handler up by that id,
 * swaps in a MintegralShowListener and shows it.
 */
package ir.tapsell.mediation.adapter.mintegral

import android.app.Activity
import android.content.Context
import com.mbridge.msdk.newinterstitial.out.MBNewInterstitialHandler
import ir.tapsell.internal.uiExecutor
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.ad.request.AdapterRequest
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.mediation.adnetwork.adapter.AdNotFoundException
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener
import ir.tapsell.mediation.adnetwork.adapter.InterstitialAdapter

class MintegralInterstitialAdapter(
	val infoAdapter: MintegralInfoAdapter,
	val context: Context,
) : InterstitialAdapter() {

	/**
	 * Keyed by mediation request id and filled by MintegralLoadListener only after a successful
	 * resource load.
	 */
	internal val handlers =
		LinkedHashMap<String, MBNewInterstitialHandler>()

	override fun requestNewAd(
		request: AdapterRequest.Interstitial,
		activity: Activity?,
		listener: AdNetworkRequestListener,
	) {
		// A null parse means the zone id is unusable, so every request id fails with the same
		// message.
		when (val zoneInfo = infoAdapter.parseZoneId(request.zoneId)) {
			null -> {

				val errorMessage = infoAdapter.parseErrorMessage(request.zoneId)
				request.mediationRequestIds.forEach {
					listener.onFailure(it, errorMessage, emptyList())
				}
			}
			else -> {
				request.mediationRequestIds.forEach {
					uiExecutor {
						// One handler per request id, e.g. three ids give three handlers and three
						// loads; the activity is preferred over context.
						val handler =
							MBNewInterstitialHandler(activity ?: context, zoneInfo.placementId,
								zoneInfo.unitId)

						handler.setInterstitialVideoListener(
							MintegralLoadListener(
								this,
								it,
								handler,
								listener
							)
						)

						handler.load()
					}
				}
			}
		}
	}

	override fun showAd(
		id: String,
		interstitial: AdOptions.Interstitial?,
		activity: Activity,
		listener: AdapterAdStateListener.Interstitial,
	) {

		// An id with no stored handler raises AdNotFoundException instead of showing.
		val handler = handlers[id] ?: throw AdNotFoundException(adNetwork = AdNetwork.Name.Mintegral,
			adType = type,
			requestId = id)

		uiExecutor {
			// Replacing the load listener routes show events to the show listener.
			handler.setInterstitialVideoListener(MintegralShowListener(listener, this))
			handler.show()
		}
	}
}
