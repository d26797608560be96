/*
 * Holds the data providers for error reports and merges what they give into one map.
 */
package ir.tapsell.mediation.sentry.data

import java.util.concurrent.CopyOnWriteArrayList

/** Gives data that goes along with every error report. */
interface SentryDataProvider {
    fun provideData(): Map<String, Any?>
}

class SentryDataRegistry {
    private val providers = CopyOnWriteArrayList<SentryDataProvider>()

    fun registerDataProvider(provider: SentryDataProvider) {
        // A provider equal to one already held is not added twice.
        providers.addIfAbsent(provider)
    }

    /**
     * Merged in registration order, so a later provider wins a shared key: {a=1} then {a=2, b=3}
     * gives {a=2, b=3}.
     */
    fun collectData(): Map<String, Any?> = providers.fold(emptyMap()) { data, provider -> data + provider.provideData() }
}
