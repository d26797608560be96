/*
 * Holds the core and mediator components; reading either before assignment throws
 * UninitializedPropertyAccessException.
 */
package ir.tapsell.mediation.adapter.admob

import ir.tapsell.mediation.core.di.CoreComponent
import ir.tapsell.mediation.di.MediatorComponent

object ComponentHolder {
    lateinit var coreComponent: CoreComponent
    lateinit var mediatorComponent: MediatorComponent
}
