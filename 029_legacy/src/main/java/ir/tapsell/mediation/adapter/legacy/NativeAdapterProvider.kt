/*
 * Builds the single LegacyNativeAdapter on first use and wires it to the shared listener registry,
 * the shared Flutter communicator and the core context.
 */
package ir.tapsell.mediation.adapter.legacy

import ir.tapsell.mediation.core.utils.common.di.Provider
import ir.tapsell.mediation.adapter.legacy.adaptation.ntv.LegacyNativeAdapter

internal object NativeAdapterProvider : Provider<LegacyNativeAdapter> {

    private lateinit var instance: LegacyNativeAdapter

    override fun get(): LegacyNativeAdapter {
        if (!this::instance.isInitialized) {
            // Calling the other providers here also creates them if needed, so
            // CoreComponentHolder.coreComponent must be set before the first call.
            instance = LegacyNativeAdapter(
                ListenerRegistryProvider.get(),
                LegacyFlutterCommunicatorProvider.get(),
                CoreComponentHolder.coreComponent.context()
            )
        }
        return instance
    }

}
