/*
 * Asks the server for an updated waterfall for a single zone, using WorkManager input data.
 * zone_id and request_id are required, and a missing one throws TapsellException. request_params
 * is optional and is parsed into a string map. The request carries the mode name, the carrier
 * name, the privacy settings and extra params that include the parsed map. WaterfallFetchHandler
 * and WaterfallFetchErrorHandler, keyed by the zone id and given the TaskResult, finish the task
 * when the call comes back.
 */
package ir.tapsell.mediation.tasks

import android.content.Context
import androidx.work.WorkerParameters
import ir.tapsell.mediation.core.gdpr.PrivacySettingsProvider
import ir.tapsell.mediation.core.internal.TapsellException
import ir.tapsell.mediation.core.internal.TapsellInternals
import ir.tapsell.mediation.core.internal.task.BasicTapsellTask
import ir.tapsell.mediation.core.internal.task.TaskResult
import ir.tapsell.mediation.core.utils.common.callBy
import ir.tapsell.mediation.di.MediatorComponent
import ir.tapsell.mediation.internal.WaterfallFetchErrorHandler
import ir.tapsell.mediation.internal.WaterfallFetchHandler
import ir.tapsell.mediation.internal.WaterfallResponseHandler
import ir.tapsell.mediation.network.model.ExtraParams
import ir.tapsell.mediation.network.model.PrivacySettings
import ir.tapsell.mediation.network.model.WaterfallRequest

class WaterfallUpdateTask(context: Context, workerParams: WorkerParameters) :
    BasicTapsellTask("WaterfallUpdate", context, workerParams) {

    override fun perform(result: TaskResult) {
        val mediatorComponent = TapsellInternals.getComponent(MediatorComponent::class.java)
            ?: throw TapsellException("Error trying to retrieve Mediator instance in waterfall update task")
        val zoneId = inputData.getString("zone_id")
            ?: throw TapsellException("No zoneId was provided for waterfall update task")
        val requestId = inputData.getString("request_id")
            ?: throw TapsellException("No requestId was provided for waterfall update task")
        // A missing request_params gives null params, which is kept distinct from an empty map.
        val requestParams = inputData.getString("request_params")
        val provider = mediatorComponent.waterfallProvider()
        val params = if (requestParams == null) null
        else try {
            // The literal "{}" means an empty map. Any other value is read as comma-separated
            // key=value pairs.
            if (requestParams == "{}") mapOf() else
                requestParams.split(",").associate {
                    // A pair with no '=' has no get(1), so its IndexOutOfBoundsException is caught
                    // below.
                    kotlin.with(it.split("=")) {
                        get(0) to get(1)
                    }
                }
        } catch (ex: Exception) {
            // Any parsing error is rethrown as TapsellException, with the raw string and the
            // cause's message.
            throw TapsellException("Invalid request params for $requestParams: ${ex.localizedMessage}")
        }
        with(provider.networkCourier) {
            val callback = WaterfallFetchHandler(zoneId, provider, result)
            val errorHandler = WaterfallFetchErrorHandler(zoneId, result)
            val apiService = apiService
            // Carrier name is optional; any failure while reading it is ignored
            val carrier = try {
                // A missing telephony manager also gives a null carrier.
                simInfoHelper.telephonyManager?.networkOperatorName
            } catch (e: Throwable) {
                null
            }
            apiService.fetchWaterfallUpdate(
                requestId,
                zoneId,
                WaterfallRequest(
                    configProvider.currentMode().name,
                    carrier,
                    PrivacySettings(
                        PrivacySettingsProvider.getUserConsentStatus(),
                        PrivacySettingsProvider.getSdkConsentStatus(),
                        PrivacySettingsProvider.getInstallationSource()
                    ),
                    extraParams = ExtraParams(extraParams.value, params)
                )
            )
                .callBy(WaterfallResponseHandler(callback, zoneId, this), errorHandler)
        }
    }

}
