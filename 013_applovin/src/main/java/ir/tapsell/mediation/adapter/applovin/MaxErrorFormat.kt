/*
 * Joins a MaxError's own and mediated network codes and messages into one string.
 */
package ir.tapsell.mediation.adapter.applovin

import com.applovin.mediation.MaxError

internal fun formatError(e: MaxError): String {
    return e.code.toString() + ": " + e.message + "; " + e.mediatedNetworkErrorCode + ": " + e.mediatedNetworkErrorMessage
}
