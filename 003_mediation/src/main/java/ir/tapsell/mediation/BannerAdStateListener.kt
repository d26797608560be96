/*
 * Forwards banner ad events for one ad id to the Flutter side. Impressions and clicks become named
 * events carrying the id, and failures go through the dedicated failed-show call.
 */
package ir.tapsell.mediation

import ir.tapsell.mediation.core.internal.cpuExecutor
import ir.tapsell.mediation.ad.AdStateListener
import ir.tapsell.mediation.di.MediatorComponent

internal class BannerAdStateListener(
	private val component: MediatorComponent,
	private val adId: String,
) : AdStateListener.Banner {
	override fun onAdImpression() {
		// Each callback hands its work to cpuExecutor instead of emitting directly on the calling
		// thread.
		cpuExecutor {
			component
				.flutterCommunicator()
				.emitEvent("onAdImpression", mapOf("adId" to adId))
		}
	}

	override fun onAdClicked() {
		cpuExecutor {
			component
				.flutterCommunicator()
				.emitEvent("onAdClicked", mapOf("adId" to adId))
		}
	}

	override fun onAdFailed(message: String) {
		cpuExecutor {
			component.flutterCommunicator().sendFailedShow(adId, message)
		}
	}
}
