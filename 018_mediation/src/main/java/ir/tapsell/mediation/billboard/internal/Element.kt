/*
 * Data class keyed by its tag, so two Elements with the same tag are equal.
 */
package ir.tapsell.mediation.billboard.internal

internal data class Element(
    private val tag: String
) : TouchHandler
