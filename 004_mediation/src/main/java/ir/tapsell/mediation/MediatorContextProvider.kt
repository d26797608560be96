/*
 * Holds one nullable MediatorContext in a static field that Java reads directly.
 */
package ir.tapsell.mediation

import ir.tapsell.utils.common.di.Provider

internal class MediatorContextProvider : Provider<MediatorContext> {
    companion object {
        @JvmField
        var instance: MediatorContext? = null
    }
}
