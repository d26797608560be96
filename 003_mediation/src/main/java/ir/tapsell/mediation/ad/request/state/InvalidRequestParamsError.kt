/*
 * Exception whose message reports malformed request parameters and the given reason.
 */
package ir.tapsell.mediation.ad.request.state

import ir.tapsell.mediation.core.internal.TapsellException

class InvalidRequestParamsError(reason: String?) : TapsellException("Request Params format is invalid: $reason")
