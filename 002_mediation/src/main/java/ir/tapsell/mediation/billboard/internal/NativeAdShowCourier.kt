/*
 * What a native show needs: the store of loaded ads, the registry that builds the ad's presenter
 * in the native view's container, the state notifier that starts the show and the store of the
 * show infos handed to Flutter.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.billboard.ad.load.BannerSizeRegistry

internal class NativeAdShowCourier(
    val adLoader: BannerSizeRegistry,
    val viewBinder: BillboardAdRegistry,
    val stateNotifier: AdStateNotifier,
    val adStore: AdStore,
)
