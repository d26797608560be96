package ir.tapsell.mediation.billboard

/**
 * Callbacks for ad loading: an ad id on success, or a reason on failure.
 */
interface AdLoadListener {

    fun onAdLoaded(adId: String)

    fun onFailure(reason: String)

}
