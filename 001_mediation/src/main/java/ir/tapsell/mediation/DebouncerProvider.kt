/*
 * Holds a shared AdRequestDebouncer in a lateinit field that must be set before it is read.
 */
package ir.tapsell.mediation

import ir.tapsell.utils.common.di.Provider

class DebouncerProvider : Provider<AdRequestDebouncer> {
    companion object {
        lateinit var instance: AdRequestDebouncer
    }
}
