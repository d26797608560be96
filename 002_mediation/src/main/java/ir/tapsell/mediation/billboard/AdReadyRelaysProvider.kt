package ir.tapsell.mediation.billboard

import ir.tapsell.mediation.core.utils.common.di.Provider

/**
 * Provider type whose companion holds one settable AdReadyRelays instance.
 */
abstract class AdReadyRelaysProvider : Provider<AdReadyRelays> {
    companion object {
        var instance: AdReadyRelays? = null
    }
}
