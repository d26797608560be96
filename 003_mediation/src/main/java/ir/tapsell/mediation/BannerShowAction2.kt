/*
 * Deferred action that shows a banner for one ad id. When invoked, it builds a state listener and
 * asks the show courier to run a BannerShowAction into the given container and activity.
 */
package ir.tapsell.mediation

import android.app.Activity

import ir.tapsell.mediation.ad.views.banner.BannerContainer
import ir.tapsell.mediation.di.CommonMediatorComponent
import ir.tapsell.mediation.di.MediatorComponent

internal class BannerShowAction2(
	private val component: MediatorComponent,
	private val adId: String,
	private val container: BannerContainer,
	private val activity: Activity,
) : () -> Unit {
	override fun invoke() {
		// The cast throws ClassCastException if the component is not a CommonMediatorComponent.
		val courier = (component as CommonMediatorComponent).showCourier()
		val listener = BannerAdStateListener(component, adId)
		courier.show(
			adId, BannerShowAction(courier, container, adId, activity, listener)
		)
	}
}
