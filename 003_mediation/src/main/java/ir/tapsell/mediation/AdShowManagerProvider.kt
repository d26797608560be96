/*
 * Builds one shared AdShowManager on the first getInstance call, taking its state holder, adapter
 * registry, native ad helper and report manager from their own providers. Every later call returns
 * that same object.
 */
package ir.tapsell.mediation

import ir.tapsell.utils.common.di.Provider

internal object AdShowManagerProvider : Provider<AdShowManager> {

    private lateinit var instance: AdShowManager

    override fun getInstance(): AdShowManager {
        if (!::instance.isInitialized) {
            val adStateHolder = AdStateHolderProvider.getInstance()
            val adapterProvider = MediatorProviderHolder.getInstance()
            val nativeAdLayoutInflater = NativeViewProviderHolder.getInstance()
            val reportManager = ReportManagerProvider.getInstance()

            instance = AdShowManager(adStateHolder, adapterProvider, nativeAdLayoutInflater, reportManager)
        }
        return instance
    }
}
