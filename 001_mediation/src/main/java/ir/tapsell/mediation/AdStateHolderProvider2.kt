package ir.tapsell.mediation

import ir.tapsell.utils.common.di.Provider

/**
 * A provider for the [AdStateHolder] instance.
 */
internal object AdStateHolderProvider2 : Provider<AdStateHolder> {
    @JvmField
    var instance: AdStateHolder? = null
}
