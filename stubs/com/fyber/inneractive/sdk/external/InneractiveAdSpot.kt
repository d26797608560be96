/*
 * Stand-in for the Fyber Marketplace (Inneractive) SDK's ad spots (not served): the spot manager,
 * the spot, its request and its request listener, with the members the Fyber adapter calls. A
 * request of a spot that has a unit controller fills once the SDK has started: the first unit
 * controller becomes the selected one and the spot is ready. Results are posted to the main
 * looper.
 */
package com.fyber.inneractive.sdk.external

class InneractiveAdSpotManager private constructor() {
    fun createSpot() = InneractiveAdSpot()

    companion object {
        private val instance = InneractiveAdSpotManager()

        @JvmStatic
        fun get() = instance
    }
}

class InneractiveAdRequest(val spotId: String)

enum class InneractiveErrorCode { SDK_NOT_INITIALIZED, INVALID_INPUT }

class InneractiveAdSpot internal constructor() {
    interface RequestListener {
        fun onInneractiveSuccessfulAdRequest(ad: InneractiveAdSpot)
        fun onInneractiveFailedAdRequest(spot: InneractiveAdSpot?, errorCode: InneractiveErrorCode?)
    }

    private val unitControllers = mutableListOf<InneractiveUnitController>()
    private var requestListener: RequestListener? = null

    @Volatile var selectedUnitController: InneractiveUnitController? = null
        private set

    /** Set when a request fills; a show spends it, destroy drops it. */
    @Volatile internal var isLoaded = false

    val isReady: Boolean get() = isLoaded

    fun addUnitController(controller: InneractiveUnitController) {
        controller.spot = this
        unitControllers += controller
    }

    fun setRequestListener(listener: RequestListener) {
        requestListener = listener
    }

    fun requestAd(request: InneractiveAdRequest) = InneractiveAdManager.onMain {
        val listener = requestListener ?: return@onMain
        when {
            !InneractiveAdManager.isStarted -> listener.onInneractiveFailedAdRequest(this, InneractiveErrorCode.SDK_NOT_INITIALIZED)
            request.spotId.isBlank() || unitControllers.isEmpty() ->
                listener.onInneractiveFailedAdRequest(this, InneractiveErrorCode.INVALID_INPUT)
            else -> {
                selectedUnitController = unitControllers.first()
                isLoaded = true
                listener.onInneractiveSuccessfulAdRequest(this)
            }
        }
    }

    fun destroy() {
        isLoaded = false
        requestListener = null
        unitControllers.forEach { it.destroy() }
    }
}
