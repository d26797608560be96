/*
 * Holds the shared state for showing native ads through the billboard network.
 */
package ir.tapsell.mediation.billboard

import ir.tapsell.mediation.ad.views.ntv.NativeAdViewContainer

class NativeAdRegistry(
    val nativeAdShowCourier: BillboardDependencies,
    val listenerNotifier: AdStateHandler,
    loadCourier: LoadCourier,
) : AdCourier(
    loadCourier
) {
    /**
     * Keyed by mediation ad id, and kept in insertion order.
     */
    val containers = LinkedHashMap<String, NativeAdViewContainer>()
}
