/*
 * Fires the hub relay keyed by an external ad id, if present.
 */
package ir.tapsell.mediation.billboard.internal

class AdReadyNotifier(
    private val hub: AdActionHub
) : (String) -> Unit {
    override fun invoke(externalId: String) {
        val subject =
            hub.relays[externalId]
        subject?.accept(Unit)
    }
}
