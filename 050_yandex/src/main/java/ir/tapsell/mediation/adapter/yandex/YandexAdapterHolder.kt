/*
 * Abstract Provider of YandexRewardedAdapter whose companion holds one shared adapter, unset until
 * assigned.
 */
package ir.tapsell.mediation.adapter.yandex

import ir.tapsell.core.utils.common.di.Provider

abstract class YandexAdapterHolder : Provider<YandexRewardedAdapter> {

    companion object {
        lateinit var adapter: YandexRewardedAdapter
    }
}
