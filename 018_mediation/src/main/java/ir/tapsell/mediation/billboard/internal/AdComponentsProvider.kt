/*
 * Builds one shared AdComponents on first request and caches it. Each dependency is created only
 * if its holder is still empty, and new ones are stored back so other providers reuse them.
 * Dependencies are resolved in order: the notifier before the tracker, the tracker before the
 * loader.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.billboard.ad.load.AdLoader
import ir.tapsell.mediation.core.utils.common.di.Provider

internal abstract class AdComponentsProvider : Provider {
    companion object {
        private var instance: AdComponents? = null
        
        @JvmStatic
        internal fun provide(): AdComponents {
            // Only the first call builds anything; later calls return the cached bundle even if a
            // holder is replaced afterwards.
            if (instance == null) {
                // When AdLoaderHolder is already set, the nested tracker and notifier creation is
                // skipped entirely.
                val adLoader = AdLoaderHolder.instance ?: run {
                    val repository = AdIdTrackerHolder.instance ?: run {
                        val notifier = AdStateNotifierHolder.instance ?: run {
                            val stateNotifier = AdStateNotifier()
                            AdStateNotifierHolder.instance = stateNotifier
                            AdStateNotifierHolder.instance!!
                        }
                        val repo = AdIdTracker(notifier)
                        AdIdTrackerHolder.instance = repo
                        AdIdTrackerHolder.instance!!
                    }
                    val loader = AdLoader(repository)
                    AdLoaderHolder.instance = loader
                    AdLoaderHolder.instance!!
                }
                
                val viewModel = AdsHolderProvider.instance ?: run {
                    val holder = BillboardViewModel()
                    AdsHolderProvider.instance = holder
                    AdsHolderProvider.instance!!
                }
                
                // After the loader chain above has run, this normally finds the notifier it
                // created, so the tracker and the bundle share one instance.
                val stateNotifier = AdStateNotifierHolder.instance ?: run {
                    val newNotifier = AdStateNotifier()
                    AdStateNotifierHolder.instance = newNotifier
                    AdStateNotifierHolder.instance!!
                }
                
                val nativeAdResolver = NativeAdResolverHolder.instance ?: run {
                    val resolver = NativeAdResolver()
                    NativeAdResolverHolder.instance = resolver
                    NativeAdResolverHolder.instance!!
                }
                
                instance = AdComponents(
                    adLoader,
                    viewModel,
                    stateNotifier,
                    nativeAdResolver
                )
            }
            return instance!!
        }
    }
}
