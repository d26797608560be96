package ir.tapsell.mediation

import ir.tapsell.utils.common.di.Provider

class ProxyRouterProvider : Provider<ProxyRouter> {
    companion object {
        /**
         * A single shared ProxyRouter, which stays null until it is assigned.
         */
        var instance: ProxyRouter? = null
    }
}
