/*
 * Pairs the state notifier with the billboard view registry; RewardTriggerAction reads both.
 */
package ir.tapsell.mediation.billboard

class BillboardDependencies2(
    val adStateNotifier: AdStateNotifier,
    val onboardAdsHolder: BillboardAdViewRegistry,
){

}
