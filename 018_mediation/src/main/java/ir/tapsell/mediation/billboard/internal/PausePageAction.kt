/*
 * Pauses the current page of one registered ad, which is allowed only while that ad is ACTIVE.
 */
package ir.tapsell.mediation.billboard.internal

internal class PausePageAction(private val controller: BillboardController) : (String) -> Unit {
    override fun invoke(adId: String) {
        // An unknown ad id throws the error built by createError. A known ad in any other state
        // goes to invalidState instead.
        val container = controller.registry.ads[adId] ?: throw controller.createError("Pause")
        if (container.state == LifecycleState2.ACTIVE) {
            container.currentPage()?.pause()
            container.state = LifecycleState2.PAUSED
        } else {
            container.invalidState("Pause")
        }
    }
}
