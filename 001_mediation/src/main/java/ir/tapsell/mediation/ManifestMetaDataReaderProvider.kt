package ir.tapsell.mediation

import ir.tapsell.utils.common.di.Provider

/**
 * Holds one shared instance; it stays null until something assigns it.
 */
object ManifestMetaDataReaderProvider : Provider<ManifestMetaDataReader> {
    override var instance: ManifestMetaDataReader? = null
}
