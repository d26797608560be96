/*
 * Stand-in for the AppLovin SDK's ad data types (not served), with the members the AppLovin adapter
 * reads: a loaded ad (its revenue and the waterfall that filled it), a load or display error, a
 * reward, the banner format, and a waterfall's network responses. The stand-in runs no auction and
 * mediates no network, so an ad earns nothing and its waterfall lists no responses.
 */
package com.applovin.mediation

class MaxAd internal constructor(val waterfall: MaxAdWaterfallInfo?) {
    val revenue: Double get() = 0.0

    /** No revenue was paid, so no precision is known. */
    val revenuePrecision: String get() = ""
}

class MaxError internal constructor(
    val code: Int,
    val message: String,
    val waterfall: MaxAdWaterfallInfo?,
) {
    /** No mediated network was asked. */
    val mediatedNetworkErrorCode: Int get() = 0
    val mediatedNetworkErrorMessage: String get() = ""

    internal companion object {
        const val NOT_INITIALIZED = -1
        const val NO_FILL = 204
        const val NOT_READY = -24
    }
}

class MaxReward internal constructor()

enum class MaxAdFormat { BANNER }

class MaxAdWaterfallInfo internal constructor(val networkResponses: List<MaxNetworkResponseInfo>)

class MaxMediatedNetworkInfo internal constructor(val name: String)

class MaxNetworkResponseInfo internal constructor(
    val mediatedNetwork: MaxMediatedNetworkInfo,
    val adLoadState: AdLoadState,
    val latencyMillis: Long,
    val error: MaxError?,
) {
    enum class AdLoadState { AD_LOAD_NOT_ATTEMPTED, AD_LOADED, FAILED_TO_LOAD }
}
