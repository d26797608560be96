package ir.tapsell.mediation.ad.request.state

import ir.tapsell.mediation.core.internal.TapsellException

/**
 * Thrown when an ad is requested while the app status is disabled.
 */
object InactiveAppStatusError : TapsellException("Failed to request ad. App is inactive.")
