package ir.tapsell.mediation.core.internal

import ir.tapsell.mediation.core.user.UserIdProvider
import ir.tapsell.mediation.core.utils.common.LifecycleState

/** The core's start-up milestones: listeners run once a milestone is reached, or at once after. */
class CoreLifecycle(private val config: CoreConfig, private val userIdProvider: UserIdProvider) {
    internal val postInit = LifecycleState()

    fun waitForConfigFetchResult(listener: () -> Unit) = config.waitForConfigFetchResult(listener)

    fun waitForPostInit(listener: () -> Unit) = postInit.wait(listener)

    fun waitForUserIdAvailability(listener: () -> Unit) = userIdProvider.waitForUserIdAvailability(listener)
}
