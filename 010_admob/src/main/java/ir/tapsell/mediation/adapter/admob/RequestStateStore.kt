package ir.tapsell.mediation.adapter.admob

import ir.tapsell.mediation.core.utils.common.rx.BehaviorRelay
import java.util.LinkedHashMap

class RequestStateStore(
    val reporter: RequestStateAdapter,
) {
    /**
     * Click and impression relays keyed by mediation request id; both maps keep insertion order.
     */
    val clickConsumers = LinkedHashMap<String, BehaviorRelay<Boolean>>()
    val impressionConsumers = LinkedHashMap<String, BehaviorRelay<Boolean>>()
}
