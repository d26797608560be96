package ir.tapsell.mediation.adnetwork.adapter

/**
 * A pre-roll adapter hands over the VAST url of a filled ad.
 */
interface AdapterPreRollAdListener : AdapterAdListener {
    fun onVastAvailable(vastUrl: String)
}
