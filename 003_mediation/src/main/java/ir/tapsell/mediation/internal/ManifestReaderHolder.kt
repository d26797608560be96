/*
 * Wraps a manifest metadata reader in a single-field holder object.
 */
package ir.tapsell.mediation.internal

class ManifestReaderHolder(val manifestReader: ManifestMetaData)
