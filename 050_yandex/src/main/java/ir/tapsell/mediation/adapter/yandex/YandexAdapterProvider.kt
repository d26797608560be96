/*
 * Supplies the adapter held in a static field that is filled in elsewhere.
 */
package ir.tapsell.mediation.adapter.yandex

import ir.tapsell.core.utils.common.di.Provider

internal class YandexAdapterProvider : Provider<YandexBannerAdapter> {
    companion object {
        @JvmField
        var adapter: YandexBannerAdapter? = null
    }

    /**
     * Throws NullPointerException if called before the adapter field is set.
     */
    override fun get(): YandexBannerAdapter = adapter!!
}
