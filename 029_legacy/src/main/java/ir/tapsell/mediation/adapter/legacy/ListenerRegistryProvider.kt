/*
 * Provides one ListenerRegistry, created on first use, so every caller of get(), including
 * NativeAdapterProvider, sees the same listener map.
 */
package ir.tapsell.mediation.adapter.legacy

import ir.tapsell.mediation.core.utils.common.di.Provider

internal object ListenerRegistryProvider : Provider<ListenerRegistry> {

    private lateinit var instance: ListenerRegistry

    override fun get(): ListenerRegistry {
        if (!this::instance.isInitialized) {
            instance = ListenerRegistry()
        }
        return instance
    }

}
