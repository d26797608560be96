/*
 * Enumerates three repeat modes: restarting, reversing and repeating without end.
 */
package ir.tapsell.mediation.billboard

enum class RepeatMode {
    RESTART,
    REVERSE,
    INFINITE
}
