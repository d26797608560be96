package ir.tapsell.mediation.adapter.legacy

import ir.tapsell.mediation.core.utils.common.di.Provider

internal object LegacyFlutterCommunicatorProvider : Provider<LegacyFlutterCommunicator> {

    private lateinit var instance: LegacyFlutterCommunicator

    override fun get(): LegacyFlutterCommunicator {
        if (!this::instance.isInitialized) {
            // The communicator is built once from the shared bridge and the core Moshi.
            // CoreComponentHolder.coreComponent must be set before the first call.
            instance = LegacyFlutterCommunicator(
                LegacyFlutterBridgeProvider.get(),
                CoreComponentHolder.coreComponent.tapsellMoshi()
            )
        }
        return instance
    }

}
