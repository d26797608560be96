/*
 * Asks the server for the default waterfalls in a callback-based background task. The request
 * carries the current mode name, the carrier name and the courier's extra params. The call is
 * handed to callBy with a WaterfallMapMapper around DefaultWaterfallsCallback for responses and a
 * DefaultWaterfallErrorHandler for errors. Both are given the TaskResult, so the task finishes
 * when the asynchronous call calls back, not when perform returns. A missing mediator component
 * throws TapsellException before any request is made.
 */
package ir.tapsell.mediation.tasks

import android.content.Context
import androidx.work.WorkerParameters
import ir.tapsell.mediation.LogTag
import ir.tapsell.mediation.core.internal.TapsellException
import ir.tapsell.mediation.core.internal.TapsellInternals
import ir.tapsell.mediation.core.internal.log.Tlog
import ir.tapsell.mediation.core.internal.task.BasicTapsellTask
import ir.tapsell.mediation.core.internal.task.TaskResult
import ir.tapsell.mediation.core.utils.common.callBy
import ir.tapsell.mediation.di.MediatorComponent
import ir.tapsell.mediation.internal.DefaultWaterfallErrorHandler
import ir.tapsell.mediation.internal.DefaultWaterfallsCallback
import ir.tapsell.mediation.internal.WaterfallMapMapper
import ir.tapsell.mediation.network.model.ExtraParams
import ir.tapsell.mediation.network.model.WaterfallRequest

class DefaultWaterfallsRequestTask(context: Context, workerParams: WorkerParameters) :
    BasicTapsellTask("DefaultWaterfallsRequest", context, workerParams) {

    override fun perform(result: TaskResult) {
        val mediatorComponent = TapsellInternals.getComponent(MediatorComponent::class.java)
            ?: throw TapsellException("Error trying to retrieve Mediator instance in default waterfalls request task")
        val provider = mediatorComponent.waterfallProvider()
        Tlog.trace(
            LogTag.T_MEDIATOR,
            LogTag.T_WATERFALL,
            "Requesting for default waterfall"
        )
        // Inside this block, apiService, simInfoHelper, configProvider and extraParams all come
        // from the provider's network courier.
        with(provider.networkCourier) {
            // The success callback and the error handler share the same TaskResult, so whichever
            // path the call takes completes this task.
            val callback = DefaultWaterfallsCallback(provider, result)
            val errorHandler = DefaultWaterfallErrorHandler(result)
            val apiService = apiService
            // Carrier name is optional; any failure while reading it is ignored
            val carrier = try {
                // A missing telephony manager also gives a null carrier, which the request
                // accepts.
                simInfoHelper.telephonyManager?.networkOperatorName
            } catch (e: Throwable) {
                null
            }
            // The request sent here has no privacy settings. The response goes through
            // WaterfallMapMapper, which gets both the callback and this courier.
            apiService.fetchDefaultWaterfall(
                WaterfallRequest(
                    configProvider.currentMode().name,
                    carrier,
                    extraParams = ExtraParams(extraParams.value)
                )
            )
                .callBy(WaterfallMapMapper(callback, this), errorHandler)
        }
    }

}
