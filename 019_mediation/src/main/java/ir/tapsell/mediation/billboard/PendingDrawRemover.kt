/*
 * Removes an ad's stored draw callback by id; removing an id that is not stored leaves the map
 * unchanged.
 */
package ir.tapsell.mediation.billboard

class PendingDrawRemover(private val store: PendingDrawStore) : (String) -> Unit {

    override fun invoke(adId: String) {
        store.pending.remove(adId)
    }
}
