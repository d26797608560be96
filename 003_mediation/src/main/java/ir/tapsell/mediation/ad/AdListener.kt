package ir.tapsell.mediation.ad

/**
 * The app's callback for an ad that could not be shown.
 */
interface AdListener {
    fun onAdFailed(message: String)
}
