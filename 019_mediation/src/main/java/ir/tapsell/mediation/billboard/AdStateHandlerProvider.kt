/*
 * Holds one shared AdStateHandler; reading it before it is assigned throws
 * UninitializedPropertyAccessException.
 */
package ir.tapsell.mediation.billboard

import ir.tapsell.core.utils.common.di.Provider

internal class AdStateHandlerProvider @InternalTapsell constructor() : Provider<AdStateHandler> {
    companion object {
        lateinit var instance: AdStateHandler
    }
}
