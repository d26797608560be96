/*
 * Holds one shared ManifestMetaDataReader; assign instance before any read.
 */
package ir.tapsell.mediation

import ir.tapsell.utils.common.di.Provider

internal object ManifestMetaDataProviderHolder :
    Provider<ManifestMetaDataReader> {
    lateinit var instance: ManifestMetaDataReader
}
