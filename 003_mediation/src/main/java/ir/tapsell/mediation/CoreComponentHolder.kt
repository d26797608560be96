package ir.tapsell.mediation

import ir.tapsell.di.CoreComponent
import ir.tapsell.sentry.di.SentryComponent

object CoreComponentHolder {
    /**
     * Both fields must be assigned before any provider reads them. An earlier read throws
     * UninitializedPropertyAccessException.
     */
    lateinit var coreComponent: CoreComponent
    lateinit var sentryComponent: SentryComponent
}
