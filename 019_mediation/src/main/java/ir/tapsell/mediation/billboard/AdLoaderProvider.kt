/*
 * Lazily builds one shared AdLoader on the first provide call, using NetworkAdContextHolder's
 * context, and returns that same instance afterwards.
 */
package ir.tapsell.mediation.billboard

import ir.tapsell.core.utils.common.di.Provider

internal object AdLoaderProvider : Provider<AdLoader> {
    lateinit var instance: AdLoader
    override fun provide(): AdLoader {
        if (!::instance.isInitialized) {
            instance = AdLoader(
                    NetworkAdContextHolder.provide()
            )
        }
        return instance
    }
}
