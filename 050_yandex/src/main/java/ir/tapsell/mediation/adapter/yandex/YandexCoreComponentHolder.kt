/*
 * Keeps one shared CoreComponent in a companion lateinit, which throws if read before assignment.
 */
package ir.tapsell.mediation.adapter.yandex

import ir.tapsell.core.di.CoreComponent

class YandexCoreComponentHolder {
    companion object {
        lateinit var coreComponent: CoreComponent
    }
}
