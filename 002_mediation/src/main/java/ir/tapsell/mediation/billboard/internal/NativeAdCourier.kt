/*
 * Holds the collaborators that native ad tasks share, plus an insertion-ordered info map.
 */
package ir.tapsell.mediation.billboard.internal

internal class NativeAdCourier(
	val nativeAdShowCourier: NativeAdShowCourier,
	val listenerNotifier: ListenerNotifier,
	loadCourier: LoadCourier,
) : AdCourier(loadCourier) {
	val adInfos = LinkedHashMap<String, Any?>()
}
