/*
 * Builds one YandexInterstitialAdapter lazily from InfoAdapterProvider's shared info adapter and
 * the core context. Later get() calls return that cached object.
 */
package ir.tapsell.mediation.adapter.yandex

import ir.tapsell.mediation.core.utils.common.di.Provider

object InterstitialAdapterProvider : Provider<YandexInterstitialAdapter> {

    lateinit var instance: YandexInterstitialAdapter

    // Created on first use.
    override fun get(): YandexInterstitialAdapter {
        if (!::instance.isInitialized) {
            instance = YandexInterstitialAdapter(InfoAdapterProvider.get(), YandexCoreHolder.coreComponent.context())
        }
        return instance
    }
}
