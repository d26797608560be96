/*
 * Acts as a function from ad id to Unit that removes that ad's entry from each of the seven per-ad
 * subject maps in the shared AdStateMaps.
 */
package ir.tapsell.mediation.billboard.internal

class SubjectsCleaner(
    private val stateMaps: AdStateMaps
) : (String) -> Unit {
    override fun invoke(elementAdId: String) {
        stateMaps.clicks.remove(elementAdId)
        stateMaps.pageTriggers.remove(elementAdId)
        stateMaps.pauseTriggers.remove(elementAdId)
        stateMaps.errors.remove(elementAdId)
        stateMaps.resumeTriggers.remove(elementAdId)
        stateMaps.disappearTriggers.remove(elementAdId)
        stateMaps.startTriggers.remove(elementAdId)
    }
}
