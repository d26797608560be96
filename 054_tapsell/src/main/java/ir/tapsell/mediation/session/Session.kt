package ir.tapsell.mediation.session

import ir.tapsell.mediation.core.utils.common.rx.Relay
import ir.tapsell.session.SessionProvider

/**
 * Session component. <br>
 * Exposes the session start and stop events of the session provider.
 */
class Session internal constructor(private val sessionProvider: SessionProvider) {

    /** Emits when a new Session has started */
    fun onSessionStarted(): Relay<SessionStart> = sessionProvider.sessionStarted

    /** Emits when an active Session has ended */
    fun onSessionStopped(): Relay<SessionStop> = sessionProvider.sessionStopped
}
