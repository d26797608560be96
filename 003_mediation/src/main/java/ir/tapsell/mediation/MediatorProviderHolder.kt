/*
 * Keeps a shared, settable AdapterRegistry2 reference that starts as null.
 */
package ir.tapsell.mediation

import ir.tapsell.utils.common.di.Provider

class MediatorProviderHolder : Provider<AdapterRegistry2> {
    companion object {
        var instance: AdapterRegistry2? = null
    }
}
