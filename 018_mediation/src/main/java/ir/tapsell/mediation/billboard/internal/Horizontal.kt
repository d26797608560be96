/*
 * Marker variant holding a linear progress drawable, which defaults to a new one.
 */
package ir.tapsell.mediation.billboard.internal

internal data class Horizontal(
    val drawable: LinearProgressDrawable = LinearProgressDrawable()
) : BillboardMarker
