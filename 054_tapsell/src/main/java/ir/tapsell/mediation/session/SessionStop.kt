package ir.tapsell.mediation.session

/**
 * Emitted when an active Session has ended
 *
 * @param sessionId ID of this Session.
 * @param sessionNum The sequence number of this Session.
 * @param activityFlow The list of user activities in this Session. This list shows the order of
 * user activities during a Session.
 * @param duration Duration of this Session.
 */
data class SessionStop(
        val sessionId: String,
        val sessionNum: Int,
        val activityFlow: List<String>,
        val duration: Long
)
