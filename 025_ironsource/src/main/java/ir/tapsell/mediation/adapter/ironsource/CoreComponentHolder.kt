/*
 * Holds one CoreComponent; reading it before assignment throws
 * UninitializedPropertyAccessException.
 */
package ir.tapsell.mediation.adapter.ironsource

import ir.tapsell.mediation.core.di.CoreComponent

object CoreComponentHolder {
    lateinit var component: CoreComponent
}
