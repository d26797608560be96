/*
 * Shared store for the core and mediator components, set by buildComponent; reading either one
 * earlier throws.
 */
package ir.tapsell.mediation.adapter.applovin

import ir.tapsell.mediation.core.di.CoreComponent
import ir.tapsell.mediation.di.MediatorComponent

object ComponentHolder {
    internal lateinit var coreComponent: CoreComponent
    internal lateinit var mediatorComponent: MediatorComponent
}
