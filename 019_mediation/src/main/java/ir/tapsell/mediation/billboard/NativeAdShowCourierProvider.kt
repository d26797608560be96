/*
 * Lazily builds the shared BillboardDependencies from the loader, ad factory, state notifier and
 * native resolver, taking each from its holder or creating and storing it there.
 */
package ir.tapsell.mediation.billboard

import ir.tapsell.core.utils.common.di.Provider
import ir.tapsell.mediation.billboard.ad.load.AdLoader

internal object NativeAdShowCourierProvider : Provider<BillboardDependencies> {
    override var instance: BillboardDependencies? = null
    /**
     * Later calls return the same object. If instance is reset to null, the next call rebuilds it
     * but still reuses the parts kept in the holders.
     */
    override fun get(): BillboardDependencies {
        if (instance == null) {
            // Each dependency is created on first use and kept in its holder
            instance = BillboardDependencies(
                AdLoaderProvider.instance
                    ?: AdLoader(AdStateCoordinatorProvider.get()).also { AdLoaderProvider.instance = it },
                BillboardAdFactoryProvider.instance
                    ?: BillboardAdFactory().also { BillboardAdFactoryProvider.instance = it },
                AdStateNotifierHolder.instance
                    ?: AdStateNotifier().also { AdStateNotifierHolder.instance = it },
                NativeAdResolverProvider.instance
                    ?: NativeAdResolver().also { NativeAdResolverProvider.instance = it }
            )
        }
        return instance!!
    }
}
