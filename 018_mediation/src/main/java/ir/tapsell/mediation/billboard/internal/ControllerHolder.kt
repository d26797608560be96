/*
 * Holds one BillboardViewModel reference in its holder property and has no other members.
 */
package ir.tapsell.mediation.billboard.internal

internal class ControllerHolder(val holder: BillboardViewModel) {
}
