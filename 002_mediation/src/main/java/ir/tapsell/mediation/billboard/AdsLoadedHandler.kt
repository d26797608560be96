package ir.tapsell.mediation.billboard

/**
 * Wraps a single loaded ad in a one-element list for the callback.
 */
class AdsLoadedHandler(private val callback: (List<AdItem>) -> Unit) : ((AdItem) -> Unit) {
    override fun invoke(it: AdItem) = callback(listOf(it))
}
