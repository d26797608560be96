/*
 * Adapts BillboardImpressionTracker.triggerImpression into a (String) -> Unit callback taking an
 * ad id.
 */
package ir.tapsell.mediation.billboard.internal

internal class AdIdImpressionAction(private val tracker: BillboardImpressionTracker) : (String) -> Unit {

    override fun invoke(adId: String) {
        tracker.triggerImpression(adId)
    }

}
