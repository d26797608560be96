/*
 * Runs an ad request through a zone's waterfall of ad networks. requestAd checks the request,
 * waits for consent and initialization, then fetches a waterfall whose listener calls
 * onWaterfallReady. That method registers one or more mediation request ids in the shared
 * AdRequestState. requestNextAdNetwork then picks the first Idle network in waterfall order, marks
 * it Pending and passes it to finishRequestNext, which builds the adapter request and calls the
 * adapter. An AdRequestCallback updates each network's state from the adapter's answers, emits
 * fills and finished states on the holder's relays, and moves on after a failure or after the gap
 * time; the init block turns those emissions into listener calls.
 */
package ir.tapsell.mediation.ad.request

import android.app.Activity
import ir.tapsell.mediation.core.appStatus
import ir.tapsell.mediation.core.configId
import ir.tapsell.mediation.core.internal.CoreConfig as TapsellConfig
import ir.tapsell.mediation.core.internal.TapsellException
import ir.tapsell.mediation.core.internal.cpuExecutor
import ir.tapsell.mediation.core.internal.log.Tlog
import ir.tapsell.mediation.core.internal.uiExecutor
import ir.tapsell.mediation.AdNetworkRequestConfig
import ir.tapsell.mediation.FillState as AdNetworkRequestState
import ir.tapsell.mediation.AdRequestState
import ir.tapsell.mediation.internal.AvailableAdapterState
import ir.tapsell.mediation.internal.AdapterProvider
import ir.tapsell.mediation.ConsentWaitAction
import ir.tapsell.mediation.internal.NetworkInfoHelper
import ir.tapsell.mediation.internal.RefillInfo as RepeatedResponseInfo
import ir.tapsell.mediation.internal.UserConsentCourier
import ir.tapsell.mediation.internal.isValidMap
import ir.tapsell.mediation.internal.ZoneWaterfallFetch
import ir.tapsell.mediation.internal.WaterfallManager
import ir.tapsell.mediation.ad.AdFillInfo
import ir.tapsell.mediation.ad.request.state.InactiveAppStatusError
import ir.tapsell.mediation.ad.request.state.InvalidRequestParamsError
import ir.tapsell.mediation.ad.request.state.InvalidRequestStateError
import ir.tapsell.mediation.ad.waterfall.Waterfall
import ir.tapsell.mediation.adnetwork.AdNetworkAdConfig
import ir.tapsell.mediation.core.utils.common.IdGenerator
import ir.tapsell.mediation.core.utils.common.Time
import ir.tapsell.mediation.core.utils.common.now
import ir.tapsell.mediation.core.utils.common.rx.justDo

/**
 * Holds per-request state in two maps keyed by request id and shares the AdRequestState relays
 * with the adapter callbacks built in finishRequestNext.
 */
