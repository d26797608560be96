/*
 * Global holder for the injected components; the builder must assign both before any provider
 * reads them.
 */
package ir.tapsell.mediation.adapter.chartboost.di

import ir.tapsell.mediation.core.di.CoreComponent
import ir.tapsell.mediation.di.MediatorComponent

object ChartboostComponentDependencies {
    lateinit var coreComponent: CoreComponent
    lateinit var mediatorComponent: MediatorComponent
}
