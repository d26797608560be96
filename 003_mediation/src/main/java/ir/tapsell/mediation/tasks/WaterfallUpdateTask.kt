/*
 * Fetches the waterfall for one zone as a background task, driven by the worker's input data.
 * perform reads the mandatory zone id and request id and the optional request params, which it
 * parses into a map. It then sends a zone waterfall request that combines the connection type,
 * the operator name, the current privacy settings and both sets of extra params. The response goes
 * through SingleWaterfallMapLambda into WaterfallFetchSuccessHandler, and errors go to
 * ZoneWaterfallErrorHandler. Both handlers are bound to the zone id and share the TaskResult.
 */
package ir.tapsell.mediation.tasks

import android.content.Context
import android.telephony.TelephonyManager
import androidx.work.WorkerParameters
import ir.tapsell.mediation.core.gdpr.PrivacySettingsProvider
import ir.tapsell.mediation.core.internal.TapsellException
import ir.tapsell.mediation.core.internal.TapsellInternals
import ir.tapsell.mediation.core.internal.task.BasicTapsellTask
import ir.tapsell.mediation.core.internal.task.TaskResult
import ir.tapsell.mediation.core.utils.common.callBy
import ir.tapsell.mediation.di.MediatorComponent
import ir.tapsell.mediation.internal.SingleWaterfallMapLambda
import ir.tapsell.mediation.internal.WaterfallFetchSuccessHandler
import ir.tapsell.mediation.internal.ZoneWaterfallErrorHandler
import ir.tapsell.mediation.network.model.ExtraParams
import ir.tapsell.mediation.network.model.PrivacySettings
import ir.tapsell.mediation.network.model.WaterfallRequest

class WaterfallUpdateTask(context: Context, workerParameters: WorkerParameters)
    : BasicTapsellTask("WaterfallUpdate", context, workerParameters) {
    override fun perform(result: TaskResult) {
        val mediator = TapsellInternals.getComponent(MediatorComponent::class.java)
            ?: throw TapsellException("Error trying to retrieve Mediator instance in waterfall update task")
        // A missing zone_id or request_id throws before any request is made. A missing
        // request_params only leaves extraRequestParams null.
        val zoneId = inputData.getString("zone_id")
            ?: throw TapsellException("No zoneId was provided for waterfall update task")
        val requestId = inputData.getString("request_id")
            ?: throw TapsellException("No requestId was provided for waterfall update task")
        val rawRequestParams = inputData.getString("request_params")
        val waterfallProvider = mediator.waterfallProvider()

        // Request params are encoded as "key1=value1,key2=value2", or "{}" when empty
        val extraRequestParams = rawRequestParams?.let { params ->
            try {
                if (params == "{}") {
                    emptyMap()
                } else {
                    // For example, "a=1,b=2" gives a=1 and b=2. For "a=b=c", only "a" to "b" is
                    // kept. Repeated keys keep the last value. An item without "=", including the
                    // empty string, fails on parts[1], and that failure is rethrown as a
                    // TapsellException with the raw text.
                    params.split(",").associate { item ->
                        val parts = item.split("=")
                        parts[0] to parts[1]
                    }
                }
            } catch (e: Exception) {
                throw TapsellException("Invalid request params for $params: ${e.localizedMessage}")
            }
        }

        val waterfallCourier = waterfallProvider.courier

        // Both handlers get zoneId so the outcome is tied to this zone, and both share result so
        // either one can complete the task.
        val successHandler =
            WaterfallFetchSuccessHandler(zoneId, waterfallProvider, result)
        val errorHandler = ZoneWaterfallErrorHandler(zoneId, result)

        // The operator name is optional; any failure while reading it is ignored
        val operatorName = try {
            // A null telephony manager, or any Throwable while getting it or reading the name,
            // leaves operator null and the request still goes out.
            val telephonyManager: TelephonyManager? = waterfallCourier.simInfoHelper.telephonyManager
            telephonyManager?.networkOperatorName
        } catch (e: Throwable) {
            null
        }

        // The privacy values are read from PrivacySettingsProvider when the request is built, so
        // each run sends the current consent and installation source.
        waterfallCourier.adNetworkService
            .getZoneWaterfall(
                appId = TapsellInternals.mediationApplicationId,
                requestId = requestId,
                zoneId = zoneId,
                waterfallReq = WaterfallRequest(
                    connectionType = waterfallCourier.networkInfoHelper.networkConnectionType().name,
                    carrier = operatorName,
                    privacySettings = PrivacySettings(
                        PrivacySettingsProvider.userConsentStatus,
                        PrivacySettingsProvider.sdkConsentStatus,
                        PrivacySettingsProvider.installationSource
                    ),
                    extraParams = ExtraParams(waterfallCourier.extraParamsLazy.value, extraRequestParams)
                )
            ).callBy(
                SingleWaterfallMapLambda(
                    successHandler,
                    zoneId, waterfallCourier
                ), errorHandler
            )
    }
}
