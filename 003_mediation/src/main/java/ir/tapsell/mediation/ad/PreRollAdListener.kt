package ir.tapsell.mediation.ad

/**
 * The app's callback that receives the VAST url of a pre-roll ad.
 */
interface PreRollAdListener : AdListener {
    fun onVastAvailable(vastUrl: String)
}
