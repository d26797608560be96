/*
 * Groups an AdStateMaps and an AdStateNotifier into one value so the two can be passed together.
 */
package ir.tapsell.mediation.billboard.ad.element

import ir.tapsell.mediation.billboard.internal.AdStateMaps
import ir.tapsell.mediation.billboard.internal.AdStateNotifier

internal class StateNotifiers(
    val elementStateNotifier: AdStateMaps,
    val adStateNotifier: AdStateNotifier
)
