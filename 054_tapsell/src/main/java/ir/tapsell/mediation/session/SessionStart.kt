package ir.tapsell.mediation.session

/**
 * Emitted when a new Session has started
 *
 * @param sessionId ID of this Session.
 * @param sessionNum The sequence number of this Session.
 */
data class SessionStart(val sessionId: String, val sessionNum: Int)
