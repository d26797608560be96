/*
 * Identifies an element by its tag string; printed as Element(tag=...).
 */
package ir.tapsell.mediation.billboard.internal

internal data class ElementTag(
	val tag: String,
) : ElementIdentity {
	override fun toString(): String = "Element(tag=$tag)"
}
