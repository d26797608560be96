/*
 * What the full-screen and banner adapters need to show a loaded ad: the app context, the store of
 * loaded ads, the registry that builds an ad's presenter in its container, and the state notifier
 * that starts the show. Each loaded ad leaves the store when it is shown, so it can be shown once.
 */
package ir.tapsell.mediation.billboard.internal

import android.content.Context
import ir.tapsell.mediation.ad.views.banner.BannerContainer
import ir.tapsell.mediation.billboard.ad.load.BannerSizeRegistry

internal class ExecutorProvider(
    val context: Context,
    val loadStore: BannerSizeRegistry,
    val renderer: BillboardAdRegistry,
    val stateNotifier: AdStateNotifier,
) {
    /**
     * Returns false when no loaded ad is stored under the id (never loaded, or already shown).
     */
    fun showBanner(adId: String, container: BannerContainer): Boolean {
        val ad = loadStore.entries.remove(adId) as? AdPages ?: return false
        renderer.register(adId, ad, container)
        stateNotifier.triggerShowInit(adId)
        return true
    }
}
