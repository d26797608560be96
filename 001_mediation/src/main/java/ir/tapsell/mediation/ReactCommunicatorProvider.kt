package ir.tapsell.mediation

import ir.tapsell.utils.common.di.Provider

/**
 * Provider for the [ReactAdCommunicator] instance.
 */
internal object ReactCommunicatorProvider : Provider<ReactAdCommunicator> {
    @JvmField
    var instance: ReactAdCommunicator? = null
}
