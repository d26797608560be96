/*
 * Queues the ad network config request task, unless the app status in the Tapsell config says the
 * app is disabled.
 */
package ir.tapsell.mediation

import ir.tapsell.getAppStatus
import ir.tapsell.mediation.tasks.AdNetworksConfigRequestTask

class ScheduleAdNetworksConfigAction(private val mediator: Mediator) : () -> Unit {

    override fun invoke() {
        if (!mediator.tapsellConfig.getAppStatus().isDisabled) {
            mediator.taskScheduler
                .scheduleTask(AdNetworksConfigRequestTask.AdNetworksConfigRequestTaskOptions.instance)
        }
    }
}
