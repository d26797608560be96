/*
 * Gives other parts of the SDK the registered Sentry reporter.
 */
package ir.tapsell.mediation.sentry.di

import ir.tapsell.mediation.sentry.Sentry

interface SentryComponent {
    fun sentry(): Sentry
}
