/*
 * Destroys a registered ad by id: unknown ids throw, terminated ads fail with "Destroy", others
 * are destroyed and marked terminated, and the entry is then removed.
 */
package ir.tapsell.mediation.billboard

class DestroyAdHandler(private val lifecycleErrors: AdLifecycleErrors) : (String) -> Unit {
    override fun invoke(id: String) {
        val ad = lifecycleErrors.registry.ads[id] ?: throw lifecycleErrors.lifecycleError("Destroy")
        if (ad.state == AdState.TERMINATED) {
            ad.failWith("Destroy")
        } else {
            ad.destroyAdUnit()
            ad.state = AdState.TERMINATED
        }
        lifecycleErrors.registry.ads.remove(id)
    }

}
