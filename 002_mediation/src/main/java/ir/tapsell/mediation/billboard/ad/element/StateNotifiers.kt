package ir.tapsell.mediation.billboard.ad.element

import ir.tapsell.mediation.billboard.AdStateNotifier
import ir.tapsell.mediation.billboard.ElementStateNotifier

/**
 * Both notifiers are non-null, so a caller must always supply the pair together.
 */
internal class StateNotifiers(
    val elementStateNotifier: ElementStateNotifier,
    val adStateNotifier: AdStateNotifier
)
