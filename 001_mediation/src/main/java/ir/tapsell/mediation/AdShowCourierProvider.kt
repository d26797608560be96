package ir.tapsell.mediation

import ir.tapsell.utils.common.di.Provider

/**
 * Provider for the [AdShowDebouncer] instance.
 */
internal object AdShowCourierProvider : Provider<AdShowDebouncer> {
    @JvmField
    var instance: AdShowDebouncer? = null
}
