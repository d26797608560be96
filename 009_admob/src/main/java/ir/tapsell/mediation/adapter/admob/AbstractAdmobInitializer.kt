/*
 * Starts the Google Mobile Ads SDK for the mediation layer and builds the adapter's dependency
 * component. initialize waits for the SDK's completion status. It then hands that status, the
 * listener and this initializer to an AdmobInitCallback run through cpuExecutor. The callback
 * decides success and asks the concrete subclass for its AdapterRegistry. buildComponent stores
 * the core and mediator components in ComponentHolder before returning a new AdmobComponentImpl.
 */
package ir.tapsell.mediation.adapter.admob

import android.content.Context

import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.initialization.InitializationStatus

import ir.tapsell.di.CoreComponent
import ir.tapsell.internal.cpuExecutor
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.adapter.AdapterRegistry
import ir.tapsell.mediation.adnetwork.adapter.init.AdNetworkInitializationListener
import ir.tapsell.mediation.adnetwork.adapter.init.AdapterInitializer
import ir.tapsell.mediation.adnetwork.config.AdNetworkConfig
import ir.tapsell.mediation.di.MediatorComponent

abstract class AbstractAdmobInitializer : AdapterInitializer<AdmobComponent>() {

    final override val adNetwork: AdNetwork.Name = AdNetwork.Name.Admob

    final override val componentType: Class<AdmobComponent>
        get() = AdmobComponent::class.java

    final override fun initialize(
        context: Context, config: AdNetworkConfig, listener: AdNetworkInitializationListener
    ) {
        // Inside this completion lambda, this still means the initializer, so the callback can
        // later call createAdapterRegistry on it.
        MobileAds.initialize(context) {
            onMobileAdsInitialized(
                listener, this, it
            )
        }
    }

    final override fun buildComponent(
        core: CoreComponent, mediator: MediatorComponent
    ): AdmobComponent {
        ComponentHolder.coreComponent = core
        ComponentHolder.mediatorComponent = mediator
        return AdmobComponentImpl()
    }

    abstract fun createAdapterRegistry(): AdapterRegistry

    companion object {
        private fun onMobileAdsInitialized(
            listener: AdNetworkInitializationListener,
            initializer: AbstractAdmobInitializer,
            status: InitializationStatus
        ) {
            cpuExecutor(
                    AdmobInitCallback(
                            status,
                            listener,
                            initializer
                    )
            )
        }
    }
}
