/*
 * Keeps the mediation key checked from the app's manifest as the SDK's mediation application id,
 * which the mediator's requests to the server carry.
 */
package ir.tapsell.mediation.internal

import ir.tapsell.mediation.core.internal.TapsellInternals

internal object AppKeyStore : (String) -> Unit {
    override fun invoke(appKey: String) {
        TapsellInternals.mediationApplicationId = appKey
    }
}
