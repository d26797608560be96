/*
 * Gives access to the request and response relays held by AdStateRepository. It also keeps two
 * mutable maps of sub-request states, one for pending and one for completed requests, which
 * callers read and change directly.
 */
package ir.tapsell.mediation.internal

import ir.tapsell.mediation.core.utils.common.rx.PublishRelay

class RequestStateRelays(private val requestStateHolder: AdStateRepository) {
    val pendingRequests = mutableMapOf<String, SubRequestState>()
    val completedRequests = mutableMapOf<String, SubRequestState>()

    fun getRequestRelay(): PublishRelay<SubRequestList?> {
        return requestStateHolder.requestRelay
    }

    fun getResponseRelay(): PublishRelay<RequestResult> {
        return requestStateHolder.responseRelay
    }


}
