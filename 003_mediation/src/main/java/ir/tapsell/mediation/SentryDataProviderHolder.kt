/*
 * Holds one shared MediationSentryProvider; assign instance before any read.
 */
package ir.tapsell.mediation

import ir.tapsell.utils.common.di.Provider

internal object SentryDataProviderHolder : Provider<MediationSentryProvider> {
    lateinit var instance: MediationSentryProvider
}
