/*
 * When invoked, queues a one-off config fetch, but only if the user id provider reports a changed
 * user id.
 */
package ir.tapsell.mediation.billboard.internal

internal class UserIdChangeListener(private val manager: BillboardConfigManager) : () -> Unit {
    override fun invoke() {
        if (manager.userIProvider.isUserIdChanged) {
            manager.taskScheduler.scheduleTask(BillboardConfigFetchOptions.INSTANCE)
        }
    }
}
