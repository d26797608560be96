/*
 * Runs as a task that records the user's consent choice through the mediator's consent courier.
 * Applying it is deferred until post-initialization, and the Flutter call is acknowledged right
 * away.
 */
package ir.tapsell.mediation.internal

import io.flutter.plugin.common.MethodChannel
import ir.tapsell.mediation.core.LogTag
import ir.tapsell.mediation.core.internal.TapsellInternals
import ir.tapsell.mediation.core.internal.uiExecutor
import ir.tapsell.mediation.di.MediatorComponent

internal class UserConsentSetter(
    val consent: Boolean, val result: MethodChannel.Result
) : () -> Unit {

    override fun invoke() {
        val logMessage = "Unable to set user consent."
        val component = TapsellInternals.getComponent(MediatorComponent::class.java) ?: run {
            ErrorLogger.logError(
                "Unable to obtain the Tapsell mediator component. This probably means that the Tapsell initialization has failed.",
                    LogTag.T_TAPSELL(), logMessage)
            uiExecutor { result.error("UNAVAILABLE", logMessage, null) }
            return
        }
        val userConsentCourier = component.userConsentCourier()
        val activity = component.bridge().activity

        // The UserConsentCallback is queued on postInit, so the consent is applied only once
        // post-initialization is reached.
        userConsentCourier.coreLifecycle.waitForPostInit(
                UserConsentCallback(userConsentCourier, activity, consent))

        // This replies immediately after queuing, so Flutter sees success even before the consent
        // has been applied.
        uiExecutor { result.success(null) }
    }
}
