/*
 * Supplies one shared YandexInfoAdapter. It is built from the core component's Moshi on the first
 * get() call, and later calls return that same object.
 */
package ir.tapsell.mediation.adapter.yandex

import ir.tapsell.mediation.core.utils.common.di.Provider

object InfoAdapterProvider : Provider<YandexInfoAdapter> {
    lateinit var instance: YandexInfoAdapter

    // Created on first use.
    override fun get(): YandexInfoAdapter {
        if (!::instance.isInitialized) {
            instance = YandexInfoAdapter(YandexCoreHolder.coreComponent.tapsellMoshi())
        }
        return instance
    }

}
