package ir.tapsell.mediation.billboard

import ir.tapsell.mediation.core.utils.common.di.Provider

/**
 * Provider type whose companion holds one settable AdUpdateRelays instance, null until set.
 */
abstract class AdUpdateRelaysProvider : Provider<AdUpdateRelays> {
    companion object {
        var instance: AdUpdateRelays? = null
    }
}
