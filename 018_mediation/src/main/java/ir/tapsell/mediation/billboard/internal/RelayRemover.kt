/*
 * Function object that drops the relay stored under the given key from the store.
 */
package ir.tapsell.mediation.billboard.internal

class RelayRemover(val store: RelayStore) : Function1<String, Unit> {

    override fun invoke(key: String) {
        this.store.relays.remove(key)
    }
}
