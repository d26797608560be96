/*
 * Serves the AdapterProvider stored in a companion lateinit field, which must be assigned before
 * get() is called.
 */
package ir.tapsell.mediation

import ir.tapsell.utils.common.di.Provider

internal class AdapterProviderProvider : Provider<AdapterProvider> {

    override fun get(): AdapterProvider = instance

    companion object {
        lateinit var instance: AdapterProvider
    }
}
