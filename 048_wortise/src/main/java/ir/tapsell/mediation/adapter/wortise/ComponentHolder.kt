/*
 * Process-wide singleton holding the core and mediator components, both null until something
 * assigns them.
 */
package ir.tapsell.mediation.adapter.wortise

import ir.tapsell.mediation.core.di.CoreComponent
import ir.tapsell.mediation.di.MediatorComponent

object ComponentHolder {
    @JvmField
    internal var coreComponent: CoreComponent? = null
    @JvmField
    internal var mediatorComponent: MediatorComponent? = null
}
