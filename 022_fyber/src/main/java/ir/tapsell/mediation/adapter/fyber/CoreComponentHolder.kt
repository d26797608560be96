/*
 * Holds the shared core component; it must be assigned before any read.
 */
package ir.tapsell.mediation.adapter.fyber

import ir.tapsell.mediation.core.di.CoreComponent

object CoreComponentHolder {
    lateinit var coreComponent: CoreComponent
}
