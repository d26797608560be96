/*
 * Fills a FullScreenAdActivity's dependencies from process-wide holders and creates each missing
 * one on demand. Every object built here shares the single AdStateNotifier kept in
 * ProgressRelayHolder.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.billboard.ad.FullScreenAdActivity
import ir.tapsell.mediation.core.utils.common.di.FieldsInjector

internal abstract class BillboardInjector : FieldsInjector<FullScreenAdActivity> {
    companion object {
        fun inject(instance: FullScreenAdActivity) {
            // The registry is taken from OnboardAdsHolderWrapperHolder, which must already be set,
            // or the !! throws.
            if (AdRegistryProvider.registry == null)
                AdRegistryProvider.registry = OnboardAdsHolderWrapperHolder.instance!!.holder
            instance.onboardAdsHolder = AdRegistryProvider.registry!!

            // The state notifier is set up before the objects below, so they are all built around
            // this same instance.
            if (ProgressRelayHolder.instance == null)
                ProgressRelayHolder.instance = AdStateNotifier()
            instance.stateHolder = ProgressRelayHolder.instance!!

            if (BackButtonClickNotifierHolder.instance == null) {
                if (ProgressRelayHolder.instance == null)
                    ProgressRelayHolder.instance = AdStateNotifier()
                BackButtonClickNotifierHolder.instance =
                    BackButtonClickNotifier(ProgressRelayHolder.instance!!)
            }
            instance.backButtonClickNotifier = BackButtonClickNotifierHolder.instance!!

            if (TodoRegistryHolder.instance == null) {
                if (ProgressRelayHolder.instance == null)
                    ProgressRelayHolder.instance = AdStateNotifier()
                TodoRegistryHolder.instance = TodoRegistry(ProgressRelayHolder.instance!!)
            }
            instance.orientationChangeNotifier = TodoRegistryHolder.instance!!
        }
    }
}
