/*
 * Holds the shared CoreComponent; reading it before assignment throws.
 */
package ir.tapsell.mediation.adapter.wortise

import ir.tapsell.mediation.core.di.CoreComponent

internal object CoreComponentHolder {
    lateinit var coreComponent: CoreComponent
}
