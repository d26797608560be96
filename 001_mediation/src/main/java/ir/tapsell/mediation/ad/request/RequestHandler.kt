/*
 * Accepts ad requests for a zone and rejects them early when the app status is disabled or the
 * custom params are malformed. Otherwise it schedules a waterfall fetch whose callback registers
 * one or several sub-requests with the caller's listener. When the waterfall arrives,
 * dispatchToAdNetwork picks the next ad network shared by the unfilled sub-requests, or by the
 * single request. It builds a type-specific adapter request from that network's waterfall config
 * and either hands it to the adapter or reports a failure for each id. The two maps and the
 * registry are shared with the dispatchers and listeners that receive this handler, and a
 * request's waterfall must be stored before dispatch runs.
 */
package ir.tapsell.mediation.ad.request

import android.app.Activity
import ir.tapsell.mediation.LogTag
import ir.tapsell.mediation.ad.request.state.InactiveAppStatusError
import ir.tapsell.mediation.ad.request.state.InvalidRequestParamsError
import ir.tapsell.mediation.ad.request.state.InvalidRequestStateError
import ir.tapsell.mediation.ad.waterfall.Waterfall
import ir.tapsell.mediation.adnetwork.AdNetworkAdConfig
import ir.tapsell.mediation.core.getAppStatus
import ir.tapsell.mediation.core.getConfigId
import ir.tapsell.mediation.core.internal.CoreConfig
import ir.tapsell.mediation.core.internal.TapsellException
import ir.tapsell.mediation.core.internal.cpuExecutor
import ir.tapsell.mediation.core.internal.uiExecutor
import ir.tapsell.mediation.core.internal.log.Tlog
import ir.tapsell.mediation.core.utils.common.IdGenerator
import ir.tapsell.mediation.core.utils.common.rx.justDo
import ir.tapsell.mediation.internal.AdapterRegistry2
import ir.tapsell.mediation.internal.ActivityRequestListener
import ir.tapsell.mediation.internal.AdNetworkRequestConfig
import ir.tapsell.mediation.internal.AvailableAdapterState
import ir.tapsell.mediation.internal.ConsentDependencies
import ir.tapsell.mediation.internal.FillSuccessDispatcher
import ir.tapsell.mediation.internal.InactiveAppFailureAction
import ir.tapsell.mediation.internal.InvalidParamsNotifier
import ir.tapsell.mediation.internal.MediatorContext
import ir.tapsell.mediation.internal.NetworkInfoHelper
import ir.tapsell.mediation.internal.RequestCpuTask
import ir.tapsell.mediation.internal.RequestResultDispatcher
import ir.tapsell.mediation.internal.RequestStateRegistry
import ir.tapsell.mediation.internal.ScheduleConsentCheck
import ir.tapsell.mediation.internal.SubRequestList
import ir.tapsell.mediation.internal.SubRequestState
import ir.tapsell.mediation.internal.WaterfallCallback
import ir.tapsell.mediation.internal.ZoneWaterfallFetcher
import ir.tapsell.mediation.internal.AdRequestBase

/**
 * Collaborators are injected; requestStateHolder holds the sub-request hub and the pendingRequests
 * and requestedAdNetworks maps that both requestAd and dispatchToAdNetwork read and write.
 */
