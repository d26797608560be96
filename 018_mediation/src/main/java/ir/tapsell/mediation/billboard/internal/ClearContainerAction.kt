/*
 * Deferred action that empties a native ad container of all its child views.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.ad.views.ntv.NativeAdViewContainer

internal class ClearContainerAction(private val container: NativeAdViewContainer): () -> Unit {
    override fun invoke() {
        container.removeAllViews()
    }
}
