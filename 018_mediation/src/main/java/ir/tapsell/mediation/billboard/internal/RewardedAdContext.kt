/*
 * Pairs the state notifier and ad registry that the reward check reads.
 */
package ir.tapsell.mediation.billboard.internal

internal class RewardedAdContext(
    val adStateNotifier: AdStateNotifier,
    val onboardAdsHolder: BillboardAdRegistry,
)
