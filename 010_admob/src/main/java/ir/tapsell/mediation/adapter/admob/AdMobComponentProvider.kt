/*
 * Lazily builds and caches the AdMob adapter objects, storing each one in the `instance` field of
 * its provider object so later calls return the same object. The mediation info, interstitial and
 * banner adapters all share one RequestStateAdapter, which wraps one MediationInfoHolder. That
 * holder is built from the mediator component's mediation info adapter. Dependencies are always
 * created before what needs them: the holder, then the request-state adapter, then the requested
 * object. ComponentHolder's core and mediator components must be available before any provide
 * call.
 */
package ir.tapsell.mediation.adapter.admob

import ir.tapsell.moshi.TapsellMoshi

class AdMobComponentProvider : AdMobComponent {
    /**
     * Nothing is cached here, so each call asks the core component again.
     */
    override fun provideMoshi(): TapsellMoshi {
        return ComponentHolder.coreComponent.tapsellMoshi()
    }

    override fun provideMediationInfo(): AdMobMediationInfo {
        // Only the first call builds anything; after that the stored object is returned unchanged.
        if (AdMobMediationInfoProvider.instance == null) {
            // If the interstitial or banner provider already ran, the request-state adapter and
            // holder exist and are reused, so all three adapters share the same state.
            if (RequestStateAdapterProvider.instance == null) {
                // The holder must exist first because the RequestStateAdapter constructor takes
                // it, and the non-null assertion below depends on it.
                if (MediationInfoHolderProvider.instance == null) {
                    MediationInfoHolderProvider.instance =
                        MediationInfoHolder(ComponentHolder.mediatorComponent.mediationInfoAdapter())
                }
                RequestStateAdapterProvider.instance = RequestStateAdapter(
                    mediationInfoHolder = MediationInfoHolderProvider.instance!!
                )
            }
            AdMobMediationInfoProvider.instance = AdMobMediationInfo(
                RequestStateAdapterProvider.instance!!,
                ComponentHolder.coreComponent.context()
            )
        }
        return AdMobMediationInfoProvider.instance!!
    }

    override fun provideInterstitialAdapter(): AdmobInterstitialAdapter {
        // This follows the same creation chain as provideMediationInfo, and whichever of the three
        // methods runs first creates the shared objects.
        if (InterstitialAdapterProvider.instance == null) {
            if (RequestStateAdapterProvider.instance == null) {
                if (MediationInfoHolderProvider.instance == null) {
                    MediationInfoHolderProvider.instance =
                        MediationInfoHolder(ComponentHolder.mediatorComponent.mediationInfoAdapter())
                }
                RequestStateAdapterProvider.instance = RequestStateAdapter(
                    mediationInfoHolder = MediationInfoHolderProvider.instance!!
                )
            }
            InterstitialAdapterProvider.instance = AdmobInterstitialAdapter(
                RequestStateAdapterProvider.instance!!,
                ComponentHolder.coreComponent.context()
            )
        }
        return InterstitialAdapterProvider.instance!!
    }

    override fun provideBannerAdapter(): AdMobBannerAdapter {
        // The banner adapter gets the same RequestStateAdapter instance as the interstitial
        // adapter and the mediation info.
        if (AdMobBannerAdapterProvider.instance == null) {
            if (RequestStateAdapterProvider.instance == null) {
                if (MediationInfoHolderProvider.instance == null) {
                    MediationInfoHolderProvider.instance =
                        MediationInfoHolder(ComponentHolder.mediatorComponent.mediationInfoAdapter())
                }
                RequestStateAdapterProvider.instance = RequestStateAdapter(
                    mediationInfoHolder = MediationInfoHolderProvider.instance!!
                )
            }
            AdMobBannerAdapterProvider.instance = AdMobBannerAdapter(
                RequestStateAdapterProvider.instance!!,
                ComponentHolder.coreComponent.context()
            )
        }
        return AdMobBannerAdapterProvider.instance!!
    }

    override fun provideConfigurator(): AdMobConfigurator {
        // provideLoader reuses this cached configurator, so the loader and callers of this method
        // hold one object.
        if (ConfiguratorProvider.instance == null) {
            ConfiguratorProvider.instance = AdMobConfigurator()
        }
        return ConfiguratorProvider.instance!!
    }

    override fun provideLoader(): AdMobLoader {
        if (LoaderProvider.instance == null) {
            // UnityInfoAdapter is created only in this method, from the mediator's unity gateway
            // and the core Moshi instance.
            if (UnityInfoAdapterProvider.instance == null) {
                UnityInfoAdapterProvider.instance = UnityInfoAdapter(
                    unityGateway = ComponentHolder.mediatorComponent.unityGateway(),
                    tapsellMoshi = ComponentHolder.coreComponent.tapsellMoshi()
                )
            }
            // If provideConfigurator ran earlier, the loader receives that existing configurator
            // instead of a new one.
            if (ConfiguratorProvider.instance == null) {
                ConfiguratorProvider.instance = AdMobConfigurator()
            }
            LoaderProvider.instance = AdMobLoader(
                UnityInfoAdapterProvider.instance!!,
                ConfiguratorProvider.instance!!
            )
        }
        return LoaderProvider.instance!!
    }

}
