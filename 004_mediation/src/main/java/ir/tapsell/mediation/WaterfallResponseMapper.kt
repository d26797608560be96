package ir.tapsell.mediation

import ir.tapsell.mediation.ad.waterfall.Waterfall
import ir.tapsell.mediation.network.model.WaterfallResponse

/**
 * Mapper for waterfall responses.
 *
 * This class implements a [Function1] interface that maps a [Map] of String keys to [WaterfallResponse] values
 * to a [Map] of String keys to [Waterfall] values.
 *
 * @property callback A function to be called with the resulting map of [Waterfall] objects.
 * @property requestFactory A factory used to create the request of each [Waterfall].
 */
class WaterfallResponseMapper(
    private val callback: (Map<String, Waterfall>) -> Unit,
    private val requestFactory: AdRequestFactory
) : (Map<String, WaterfallResponse>) -> Unit{

    /**
     * Maps the input response to a [Map] of [Waterfall] objects and calls the [callback] function.
     *
     * @param p1 The response to map.
     */
    override fun invoke(p1: Map<String, WaterfallResponse>) {
        // LinkedHashMap keeps the input's iteration order for the callback, and sizing it to the
        // input avoids rehashing.
        val map = LinkedHashMap<String, Waterfall>(p1.size)
        p1.entries.forEach {
            // Each key becomes both the waterfall's identifier and its map key, and each entry
            // gets its own request from the factory.
            val waterfall = Waterfall(
                it.value.type,
                it.key,
                it.value.timeout,
                requestFactory.createRequest(it.value.adConfig())
            )
            map[it.key] = waterfall
        }
        // Called exactly once, with an empty map when the input is empty.
        callback.invoke(map)
    }
}
