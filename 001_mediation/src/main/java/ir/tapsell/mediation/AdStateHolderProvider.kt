/*
 * Lazily creates one shared AdStateStore on the registry from RequestStateHolderProvider and keeps
 * it in instance.
 */
package ir.tapsell.mediation

import ir.tapsell.utils.common.di.Provider

object AdStateHolderProvider : Provider<AdStateStore> {
    var instance: AdStateStore? = null

    override fun get(): AdStateStore =
        instance ?: AdStateStore(RequestStateHolderProvider.get()).also { instance = it }
}
