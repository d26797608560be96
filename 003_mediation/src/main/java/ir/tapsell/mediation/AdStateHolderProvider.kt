/*
 * Creates the single AdStateHolder on the first request, giving it the store from
 * AdFormatStoreHolder, and returns that same holder afterwards.
 */
package ir.tapsell.mediation

import ir.tapsell.utils.common.di.Provider

internal object AdStateHolderProvider : Provider<AdStateHolder> {

    private lateinit var instance: AdStateHolder

    override fun getInstance(): AdStateHolder {
        if (!::instance.isInitialized) {
            val adOptionsProvider = AdFormatStoreHolder.getStore()
            instance = AdStateHolder(adOptionsProvider)
        }
        return instance
    }
}
