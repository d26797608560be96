/*
 * Function object that passes a mediation application id on to the core internals setter.
 */
package ir.tapsell.mediation.internal

import ir.tapsell.mediation.core.internal.TapsellInternals

internal object ApplicationIdSetter : (String) -> Unit {
    override fun invoke(appId: String) {
        TapsellInternals.mediationApplicationId = appId
    }
}
