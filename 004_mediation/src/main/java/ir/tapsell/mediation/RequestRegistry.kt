package ir.tapsell.mediation

/**
 * A registry for all the ad SDK requests.
 *
 * @property requestStateHolder The holder of the request states.
 * @property requestsById A map of all the request IDs to their corresponding [AdSdkRequest]s.
 */
class RequestRegistry(val requestStateHolder: RequestStateHolder) {

    /**
     * Keys are typed Any, so IDs of any type share one map.
     */
    val requestsById = mutableMapOf<Any, AdSdkRequest<*, *>>()
}
