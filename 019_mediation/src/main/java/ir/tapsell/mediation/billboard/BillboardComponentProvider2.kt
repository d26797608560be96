/*
 * Holds one process-wide ElementCallbackRegistry in a mutable static field, which stays null until
 * something assigns it.
 */
package ir.tapsell.mediation.billboard

import ir.tapsell.core.utils.common.di.Provider

class BillboardComponentProvider2 :
    Provider<ElementCallbackRegistry> {

    companion object {
        @JvmField
        var instance: ElementCallbackRegistry? = null
    }
}
