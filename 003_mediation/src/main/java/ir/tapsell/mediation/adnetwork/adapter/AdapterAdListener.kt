package ir.tapsell.mediation.adnetwork.adapter

/**
 * What an adapter reports while it shows an ad: every format can fail.
 */
interface AdapterAdListener {
    fun onAdFailed(message: String)
}
