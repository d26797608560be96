/*
 * Wraps a ManifestMetaDataReader so it can be passed along as one value.
 */
package ir.tapsell.mediation

internal class ManifestHolder(val manifestReader: ManifestMetaDataReader)
