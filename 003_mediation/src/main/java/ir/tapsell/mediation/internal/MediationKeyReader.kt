/*
 * Reads the app's mediation key from the manifest meta-data that the reader captured; null when
 * the meta-data or the key is missing.
 */
package ir.tapsell.mediation.internal

import ir.tapsell.mediation.internal.ManifestMetaData.Companion.applicationKey

internal fun readMediationKey(manifestReader: ManifestMetaData): String? = manifestReader.applicationKey()
