/*
 * Holds the core and Sentry components. Both must be assigned before anything reads them, or
 * Kotlin throws on access.
 */
package ir.tapsell.mediation

import ir.tapsell.mediation.core.di.CoreComponent
import ir.tapsell.mediation.sentry.di.SentryComponent

internal object ComponentHolder {
    lateinit var coreComponent: CoreComponent
    lateinit var sentryComponent: SentryComponent
}
