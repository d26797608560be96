/*
 * Holds one nullable app-open adapter in a companion field that Java sees as a static field.
 */
package ir.tapsell.mediation.adapter.yandex

import ir.tapsell.core.utils.common.di.Provider

class AppOpenAdapterProvider :
    Provider<YandexAppOpenAdapter?> {
    companion object {
        @JvmField
        var adapter: YandexAppOpenAdapter? = null
    }
}
