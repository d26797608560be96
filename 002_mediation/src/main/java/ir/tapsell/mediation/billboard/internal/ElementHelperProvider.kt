/*
 * Static slot for the shared StateNotifiers, null until the first element fills it.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.billboard.ad.element.StateNotifiers

internal object ElementHelperProvider {
    var instance: StateNotifiers? = null
}
