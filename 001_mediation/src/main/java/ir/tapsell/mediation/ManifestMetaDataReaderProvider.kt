/*
 * Holds a manually assigned ManifestMetaDataReader; get() throws if instance was never set.
 */
package ir.tapsell.mediation

import ir.tapsell.mediation.core.utils.common.di.Provider

internal object ManifestMetaDataReaderProvider : Provider<ManifestMetaDataReader> {
    var instance: ManifestMetaDataReader? = null

    override fun get(): ManifestMetaDataReader = instance!!
}
