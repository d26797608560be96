/*
 * Holds one shared AdElementRegistry, which must be assigned before any read.
 */
package ir.tapsell.mediation.billboard

import ir.tapsell.core.utils.common.di.Provider

class RegistryHolder : Provider<AdElementRegistry> {
    companion object {
        lateinit var registry: AdElementRegistry
    }
}
