/*
 * Unregisters the hub relay keyed by an external ad id.
 */
package ir.tapsell.mediation.billboard.internal

class RemoveAdAction(
    private val hub: AdActionHub
) : (String) -> Unit {
    override fun invoke(externalId: String) {
        hub.relays.remove(externalId)
    }
}
