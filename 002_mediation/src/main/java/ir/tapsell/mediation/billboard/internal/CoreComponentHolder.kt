/*
 * Process-wide slot for the core component; the billboard initializer fills it in buildComponent,
 * before any provider reads it.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.core.di.CoreComponent

object CoreComponentHolder {
    lateinit var coreComponent: CoreComponent
}
