/*
 * Wraps a single ManifestReader so it can be passed around as one value.
 */
package ir.tapsell.mediation

class ManifestHolder(
	val manifestReader: ManifestReader
)
