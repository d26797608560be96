package ir.tapsell.mediation

import ir.tapsell.utils.common.di.Provider

/**
 * A provider for the [WaterfallManager] instance.
 */
internal object WaterfallManagerProvider : Provider<WaterfallManager> {
    @JvmField
    var instance: WaterfallManager? = null
}
