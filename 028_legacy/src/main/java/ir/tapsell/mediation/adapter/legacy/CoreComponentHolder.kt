package ir.tapsell.mediation.adapter.legacy

import ir.tapsell.mediation.core.di.CoreComponent

/**
 * The core component that buildComponent hands over, read by the providers when they first create
 * their adapters.
 */
internal object CoreComponentHolder {
    lateinit var coreComponent: CoreComponent
}
