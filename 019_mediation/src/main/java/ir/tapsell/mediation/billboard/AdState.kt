/*
 * Lifecycle states of a billboard ad: drawPage needs INITIATED and the page dismiss handler needs
 * ACTIVE.
 */
package ir.tapsell.mediation.billboard

enum class AdState {
    INITIATED,
    ACTIVE,
    PAUSED,
    TERMINATED
}
