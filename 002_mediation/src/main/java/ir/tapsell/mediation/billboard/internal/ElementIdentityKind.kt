/*
 * The base of a timer that belongs to the ad as a whole: the ad's destroy cancels it, and its
 * pause and resume pause and resume it.
 */
package ir.tapsell.mediation.billboard.internal

internal object ElementIdentityKind : ElementIdentity
