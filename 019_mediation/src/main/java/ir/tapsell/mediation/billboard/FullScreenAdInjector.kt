/*
 * Fills a full screen ad activity's fields from process-wide holders. Any missing object is
 * created and cached, so later injections and EventManagerProvider reuse the same instances.
 */
package ir.tapsell.mediation.billboard

import ir.tapsell.core.utils.common.di.FieldsInjector
import ir.tapsell.mediation.billboard.ad.FullScreenAdActivity

object FullScreenAdInjector : FieldsInjector<FullScreenAdActivity> {
    override fun inject(instance: FullScreenAdActivity) {
        instance.adViewRegistry = AssetLoaderHolder.instance ?: AdFactoryRegistry.instance.adViewRegistry.also {
            AssetLoaderHolder.instance = it
        }
        instance.stateHolder = AdStateNotifierHolder.instance?: AdStateNotifier().also {
            AdStateNotifierHolder.instance = it
        }
        // The back button and orientation notifiers are both built around the shared
        // AdStateNotifier. The earlier step has already cached it, so the lookup here finds it.
        instance.backButtonClickNotifier = AdStorageHolder.instance ?: AdStorage(AdStateNotifierHolder.instance
            ?: AdStateNotifier().also {
                AdStateNotifierHolder.instance = it
            }).also {
            AdStorageHolder.instance = it
        }
        instance.orientationChangeNotifier = PendingDrawStoreProvider.instance ?: PendingDrawStore(
            AdStateNotifierHolder.instance ?: AdStateNotifier().also {
                AdStateNotifierHolder.instance = it
            }).also { PendingDrawStoreProvider.instance = it }
    }
}
