/*
 * Lazily creates one shared AdRequestDispatcher from the courier returned by
 * AdLoaderHolder.provide() and returns that same instance on later calls. The instance field is
 * public and can also be assigned directly.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.core.utils.common.di.Provider

internal abstract class AdRequestDispatcherProvider: Provider {
    companion object{
        lateinit var instance:AdRequestDispatcher
        fun provide(): AdRequestDispatcher {
            if (!::instance.isInitialized) {
                instance = AdLoaderHolder.provide().let { AdRequestDispatcher(it) }
            }
            return instance
        }
    }
}
