/*
 * Maps ad ids to deferred draw callbacks; FullScreenAd.launch adds them and PendingDrawRemover
 * removes them.
 */
package ir.tapsell.mediation.billboard

class PendingDrawStore(val adStateNotifier: AdStateNotifier) {
    val pending = mutableMapOf<String, () -> Unit>()

}
