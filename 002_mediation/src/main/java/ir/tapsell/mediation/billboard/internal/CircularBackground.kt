/*
 * Tags a spinner drawable as the circular indicator; the no-arg constructor creates a new one.
 */
package ir.tapsell.mediation.billboard.internal

internal data class CircularBackground(val background: SpinnerDrawable) : Tagged {
    constructor() : this(SpinnerDrawable())

    override fun toString(): String = "Circular(background=$background)"
}
