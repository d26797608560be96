/*
 * Holds a single ReactAdCommunicator, which must be assigned to instance before get is called.
 */
package ir.tapsell.mediation

import ir.tapsell.mediation.core.utils.common.di.Provider

/**
 * Provider for the [ReactAdCommunicator] instance.
 */
internal object ReactCommunicatorProvider : Provider<ReactAdCommunicator> {
    @JvmField
    var instance: ReactAdCommunicator? = null

    /**
     * Throws NullPointerException if instance is still null.
     */
    override fun get(): ReactAdCommunicator = instance!!
}
