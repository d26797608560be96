/*
 * Lazily creates one shared RequestRegistry and keeps it in instance for every later get() call.
 */
package ir.tapsell.mediation

import ir.tapsell.utils.common.di.Provider

object RequestStateHolderProvider : Provider<RequestRegistry> {
    var instance: RequestRegistry? = null

    override fun get(): RequestRegistry =
        instance ?: RequestRegistry().also { instance = it }
}
