/*
 * Passes each received ad id straight to manager.notifyAdId on the calling thread.
 */
package ir.tapsell.mediation.billboard

internal class AdIdForwarder(private val manager: BillboardAdManager) : (String) -> Unit {
    override fun invoke(adId: String) {
        manager.notifyAdId(adId)
    }
}
