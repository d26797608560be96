/*
 * Holds the core and mediator components for the whole process; reading either before assignment
 * throws.
 */
package ir.tapsell.mediation.adapter.unityads.di

import ir.tapsell.di.CoreComponent
import ir.tapsell.mediation.di.MediatorComponent

internal object UnityAdsComponentDependencies {

    lateinit var coreComponent: CoreComponent
    lateinit var mediatorComponent: MediatorComponent
}
