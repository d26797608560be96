/*
 * Holds one ad id and, when invoked, hands manager.notifyAdId for it to uiExecutor instead of
 * calling it directly.
 */
package ir.tapsell.mediation.billboard

import ir.tapsell.core.internal.uiExecutor

internal class AdIdUiNotifier(
    private val manager: BillboardAdManager,
    private val adId: String
) : () -> Unit {
    override fun invoke() {
        uiExecutor { manager.notifyAdId(adId) }
    }
}
