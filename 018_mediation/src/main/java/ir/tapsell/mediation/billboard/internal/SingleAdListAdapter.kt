/*
 * Forwards one ad to a list callback as a one-element list.
 */
package ir.tapsell.mediation.billboard.internal

class SingleAdListAdapter(
    private val onAds: (ads: List<BillboardAdData>) -> Unit
) : (BillboardAdData) -> Unit {
    override fun invoke(ad: BillboardAdData) = onAds(listOf(ad))
}
