package ir.tapsell.mediation.adapter.legacy

import ir.tapsell.core.utils.common.di.Provider
import ir.tapsell.mediation.adapter.legacy.adaptation.ntv.NativeAdapter

internal object NativeAdapterProvider : Provider<NativeAdapter> {

    private lateinit var instance: NativeAdapter

    override fun get(): NativeAdapter {
        if (!this::instance.isInitialized) {
            // This reuses the registry and communicator singletons. The core component must be
            // ready before the first call so its context is available.
            instance = NativeAdapter(
                ListenerRegistryProvider.get(),
                LegacyFlutterCommunicatorProvider.get(),
                CoreComponentProvider.coreComponent.context()
            )
        }
        return instance
    }

}
