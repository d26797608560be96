/*
 * Deferred action that stores a native ad view's container in the session's containers, keyed by
 * ad id.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.ad.views.ntv.NativeAdView

internal class ContainerRegisterAction(
    private val session: SessionState,
    private val adId: String,
    private val view: NativeAdView
): () -> Unit {
    override fun invoke() {
        session.containers.put(adId, view.container)
    }
}
