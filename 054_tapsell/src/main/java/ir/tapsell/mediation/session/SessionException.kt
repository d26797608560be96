package ir.tapsell.mediation.session

import ir.tapsell.mediation.core.internal.TapsellException

/**
 * General Session component exception carrying additional data pairs.
 */
internal class SessionException(message: String, vararg val data: Pair<Any?, Any?>) :
    TapsellException(message)
