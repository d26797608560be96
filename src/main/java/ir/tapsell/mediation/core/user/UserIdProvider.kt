package ir.tapsell.mediation.core.user

import ir.tapsell.mediation.core.utils.common.LifecycleState

/** The user id the SDK is given: listeners wait for it; whether it differs from the last run's. */
class UserIdProvider {
    private val availability = LifecycleState()

    @Volatile
    var isUserIdChanged = false
        private set

    fun waitForUserIdAvailability(listener: () -> Unit) = availability.wait(listener)
}
