package ir.tapsell.mediation.ad.request.state

import ir.tapsell.mediation.core.internal.TapsellException

/**
 * Thrown when a request's tracked state is missing or does not match what the request engine
 * expects.
 */
class InvalidRequestStateError(message: String) : TapsellException(message)
