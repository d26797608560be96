/*
 * Requests the default waterfalls for the mediation application as a background task. perform gets
 * the waterfall provider and its courier, and builds a request from the connection type, the
 * network operator name and the courier's extra params. A response is mapped by WaterfallMapLambda
 * into DefaultWaterfallsHandler, which also holds the provider. A failure goes to
 * DefaultWaterfallsErrorHandler. Both handlers share the task's TaskResult and report the outcome.
 */
package ir.tapsell.mediation.tasks

import android.content.Context
import android.telephony.TelephonyManager
import androidx.work.WorkerParameters
import ir.tapsell.mediation.LogTag
import ir.tapsell.mediation.core.internal.TapsellException
import ir.tapsell.mediation.core.internal.TapsellInternals
import ir.tapsell.mediation.core.internal.log.Tlog
import ir.tapsell.mediation.core.internal.task.BasicTapsellTask
import ir.tapsell.mediation.core.internal.task.TaskResult
import ir.tapsell.mediation.core.utils.common.callBy
import ir.tapsell.mediation.di.MediatorComponent
import ir.tapsell.mediation.internal.DefaultWaterfallsErrorHandler
import ir.tapsell.mediation.internal.DefaultWaterfallsHandler
import ir.tapsell.mediation.internal.WaterfallMapLambda
import ir.tapsell.mediation.network.model.ExtraParams
import ir.tapsell.mediation.network.model.WaterfallRequest

class DefaultWaterfallsRequestTask(context: Context, workerParameters: WorkerParameters)
    : BasicTapsellTask("DefaultWaterfallsRequest", context, workerParameters) {
    override fun perform(result: TaskResult) {
        // A missing mediator component throws here, before any log line or request.
        val mediator = TapsellInternals.getComponent(MediatorComponent::class.java)
            ?: throw TapsellException("Error trying to retrieve Mediator instance in default waterfalls request task")
        val waterfallProvider = mediator.waterfallProvider()

        Tlog.trace(LogTag.T_MEDIATOR, LogTag.T_WATERFALL, "Requesting for default waterfall")
        val waterfallCourier = waterfallProvider.courier

        // The handler gets the provider so the fetched waterfalls can be handed back to it, and
        // gets result so the task can be completed.
        val defaultWaterfallsResponseListener =
            DefaultWaterfallsHandler(waterfallProvider, result)
        val defaultWaterfallsErrorHandler = DefaultWaterfallsErrorHandler(result)

        // The operator name is optional; any failure while reading it is ignored
        val operatorName = try {
            // The lazy telephony manager may be null. The safe call then gives a null operator,
            // and catching Throwable also covers a failure while the lazy value is first created.
            val telephonyManager: TelephonyManager? = waterfallCourier.simInfoHelper.telephonyManager
            telephonyManager?.networkOperatorName
        } catch (e: Throwable) {
            null
        }

        // The second ExtraParams argument is null here, while WaterfallUpdateTask passes params
        // parsed from its input data in that slot.
        waterfallCourier.adNetworkService
            .getDefaultWaterfall(
                TapsellInternals.mediationApplicationId,
                WaterfallRequest(
                    connectionType = waterfallCourier.networkInfoHelper.networkConnectionType().name,
                    carrier = operatorName,
                    extraParams = ExtraParams(waterfallCourier.extraParamsLazy.value, null)
                )
            ).callBy(
                WaterfallMapLambda(
                    defaultWaterfallsResponseListener,
                    waterfallCourier
                ), defaultWaterfallsErrorHandler
            )
    }
}
