/*
 * Supplies the current session id and number for error reports.
 */
package ir.tapsell.session

import ir.tapsell.mediation.sentry.data.SentryDataRegistry
import ir.tapsell.mediation.sentry.data.SentryDataProvider as DataProvider

/** Adds the current session to error reports. */
class SentryDataProvider(
    private val sessionProvider: SessionProvider,
    val sentryDataRegistry: SentryDataRegistry
) : DataProvider {
    /**
     * Read at each call, so the id is null between a stop and the next resume.
     */
    override fun provideData(): Map<String, Any?> =
        mapOf("sessionId" to sessionProvider.sessionId, "sessionNum" to sessionProvider.sessionNumber)
}
