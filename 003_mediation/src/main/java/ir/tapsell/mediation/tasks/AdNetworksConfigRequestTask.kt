/*
 * Fetches the ad network configuration for the mediation application as a background task. perform
 * gets the mediator component, takes its config provider and that provider's network courier, and
 * sends the config request for the current mediation application id. The response goes through
 * AdNetworkConfigMapLambda into AdNetworkConfigResponseAction, and a failure goes to
 * AdNetworksConfigErrorHandler. Both handlers hold the same TaskResult, so they report the
 * outcome, not perform itself.
 */
package ir.tapsell.mediation.tasks

import android.content.Context
import androidx.work.WorkerParameters
import ir.tapsell.mediation.core.internal.TapsellException
import ir.tapsell.mediation.core.internal.TapsellInternals
import ir.tapsell.mediation.core.internal.task.BasicTapsellTask
import ir.tapsell.mediation.core.internal.task.TaskResult
import ir.tapsell.mediation.core.utils.common.callBy
import ir.tapsell.mediation.di.MediatorComponent
import ir.tapsell.mediation.internal.AdNetworkConfigMapLambda
import ir.tapsell.mediation.internal.AdNetworkConfigResponseAction
import ir.tapsell.mediation.internal.AdNetworksConfigErrorHandler

class AdNetworksConfigRequestTask(context: Context, workerParameters: WorkerParameters)
    : BasicTapsellTask("AdNetworksConfigRequest", context, workerParameters) {
    override fun perform(result: TaskResult) {
        // With no mediator component registered, the task throws a TapsellException before
        // touching result or sending any request.
        val mediator = TapsellInternals.getComponent(MediatorComponent::class.java)
            ?: throw TapsellException("Error trying to retrieve Mediator instance in adNetworks config request task")
        val adNetworksConfigManager = mediator.adNetworkConfigProvider()
        val adNetworksConfigCourier = adNetworksConfigManager.networkCourier

        val networkResponseAction =
            AdNetworkConfigResponseAction(adNetworksConfigManager, result)
        val networkFailureAction =
            AdNetworksConfigErrorHandler(adNetworksConfigManager, result)

        // perform does not call result itself; whichever handler callBy invokes is responsible for
        // it.
        adNetworksConfigCourier.adNetworkService.getEnabledAdNetworks(TapsellInternals.mediationApplicationId)
            .callBy(
                AdNetworkConfigMapLambda(networkResponseAction, adNetworksConfigCourier),
                networkFailureAction
            )
    }
}
