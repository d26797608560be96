/*
 * Starts the Google Mobile Ads SDK and turns its completion report into a success or failure call
 * on the mediation's initialization listener. When MobileAds calls back, the result is handed to
 * cpuExecutor and every adapter status is logged. The MobileAds entry then decides the outcome; on
 * success the registry comes from the subclass's createAdapterRegistry. buildComponent separately
 * records the core and mediator components in ComponentHolder and returns a new
 * AdmobAdapterComponent.
 */
package ir.tapsell.mediation.adapter.admob

import android.content.Context
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.initialization.AdapterStatus
import com.google.android.gms.ads.initialization.InitializationStatus
import ir.tapsell.mediation.core.di.CoreComponent
import ir.tapsell.mediation.core.internal.cpuExecutor
import ir.tapsell.mediation.core.internal.log.Tlog
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.adapter.AdapterRegistry
import ir.tapsell.mediation.adnetwork.adapter.init.AdNetworkInitializationListener
import ir.tapsell.mediation.adnetwork.adapter.init.AdapterInitializer
import ir.tapsell.mediation.adnetwork.config.AdNetworkConfig
import ir.tapsell.mediation.di.MediatorComponent

abstract class AbstractAdmobInitializer : AdapterInitializer<AdmobComponent>() {

    final override val adNetwork: AdNetwork.Name = AdNetwork.Name.Admob

    final override val componentType: Class<AdmobComponent> = AdmobComponent::class.java

    abstract fun createAdapterRegistry(): AdapterRegistry

    final override fun initialize(
        context: Context,
        config: AdNetworkConfig,
        listener: AdNetworkInitializationListener
    ) {
        // The lambda runs once MobileAds finishes starting, and the listener is called only from
        // there, so nothing is reported before the SDK answers.
        MobileAds.initialize(context) {
            onInitialized(listener, it)
        }
    }

    private fun onInitialized(
        listener: AdNetworkInitializationListener,
        status: InitializationStatus
    ) = cpuExecutor {
        // The name, state, description and latency lists all come from the same map, so position i
        // in each list describes the same adapter.
        status.adapterStatusMap.apply {
            Tlog.debug(
                tag = AdmobLogTag.tag,
                "Admob adapters were initialized",
                "Adapter name" to keys,
                "Status" to values.map { it.initializationState.name },
                "Description" to values.map { it.description },
                "Latency" to values.map { it.latency }
            )
        }

        // The MobileAds entry tells whether the Admob SDK itself is ready
        status.adapterStatusMap["com.google.android.gms.ads.MobileAds"]?.let { admobStatus ->
            if (admobStatus.initializationState == AdapterStatus.State.READY) {
                listener.onSuccess(createAdapterRegistry())
            } else {
                listener.onFailure(admobStatus.description)
            }
        } ?: listener.onFailure("Admob adapter was not found in Admob internal adapters.")

    }

    final override fun buildComponent(
        core: CoreComponent,
        mediator: MediatorComponent
    ): AdmobComponent {

        // Both components are stored before the AdmobAdapterComponent is created and returned.
        ComponentHolder.coreComponent = core
        ComponentHolder.mediatorComponent = mediator

        return AdmobAdapterComponent()
    }


}
