/*
 * Error reports go to the SDK's log as a warning, carrying the merged data of every registered
 * provider. SentryInitializer builds the one Sentry with an empty registry and registers it as the
 * Sentry component, but only once the Core component is registered; otherwise it throws and
 * nothing is registered.
 */
package ir.tapsell.mediation.sentry

import android.content.Context
import ir.tapsell.mediation.core.di.CoreComponent
import ir.tapsell.mediation.core.internal.TapsellInternals
import ir.tapsell.mediation.core.internal.init.ComponentNotAvailableException
import ir.tapsell.mediation.core.internal.init.TapsellComponentInitializer
import ir.tapsell.mediation.core.internal.log.Tlog
import ir.tapsell.mediation.sentry.data.SentryDataRegistry
import ir.tapsell.mediation.sentry.di.SentryComponent

/**
 * The SDK's error reports: each goes to the SDK's log together with the data of the registered
 * providers (no error-reporting server is used).
 */
class Sentry(val dataRegistry: SentryDataRegistry) {
    fun report(error: Throwable) {
        // The merged map becomes key-value pairs spread as the remaining log arguments; with no
        // providers none are passed.
        Tlog.warn("Sentry", "Error report: $error", *dataRegistry.collectData().toList().toTypedArray())
    }
}

internal class SentryInitializer : TapsellComponentInitializer() {
    override fun preInitialize(context: Context) {
        // Checked before anything is built, so a failed start leaves no half-registered component.
        TapsellInternals.getComponent(CoreComponent::class.java) ?: throw ComponentNotAvailableException("Core")
        val sentry = Sentry(SentryDataRegistry())
        // The component returns the same Sentry on every sentry() call, so providers added to its
        // registry later still reach each report.
        TapsellInternals.registerComponent("Sentry", SentryComponent::class.java, object : SentryComponent {
            override fun sentry() = sentry
        })
    }
}
