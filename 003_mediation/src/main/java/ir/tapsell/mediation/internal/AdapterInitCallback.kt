package ir.tapsell.mediation.internal

import ir.tapsell.mediation.adnetwork.adapter.init.AdapterInitializer
import ir.tapsell.mediation.core.utils.common.Time

/**
 * Pairs an initializer with the tracker so its callbacks can reach that initializer's network and
 * mediator component.
 */
internal class AdapterInitCallback(
    val initializer: AdapterInitializer<*>,
    time: Time
) : AdNetworkInitTracker(time)
