/*
 * Wires the legacy Tapsell SDK into mediation. buildComponent stores the core component in
 * CoreHolder before creating LegacyComponentImpl, because that component's getters read the
 * context from it. initialize starts the SDK with the configured key and then hands the listener a
 * registry mapping each supported AdType to its adapter.
 */
package ir.tapsell.mediation.adapter.legacy

import android.app.Application
import android.content.Context

import ir.tapsell.di.CoreComponent
import ir.tapsell.mediation.isAndroidNative
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.adapter.AdapterRegistry
import ir.tapsell.mediation.adnetwork.adapter.init.AdNetworkInitializationListener
import ir.tapsell.mediation.adnetwork.adapter.init.AdapterInitializer
import ir.tapsell.mediation.adnetwork.config.AdNetworkConfig
import ir.tapsell.mediation.di.MediatorComponent
import ir.tapsell.sdk.Tapsell

class LegacyInitializer : AdapterInitializer<LegacyComponent>() {
    override val adNetwork: AdNetwork.Name = AdNetwork.Name.Legacy
    override val componentType: Class<LegacyComponent> = LegacyComponent::class.java

    override fun buildComponent(
        core: CoreComponent,
        mediator: MediatorComponent
    ): LegacyComponent {
        // This must be set before any component getter that needs a context runs.
        CoreHolder.coreComponent = core
        return LegacyComponentImpl()
    }

    override fun initialize(
        context: Context,
        config: AdNetworkConfig,
        listener: AdNetworkInitializationListener
    ) {
        // A safe cast is used. If the application context is not an Application, the listener gets
        // onFailure and no registry is reported.
        val application = context.applicationContext as? Application
        if (application != null) {
            Tapsell.initialize(application, config.key)
        } else {
            listener.onFailure("Could not get application context needed to initialize.")
            return
        }

        // Reading component properties here triggers their lazy getters, so the adapters are
        // created at this point. Each withType result is reassigned to the registry.
        var registry = AdapterRegistry.for_(adNetwork)
            .withType(AdType.REWARDED_VIDEO, component.rewardedVideo)
            .withType(AdType.INTERSTITIAL, component.interstitial)
            .withType(AdType.BANNER, component.banner)
        // NATIVE is registered only when isAndroidNative is true. Otherwise the native getter is
        // never read, so LegacyNativeAdapter and its providers are not created here.
        if (isAndroidNative) {
            registry = registry.withType(AdType.NATIVE, component.native)
        }
        registry = registry.withType(AdType.PRE_ROLL, component.preRoll)
        listener.onSuccess(registry)
    }
}
