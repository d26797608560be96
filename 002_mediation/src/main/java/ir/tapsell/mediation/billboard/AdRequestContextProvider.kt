package ir.tapsell.mediation.billboard

import ir.tapsell.mediation.core.utils.common.di.Provider

/**
 * Provider type whose companion holds one settable AdRequestContext instance, initially null.
 */
internal abstract class AdRequestContextProvider : Provider<AdRequestContext> {
    companion object {
        var instance: AdRequestContext? = null
    }
}
