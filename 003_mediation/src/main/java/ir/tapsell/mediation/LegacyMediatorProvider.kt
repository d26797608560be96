/*
 * Only stores a nullable ManifestHolder and has no factory method.
 */
package ir.tapsell.mediation

import ir.tapsell.utils.common.di.Provider

internal object LegacyMediatorProvider : Provider<ManifestHolder>{
    @JvmField
    internal var instance: ManifestHolder? = null
}
