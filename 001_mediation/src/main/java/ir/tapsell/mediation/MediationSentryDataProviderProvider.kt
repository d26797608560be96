/*
 * Supplies the Provider's instance slot for the Sentry data provider; it is null until assigned.
 */
package ir.tapsell.mediation

import ir.tapsell.utils.common.di.Provider

internal object MediationSentryDataProviderProvider : Provider<MediationSentryDataProvider> {
    override var instance: MediationSentryDataProvider? = null
}
