/*
 * Process-wide holder for the core and Sentry components; reading either before it is assigned
 * throws.
 */
package ir.tapsell.mediation

import ir.tapsell.mediation.core.di.CoreComponent
import ir.tapsell.mediation.sentry.di.SentryComponent

object CoreComponentHolder {
    lateinit var coreComponent: CoreComponent
    lateinit var sentryComponent: SentryComponent
}
