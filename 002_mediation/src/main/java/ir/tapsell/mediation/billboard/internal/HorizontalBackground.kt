/*
 * Tags a progress bar drawable as the horizontal indicator; the no-arg constructor creates a new
 * one.
 */
package ir.tapsell.mediation.billboard.internal

internal data class HorizontalBackground(val background: ProgressBarDrawable) : Tagged {
    constructor() : this(ProgressBarDrawable())

    override fun toString(): String = "Horizontal(background=$background)"
}
