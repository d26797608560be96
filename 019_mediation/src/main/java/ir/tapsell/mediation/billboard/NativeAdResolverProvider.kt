/*
 * Holds one shared NativeAdResolver; reading it before it is assigned throws
 * UninitializedPropertyAccessException.
 */
package ir.tapsell.mediation.billboard

import ir.tapsell.core.utils.common.di.Provider

internal class NativeAdResolverProvider @InternalTapsell constructor() : Provider<NativeAdResolver> {
    companion object {
        lateinit var instance: NativeAdResolver
    }
}
