/*
 * Marker variant that carries a circular progress drawable for ProgressView2.
 */
package ir.tapsell.mediation.billboard.internal

internal data class Circular(
    val drawable: CircularProgressDrawable
) : BillboardMarker