internal class RequestHandler(
    private val waterfallProvider: MediatorContext,
    private val requestStateHolder: RequestStateRegistry,
    private val adapterProvider: AdapterRegistry2,
    private val networkInfoHelper: NetworkInfoHelper,
    private val userConsentCourier: ConsentDependencies,
    private val config: CoreConfig,
) {
    /**
     * Maps each sub-request id to the caller's listener; with count 3 the three generated ids all
     * map to the same listener, while the parent request id gets no entry.
     */
    private val requestListeners = mutableMapOf<String, RequestResultListener>()
    /**
     * Holds one waterfall per parent request id, written by the waterfall callback and required by
     * dispatchToAdNetwork, which throws InvalidRequestStateError when the entry is absent.
     */
    private val waterfalls = mutableMapOf<String, Waterfall>()

    init {
        // Subscribes dispatchers that hold this handler to the sub-request hub's relays at
        // construction, so relay events reach this handler before any request is made.
        requestStateHolder.subRequestHub.requestRelay.justDo(
            consumer = FillSuccessDispatcher(this)
        )
        requestStateHolder.subRequestHub.fillRelay.justDo(
            consumer = RequestResultDispatcher(this)
        )
    }

    fun requestAd(
        request: AdRequestBase,
        activity: Activity,
        customParams: Map<String?, String?>?,
        listener: RequestResultListener,
        count: Int
    ) {
        Tlog.info(
            LogTag.T_MEDIATOR,
            LogTag.T_REQUEST,
            "New ad request was received",
            "Type" to request.type,
            "Zone" to request.zoneId,
            "Count" to count,
        )
        // A disabled app fails twice: the listener is notified on the UI executor, and the caller
        // also gets InactiveAppStatusError thrown.
        if (getAppStatus(config).isDisabled) {
            uiExecutor(InactiveAppFailureAction(listener))
            throw InactiveAppStatusError
        }
        // Given custom params must be non-empty, with non-null keys and values of fewer than 30 characters
        if (customParams != null &&
            (customParams.isEmpty() || customParams.any { (key, value) ->
                key == null || value == null || value.length >= 30
            })
        ) {
            // Null customParams skip this check, but a map with a single 30-character value is
            // rejected here, again notifying on the UI executor before throwing.
            uiExecutor(InvalidParamsNotifier(listener))
            throw InvalidRequestParamsError()
        }

        // The consent check is queued to run after core post-init and does not depend on the
        // waterfall fetch below.
        userConsentCourier.coreLifecycle.waitForPostInit(
            ScheduleConsentCheck(userConsentCourier, activity)
        )

        // Unpack request fields for later usage
        val zone = request.zoneId
        val requestId = request.id

        // Runs once the zone's waterfall is available: it records the waterfall, registers
        // sub-requests and listeners, then dispatches, so any exception thrown inside surfaces in
        // the callback, not in requestAd.
        val waterfallCallback = WaterfallCallback { waterfall ->
            this.waterfalls[request.id] = waterfall

            val requestId = request.id
            val zone = request.zoneId
            val requestType = request.type
            val waterfallId = waterfall.id
            val networks = waterfall.adNetworkConfigs.map { it.name }
            val currentConnection = networkInfoHelper.currentConnection()
            val configId = config.getConfigId()

            // Count 1 reuses the request's own id as the only sub-request and adds no
            // pendingRequests entry, so dispatch takes the single-request path.
            val requests = if (count == 1) {
                requestStateHolder.subRequestHub.createSubRequest(
                    requestId = requestId,
                    zoneId = zone,
                    type = requestType,
                    waterfallId = waterfallId,
                    networks = networks,
                    connection = currentConnection,
                    configId = configId,
                )
                listOf(requestId)
            } else if (count < 2) {
                // Counts of zero or below are rejected only here, after the waterfall has already
                // been fetched and stored.
                throw TapsellException("Invalid request count was provided: $count")
            } else {
                // Each ad gets a fresh id; for count 3 the parent id ends up keying a
                // SubRequestList of three states, one per generated id.
                val allRequestIds = (1..count).map {
                    IdGenerator.generateId()
                }
                allRequestIds.forEach {
                    requestStateHolder.subRequestHub.createSubRequest(
                        requestId = it,
                        zoneId = zone,
                        type = requestType,
                        waterfallId = waterfallId,
                        networks = networks,
                        connection = currentConnection,
                        configId = configId,
                    )
                }

                val states = allRequestIds.map {
                    // Every sub-request just created must be found in the hub's waterfalls map; a
                    // missing one aborts with InvalidRequestStateError after the sub-requests were
                    // already created.
                    SubRequestState(
                        id = it,
                        subRequest = requestStateHolder.subRequestHub.waterfalls[it]
                            ?: throw InvalidRequestStateError("Could not find a sub request's state.")
                    )
                }
                requestStateHolder.pendingRequests[requestId] = SubRequestList(
                    states = states
                )
                allRequestIds

            }

            // Add requests to listeners map
            requests.map {
                // Listeners are registered before dispatch, keyed by the same ids that are passed
                // to the adapter as mediationRequestIds.
                requestListeners[it] = listener
            }

            // Initiate actual request
            dispatchToAdNetwork(request, activity)
        }

        // Forward request to waterfall lister which handles on-going requests
        waterfallProvider.mediatorLifecycle.scheduler.wait(
            ZoneWaterfallFetcher(
                waterfallProvider,
                zone,
                requestId,
                customParams,
                waterfallCallback
            )
        )
    }

    /**
     * Chooses the next ad network and the ids it should fill, then sends one adapter request; when
     * no network is chosen it returns without doing anything, not even scheduling the CPU task.
     */
    private fun dispatchToAdNetwork(request: AdRequestBase, activity: Activity) {
        val id = request.id
        // Unfilled sub requests of a multi-ad request go first, else the single request itself
        val adNetworkRequestConfig = requestStateHolder.pendingRequests[id]
            ?.states
            ?.filter { !it.subRequest.isFilled }
            ?.takeIf { it.isNotEmpty() }
            ?.let { unfilled ->
                val nextAdNetworks = unfilled.map { it.subRequest.nextAdNetwork() }
                    .distinct()
                    .takeIf { it.size == 1 }
                    ?: throw InvalidRequestStateError("Different states were found for unfilled sub requests.")
                // If all sub-requests are filled, this chain yields null and the single-request
                // lookup below is used instead. If every unfilled sub-request returns null,
                // distinct leaves [null], the size check passes, and the same fallback happens.
                // Two different names throw instead.
                nextAdNetworks[0]?.let { name ->
                    AdNetworkRequestConfig(name, unfilled.map { it.id })
                }
            }
            ?.also { requestStateHolder.requestedAdNetworks[id] = it.name }
            ?: requestStateHolder.subRequestHub.waterfalls[id]
                ?.takeIf { !it.isFilled }
                ?.nextAdNetwork()
                ?.also { requestStateHolder.subRequestHub.activeAdNetworks[id] = it }
                ?.let { AdNetworkRequestConfig(it, listOf(id)) }
        adNetworkRequestConfig?.let {
            val requestId = request.id
            val adNetwork = it.name
            val mediationRequestIds = it.ids
            // Looked up by the parent request id, which the waterfall callback stored before
            // calling this method.
            val waterfall = waterfalls[requestId]
                ?: throw InvalidRequestStateError("No waterfall was found in memory for the on-going request.")
            // The chosen network must appear in the waterfall's configs; its zoneId, executor and
            // time drive everything below.
            val adSource = waterfall.adNetworkConfigs
                .firstOrNull {
                    it.name == adNetwork
                }
                ?: throw TapsellException("No config was available in waterfall for requested adNetwork")

            // Adapter zone ids come from the network config, not the mediation zone; only Banner
            // and PreRoll.Ima copy extra fields from the caller's request.
            val adRequest = when(request) {
                is AdRequest.Rewarded -> {
                    AdapterRequest.Rewarded(
                        mediationRequestIds = mediationRequestIds,
                        zoneId = adSource.zoneId
                    )
                }
                is AdRequest.Interstitial -> {
                    AdapterRequest.Interstitial(
                        mediationRequestIds = mediationRequestIds,
                        zoneId = adSource.zoneId
                    )
                }
                is AdRequest.AppOpen -> {
                    AdapterRequest.AppOpen(
                        mediationRequestIds = mediationRequestIds,
                        zoneId = adSource.zoneId
                    )
                }
                is AdRequest.Native -> {
                    // Native requests assume the matched config is AdNetworkAdConfig.Native; the
                    // cast throws ClassCastException otherwise.
                    adSource as AdNetworkAdConfig.Native
                    AdapterRequest.Native(
                        mediationRequestIds = mediationRequestIds,
                        zoneId = adSource.zoneId,
                        layoutId = adSource.layoutId,
                        imageSize = adSource.imageSize,
                    )
                }
                is AdRequest.Banner -> {
                    AdapterRequest.Banner(
                        mediationRequestIds = mediationRequestIds,
                        zoneId = adSource.zoneId,
                        bannerSize = request.bannerSize
                    )
                }
                is AdRequest.PreRoll -> {
                    when(request) {
                        is AdRequest.PreRoll.Default -> AdapterRequest.PreRoll.Default(
                            mediationRequestIds, adSource.zoneId
                        )
                        is AdRequest.PreRoll.Ima -> AdapterRequest.PreRoll.Ima(
                            mediationRequestIds,
                            adSource.zoneId,
                            request.container,
                            request.companionContainer,
                            request.videoPlayer,
                            request.videoPath
                        )
                    }
                }
            }

            val adNetworkRequestExecutor = adSource.executor
            val timeout = adSource.time
            // Built from this attempt's chosen config, request, activity, ids and the timeout
            // taken from adSource.time.
            val listener = ActivityRequestListener(
                this,
                it,
                adSource,
                request,
                activity,
                mediationRequestIds,
                timeout
            )

            // Availability is checked for the chosen network together with the adapter request's
            // type.
            when (val adapterState = adapterProvider.availabilityOf(adNetwork, adRequest.type)) {
                is AvailableAdapterState -> {
                    Tlog.trace(
                        LogTag.T_MEDIATOR,
                        LogTag.T_REQUEST,
                        "Requesting an adNetwork for ${adRequest.type} ad",
                        "AdNetwork" to adNetwork,
                        "Count" to adRequest.mediationRequestIds.size,
                        "AdNetworkZone" to adRequest.zoneId
                    )
                    adapterState.adapter.requestNewAd(
                        request = adRequest,
                        activity = activity,
                        listener = listener
                    )
                }
                else -> {
                    // Without an available adapter, each sub-request id is failed separately with
                    // the adapter state's reason and an empty list.
                    adRequest.mediationRequestIds.forEach {
                        listener.onFailure(
                            it,
                            adapterState.reason,
                            emptyList()
                        )
                    }
                }
            }
            // Scheduled on the network config's executor after either branch, so it runs whether
            // the adapter was asked for an ad or the ids were failed.
            cpuExecutor(
                adNetworkRequestExecutor,
                RequestCpuTask(this, request, activity)
            )
        }
    }
}
