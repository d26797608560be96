package ir.tapsell.mediation

import ir.tapsell.di.CoreComponent
import ir.tapsell.sentry.di.SentryComponent

internal object ComponentHolder {
    /**
     * Must be assigned before it is read. Reading it unset throws
     * UninitializedPropertyAccessException.
     */
    lateinit var coreComponent: CoreComponent
    lateinit var sentryComponent: SentryComponent
}
