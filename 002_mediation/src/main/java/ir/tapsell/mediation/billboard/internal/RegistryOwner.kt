/*
 * Wraps one BillboardAdRegistry so it can be passed around as a single holder.
 */
package ir.tapsell.mediation.billboard.internal

internal class RegistryOwner(val holder: BillboardAdRegistry)
