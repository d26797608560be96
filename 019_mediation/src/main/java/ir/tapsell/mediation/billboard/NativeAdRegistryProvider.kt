/*
 * Keeps a single settable NativeAdRegistry slot and builds no registry of its own.
 */
package ir.tapsell.mediation.billboard

import ir.tapsell.core.utils.common.di.Provider

object NativeAdRegistryProvider : Provider<NativeAdRegistry> {
    override var instance: NativeAdRegistry? = null
}
