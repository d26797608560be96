/*
 * The base of a timer that belongs to an ad page (its start, completion, pause and resume times):
 * the ad's destroy and dismiss end it, and its pause and resume pause and resume it.
 */
package ir.tapsell.mediation.billboard.internal

internal enum class ScheduleMode : ElementIdentity {
    DEFAULT
}
