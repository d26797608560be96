package ir.tapsell.mediation.adapter.admob

import java.util.LinkedHashMap

class RequestStateStore(
    val requestStateAdapter: RequestStateAdapter,
) {
    /**
     * Both maps keep insertion order; their keys and values are untyped.
     */
    val pendingRequests = LinkedHashMap<Any, Any>()
    val loadedAds = LinkedHashMap<Any, Any>()
}