class AdRequestMediator internal constructor(
    val waterfallProvider: WaterfallManager,
    internal val requestStateHolder: AdRequestState,
    val adapterProvider: AdapterProvider,
    val networkInfoHelper: NetworkInfoHelper,
    val userConsentCourier: UserConsentCourier,
    val config: TapsellConfig,
) {
    /**
     * Maps each mediation request id to the caller's listener. One listener can appear under
     * several ids when a request is split into sub requests. An entry is removed the first time
     * its id fills or finishes.
     */
    val pendingListeners = mutableMapOf<String, RequestResultListener>()
    /**
     * Keyed by the caller's adRequest.id, not by generated sub request ids, because
     * finishRequestNext looks the waterfall up with adRequest.id.
     */
    val waterfalls = mutableMapOf<String, Waterfall>()

    init {
        // A fill for an id removes its listener and reports success with that id. Because the
        // entry is gone, a later finished state for the same id finds no listener, so each id gets
        // at most one callback.
        requestStateHolder.fillInfoRelay.justDo {
            pendingListeners.remove(it.requestId)?.run {
                uiExecutor {
                    onSuccess(it.requestId)
                }
            }
        }
        // A finished state reaches onFailure only when its id has not filled earlier. For a filled
        // id the listener was already removed in the fill handler above.
        requestStateHolder.stateRelay.justDo {
            pendingListeners.remove(it.staticInfo.id)?.run {
                uiExecutor {
                    onFailure()
                }
            }
        }
    }

    /**
     * request is the number of ads wanted. It is only checked in onWaterfallReady, after the
     * waterfall is fetched, so a count below 1 fails there and not here.
     */
    fun requestAd(
        adRequest: AdRequest,
        activity: Activity?,
        extras: Map<String, String>?,
        requestResultListener: RequestResultListener,
        request: Int,
    ) {
        Tlog.info(
            "Mediator",
            "Request",
            "New ad request was received",
            "Type" to adRequest.type,
            "Zone" to adRequest.zoneId,
            "Count" to request
        )
        // A disabled app status both queues onFailure on the UI executor and throws
        // InactiveAppStatusError, so the caller sees the error at once and the listener hears it
        // later.
        if (config.appStatus.isDisabled) {
            uiExecutor {
                requestResultListener.onFailure()
            }
            throw InactiveAppStatusError
        }
        // Null extras are accepted. Only a non-null map that fails isValidMap is rejected, with
        // the same notify-then-throw pattern as above.
        if (extras != null && !extras.isValidMap()) {
            uiExecutor {
                requestResultListener.onFailure()
            }
            throw InvalidRequestParamsError("")
        }
        // The consent step is queued before the waterfall fetch is queued.
        userConsentCourier.coreLifecycle.waitForPostInit(ConsentWaitAction(userConsentCourier, activity))
        // The fetch runs through the mediator's initialization wait, so nothing is requested from
        // a network before initialization.
        waterfallProvider.mediatorLifecycle.initialization.wait(
            ZoneWaterfallFetch(
                manager = waterfallProvider,
                zoneId = adRequest.zoneId,
                requestId = adRequest.id,
                requestParams = extras,
                listener = { waterfall ->
                    onWaterfallReady(
                        adRequest = adRequest,
                        request = request,
                        activity = activity,
                        requestResultListener = requestResultListener,
                        waterfall = waterfall
                    )
                }
            )
        )
    }

    /**
     * Runs once the waterfall for the zone arrives. It registers request ids and listeners, then
     * starts the first network request.
     */
    private fun onWaterfallReady(
        adRequest: AdRequest,
        request: Int,
        activity: Activity?,
        requestResultListener: RequestResultListener,
        waterfall: Waterfall
    ) {
        // finishRequestNext reads this entry and throws InvalidRequestStateError if it is missing.
        waterfalls[adRequest.id] = waterfall
        // Network names keep waterfall order, which is the order networks are later tried in.
        val networkNames = waterfall.waterfall.mapTo(ArrayList()) { it.adNetwork }
        val connection = networkInfoHelper.networkConnectionType()
        val sdkConfigId = config.configId
        // With request == 1 the caller's own id is the only mediation id. With request == 3, three
        // fresh ids are generated, each gets its own state, and they are grouped under
        // adRequest.id as sub requests.
        val mediationRequestIds = if (request == 1) {
            val requestId = adRequest.id
            requestStateHolder.requestStateHolder.addRequest(
                requestId,
                adRequest.zoneId,
                adRequest.type,
                waterfall.id,
                networkNames,
                connection,
                sdkConfigId
            )
            listOf(requestId)
        } else if (request >= 2) {
            // Sub requests never reuse adRequest.id. Each sub request is a separately tracked
            // request.
            val ids = (1..request).map { IdGenerator.generateId() }
            ids.forEach {
                requestStateHolder.requestStateHolder.addRequest(
                    it,
                    adRequest.zoneId,
                    adRequest.type,
                    waterfall.id,
                    networkNames,
                    connection,
                    sdkConfigId
                )
            }
            // The grouping is what makes requestNextAdNetwork take its sub request path for this
            // adRequest.id.
            requestStateHolder.subRequests[adRequest.id] =
                ids.map {
                    // Each SubRequestState holds the state object from networkStates. Later
                    // changes made through either map are therefore visible through both.
                    AdRequestState.SubRequestState(
                        it,
                        requestStateHolder.requestStateHolder.networkStates[it] ?: throw InvalidRequestStateError(
                            "Could not find a sub request's state."
                        )
                    )
                }.let { AdRequestState.SubRequestList(it) }
            ids
        } else {
            throw TapsellException("Invalid request count was provided: $request")
        }
        // Registration happens after addRequest, so a listener exists for every id before any fill
        // or state can be emitted.
        mediationRequestIds.forEach {
            pendingListeners[it] = requestResultListener
        }
        // An empty waterfall is finished at once and no adNetwork callback will emit its result
        if (networkNames.isEmpty()) with(requestStateHolder.requestStateHolder) {
            // getValue throws if an id lacks request info or network state. Both were added just
            // above.
            mediationRequestIds.forEach { stateRelay.accept(createState(it, requests.getValue(it), networkStates.getValue(it))) }
        }
        requestNextAdNetwork(
            adRequest = adRequest,
            activity = activity,
        )
    }

    /**
     * Also called again after each network failure and after each gap time. It marks one more Idle
     * network Pending on each call, until the request is filled or no Idle network is left.
     */
    fun requestNextAdNetwork(
        adRequest: AdRequest,
        activity: Activity?,
    ) {
        // adRequest.id is the single request's id and also the key of its sub request group.
        val requestId = adRequest.id
        // Unfilled sub requests must all be waiting for the same adNetwork
        val subRequestConfig = requestStateHolder.subRequests[requestId]?.let { subRequestList ->
            subRequestList.subs.filter { !it.state.hasFallback }.ifEmpty { null }?.let { unfilled ->
                val nextAdNetworks = unfilled.map { subRequest ->
                    subRequest.state.waterfall.firstOrNull {
                        it.state is AdNetworkRequestState.Idle
                    }?.let { networkState ->
                        if (networkState.state is AdNetworkRequestState.Idle) {
                            networkState.state = AdNetworkRequestState.Pending(now())
                        }
                        networkState.name
                    }
                }.distinct()
                // With names [A, A] the list becomes [A], so one call serves both ids. [A, null]
                // or [A, B] has two entries and throws. [null] has one entry and yields no config.
                if (nextAdNetworks.size != 1) {
                    throw InvalidRequestStateError("Different states were found for unfilled sub requests.")
                }
                nextAdNetworks[0]?.let { adNetwork ->
                    AdNetworkRequestConfig(adNetwork, unfilled.map { it.id })
                }
            }?.also {
                // Remembers which network the sub requests are waiting on. onRequestFailed
                // compares against it before advancing.
                requestStateHolder.subRequestAdNetworks[requestId] = it.adNetwork
            }
        }
        // Falls back to the request's own state when no sub request is left to serve
        val result = subRequestConfig ?: run {
            val requestState = requestStateHolder.requestStateHolder.networkStates[requestId]
            // hasFallback is set to true when a network fills the request, so a filled request
            // picks no more networks.
            val adNetwork = if (requestState != null && !requestState.hasFallback) {
                requestState.waterfall.firstOrNull {
                    it.state is AdNetworkRequestState.Idle
                }?.let { networkState ->
                    if (networkState.state is AdNetworkRequestState.Idle) {
                        networkState.state = AdNetworkRequestState.Pending(now())
                    }
                    networkState.name
                }?.also {
                    // fillCache records the network currently requested for a single request.
                    // onRequestFailed reads it when there is no sub request entry.
                    requestStateHolder.requestStateHolder.fillCache[requestId] = it
                }
            } else {
                null
            }
            adNetwork?.let { AdNetworkRequestConfig(it, listOf(requestId)) }
        }
        // A null result means the request is filled or no Idle network remains, so nothing more is
        // requested.
        if (result != null) {
            finishRequestNext(
                adRequest = adRequest,
                activity = activity,
                result = result
            )
        }
    }

    /**
     * Builds the adapter request for the chosen network, sends it, and schedules the next step
     * after the network's gap time.
     */
    private fun finishRequestNext(
        adRequest: AdRequest,
        activity: Activity?,
        result: AdNetworkRequestConfig,
    ) {
        val requestId = adRequest.id
        val adNetwork = result.adNetwork
        // Only the first waterfall entry whose adNetwork matches is used, so the zone id and
        // timeout come from that entry.
        val mWaterfall = waterfalls[requestId] ?: throw InvalidRequestStateError(
            "No waterfall was found in memory for the on-going request."
        )
        val adNetworkConfig = mWaterfall.waterfall.find { config ->
            config.adNetwork == adNetwork
        } ?: throw TapsellException("No config was available in waterfall for requested adNetwork")
        // Every AdRequest subtype maps to the matching AdapterRequest with the same ids and the
        // network's zone id. Native also casts the network config to AdNetworkAdConfig.Native to
        // read nativeVideoOnly, and that cast fails if the config is another kind.
        val adapterRequest = with(adRequest) {
            when (this) {
                is AdRequest.Rewarded -> AdapterRequest.Rewarded(result.ids, adNetworkConfig.zoneId)
                is AdRequest.Interstitial -> AdapterRequest.Interstitial(
                    result.ids,
                    adNetworkConfig.zoneId
                )

                is AdRequest.AppOpen -> AdapterRequest.AppOpen(result.ids, adNetworkConfig.zoneId)
                is AdRequest.Native -> AdapterRequest.Native(
                    result.ids,
                    adNetworkConfig.zoneId,
                    (adNetworkConfig as AdNetworkAdConfig.Native).nativeVideoOnly
                )

                is AdRequest.Banner -> AdapterRequest.Banner(
                    result.ids,
                    adNetworkConfig.zoneId,
                    bannerSize
                )

                is AdRequest.PreRoll.Default -> AdapterRequest.PreRoll.Default(
                    result.ids,
                    adNetworkConfig.zoneId
                )

                is AdRequest.PreRoll.Ima -> AdapterRequest.PreRoll.Ima(
                    result.ids,
                    adNetworkConfig.zoneId,
                    container,
                    companionContainer,
                    videoPlayer,
                    videoPath,
                )
            }
        }
        // One callback covers all ids in result.ids and uses this network's timeout.
        val requestListener = object : AdRequestCallback(
            adNetworkConfig.timeout,
            result.ids
        ) {
            override fun onRequestSucceeded(
                id: String,
                subNetworksResponse: List<AdNetworkFillResponse>
            ) {
                val options = adNetworkConfig.options
                val singleRequests = requestStateHolder.requestStateHolder
                // A response for an id with no stored state, or for a network absent from its
                // waterfall, is dropped without logging.
                val requestState = singleRequests.networkStates[id] ?: return
                val networkState = requestState.waterfall.firstOrNull {
                    it.name == adNetwork
                } ?: return
                // Only a Pending network can turn into a fill. Filled reports a repeated response,
                // and Idle, LateFilled and Failed are only logged.
                when (networkState.state) {
                    is AdNetworkRequestState.Idle, is AdNetworkRequestState.LateFilled -> Tlog.error(
                        "Mediator",
                        "Request",
                        "Request success was triggered for an adNetwork with an invalid status",
                        "Id" to id,
                        "AdNetwork" to adNetwork,
                        "State" to networkState.state::class.simpleName
                    )

                    is AdNetworkRequestState.Failed -> Tlog.warn(
                        "Mediator",
                        "Request",
                        "Request success was triggered for an adNetwork with 'FAILED' status",
                        "Id" to id,
                        "AdNetwork" to adNetwork
                    )

                    is AdNetworkRequestState.Filled -> {
                        // A network that already filled answered again. The repeat goes to
                        // errorRelay with the success flag true, and the name of the first FILLED
                        // sub-network, if any.
                        val requestInfo = singleRequests.requests[id]
                            ?: throw InvalidRequestStateError("No request info was found for the provided id")
                        singleRequests.errorRelay.accept(
                            RepeatedResponseInfo(
                                id,
                                requestInfo.zoneId,
                                adNetwork,
                                subNetworksResponse.firstOrNull {
                                    it.status == AdNetworkFillStatus.FILLED
                                }?.name,
                                true,
                                subNetworksResponse,
                                requestInfo.connection
                            )
                        )
                    }

                    is AdNetworkRequestState.Pending -> {
                        val requestInfo = singleRequests.requests[id]
                            ?: throw InvalidRequestStateError("No request info was found for the provided id")
                        // The first network to fill wins. A later success from another Pending
                        // network takes the else branch and becomes LateFilled.
                        if (!requestState.hasFallback) {
                            if (networkState.state !is AdNetworkRequestState.Pending) {
                                throw InvalidRequestStateError(
                                    "Invalid ${networkState.state} state was found in request waterfall. Expected: PENDING"
                                )
                            }
                            // Measured from when the network was marked Pending. Pending at 2s and
                            // success at 5s gives a 3s fill duration.
                            val fillDuration =
                                now().minus((networkState.state as AdNetworkRequestState.Pending).startTime)
                            networkState.state = AdNetworkRequestState.Filled(fillDuration, subNetworksResponse)
                            // Setting hasFallback stops requestNextAdNetwork from choosing further
                            // networks for this id.
                            requestState.hasFallback = true
                            // The elapsed time from the request's creation to this fill overwrites
                            // the shared fillTimeout.
                            singleRequests.fillTimeout = now().minus(requestState.createdAt)
                            val fillInfo = AdFillInfo(
                                id,
                                requestInfo.zoneId,
                                requestInfo.waterfallId,
                                requestInfo.type,
                                adNetwork,
                                subNetworksResponse.firstOrNull {
                                    it.status == AdNetworkFillStatus.FILLED
                                }?.name,
                                fillDuration,
                                requestInfo.connection,
                                options
                            )
                            // This emission reaches the init handler, which removes the id's
                            // listener and calls onSuccess.
                            singleRequests.fillInfoRelay.accept(fillInfo)
                            singleRequests.fillInfos[id] = fillInfo
                        } else if (networkState.state is AdNetworkRequestState.Pending) {
                            // The request was already filled by another adNetwork
                            networkState.state = AdNetworkRequestState.LateFilled(
                                now().minus((networkState.state as AdNetworkRequestState.Pending).startTime),
                                subNetworksResponse
                            )
                        }
                        // A finished state is emitted only when isFinished() is true for the whole
                        // request, so this network's answer alone may not finish it.
                        if (requestState.isFinished()) {
                            singleRequests.stateRelay.accept(
                                singleRequests.createState(id, requestInfo, requestState)
                            )
                        }
                    }
                }
            }

            // Marks the network failed for this id and may advance the waterfall right away,
            // before the gap time. The timeout in AdRequestCallback also ends up here.
            override fun onRequestFailed(
                id: String,
                errorMessage: String,
                subNetworksResponse: List<AdNetworkFillResponse>
            ) {
                val singleRequests = requestStateHolder.requestStateHolder
                val requestState = singleRequests.networkStates[id]
                if (requestState != null) {
                    val networkState = requestState.waterfall.firstOrNull {
                        it.name == adNetwork
                    }
                    if (networkState != null) {
                        when (networkState.state) {
                            is AdNetworkRequestState.Idle, is AdNetworkRequestState.LateFilled -> Tlog.error(
                                "Mediator",
                                "Request",
                                "Request error was triggered for an adNetwork with an invalid status",
                                "Id" to id,
                                "AdNetwork" to adNetwork,
                                "State" to networkState.state::class.simpleName
                            )

                            is AdNetworkRequestState.Failed -> Tlog.warn(
                                "Mediator",
                                "Request",
                                "Request error was triggered for an adNetwork with 'FAILED' status",
                                "Id" to id,
                                "AdNetwork" to adNetwork
                            )

                            is AdNetworkRequestState.Filled -> {
                                val requestInfo = singleRequests.requests[id]
                                    ?: throw InvalidRequestStateError("No request info was found for the provided id")
                                singleRequests.errorRelay.accept(
                                    RepeatedResponseInfo(
                                        id,
                                        requestInfo.zoneId,
                                        adNetwork,
                                        subNetworksResponse.firstOrNull {
                                            it.status == AdNetworkFillStatus.FILLED
                                        }?.name,
                                        false,
                                        subNetworksResponse,
                                        requestInfo.connection
                                    )
                                )
                            }

                            is AdNetworkRequestState.Pending -> {
                                // Failed keeps the error text and the time from Pending to now.
                                // Networks in other states are only logged above.
                                if (networkState.state is AdNetworkRequestState.Pending) {
                                    networkState.state = AdNetworkRequestState.Failed(
                                        errorMessage,
                                        now().minus((networkState.state as AdNetworkRequestState.Pending).startTime),
                                        subNetworksResponse
                                    )
                                }
                                // When the request is finished without a fill, this emission
                                // reaches the init handler and becomes onFailure for the id.
                                if (requestState.isFinished()) {
                                    val results = singleRequests.stateRelay
                                    val requestInfo = singleRequests.requests[id]
                                        ?: throw InvalidRequestStateError("No request info was found for the provided id")
                                    results.accept(singleRequests.createState(id, requestInfo, requestState))
                                }
                            }
                        }
                    }
                }
                // Only moves on when this adNetwork is still the one being requested
                val currentAdNetwork = requestStateHolder.subRequestAdNetworks[requestId]
                    ?: requestStateHolder.requestStateHolder.fillCache[requestId]
                // A newer network chosen by the gap-time path replaces the stored name, so a
                // failure from an older network then does not trigger another advance.
                if (currentAdNetwork == adNetwork) {
                    requestNextAdNetwork(adRequest, activity)
                }
            }
        }
        // The adapter lookup uses both the network name and the ad type.
        val lookupResult = adapterProvider.getAdapterState(adNetwork, adapterRequest.type)
        if (lookupResult is AvailableAdapterState) {
            Tlog.trace(
                "Mediator",
                "Request",
                "Requesting an adNetwork for ${adapterRequest.type} ad",
                "AdNetwork" to adNetwork,
                "Count" to adapterRequest.mediationRequestIds.size,
                "AdNetworkZone" to adapterRequest.zoneId
            )
            // The adapter gets the callback and reports each id through onSuccess or onFailure.
            lookupResult.adapter.requestNewAd(
                adapterRequest,
                activity,
                requestListener
            )
        } else {
            // With no usable adapter, each id fails at once with the lookup label. That can call
            // requestNextAdNetwork synchronously before the gap time is scheduled.
            adapterRequest.mediationRequestIds.forEach {
                requestListener.onFailure(
                    id = it,
                    errorMessage = lookupResult.label,
                    subNetworksResponse = emptyList()
                )
            }
        }
        // Runs after the gap time whether or not this network has answered. Several networks can
        // then be Pending at once, and late fills from them become LateFilled.
        cpuExecutor(adNetworkConfig.gapTime) {
            requestNextAdNetwork(adRequest, activity)
        }
    }

    /**
     * Wraps an adapter listener for the given ids and passes each response to the abstract
     * handlers. It enforces a timeout after which ids still pending fail and their responses are
     * dropped.
     */
    abstract class AdRequestCallback(
        timeout: Time,
        ids: List<String>
    ) : AdNetworkRequestListener {

        /**
         * Only the timeout adds to this list. Ids that answered normally are never added, so
         * repeated answers for them still reach the handlers.
         */
        val receivedIds: MutableList<String> = mutableListOf()
        /**
         * Copy of the ids, shrunk as each id answers, so the timeout fails only ids that have not
         * answered.
         */
        val pendingIds = ids.toMutableList()

        /**
         * When the timeout passes, every id still pending is marked as received and failed with
         * "Tapsell timeout", so later responses for those ids are ignored. Ids that already
         * answered are not blocked and can still reach the Filled branch as repeated responses.
         */
        init {
            // The timeout task is scheduled as soon as the callback is built, before the adapter
            // is called.
            cpuExecutor(timeout) {
                // Responses arriving after the timeout are ignored
                for (id in pendingIds) {
                    receivedIds.add(id)
                    onRequestFailed(id, "Tapsell timeout", emptyList())
                }
            }
        }

        /**
         * The handler runs before the id leaves pendingIds. If the handler throws, the id stays
         * pending and the timeout later fails it.
         */
        final override fun onSuccess(id: String, subNetworksResponse: List<AdNetworkFillResponse>) {
            if (id in receivedIds) {
                return
            }
            onRequestSucceeded(id, subNetworksResponse)
            pendingIds.remove(id)
        }

        /**
         * Same guard and order as onSuccess, so an id failed by the timeout ignores later adapter
         * failures.
         */
        final override fun onFailure(
            id: String,
            errorMessage: String,
            subNetworksResponse: List<AdNetworkFillResponse>
        ) {
            if (id in receivedIds) {
                return
            }
            onRequestFailed(id, errorMessage, subNetworksResponse)
            pendingIds.remove(id)
        }

        /**
         * Called at most once per id before the timeout. After the timeout it is called only for
         * ids that already answered.
         */
        abstract fun onRequestSucceeded(
            id: String,
            subNetworksResponse: List<AdNetworkFillResponse>
        )

        /**
         * Receives adapter failures and also "Tapsell timeout" failures for ids still pending when
         * the timeout fires.
         */
        abstract fun onRequestFailed(
            id: String,
            errorMessage: String,
            subNetworksResponse: List<AdNetworkFillResponse>
        )

    }
}
