/*
 * Handles a Flutter call to set user consent. Applying the consent is deferred through the core
 * lifecycle until post-initialization, while the method channel is answered right away.
 */
package ir.tapsell.mediation

import ir.tapsell.mediation.di.MediatorComponent
import ir.tapsell.mediation.flutter.FlutterHelper
import ir.tapsell.mediation.internal.UserConsentCallback

import io.flutter.plugin.common.MethodChannel

internal class UserConsentAction(
	private val isConsentGranted: Boolean,
	private val result: MethodChannel.Result,
) : () -> Unit {
	override fun invoke() {
		val component = FlutterHelper.getMediatorComponent("Unable to set user consent.")
			?: return
		val courier = component.userConsentCourier()
		val activity = component.bridge().activity
		courier
			.coreLifecycle
			.waitForPostInit(
				UserConsentCallback(
					courier,
					activity,
					isConsentGranted
				)
			)
		// Success is sent right after the callback is registered, whether or not waitForPostInit
		// has run it yet.
		result.success(null)
	}
}
