/*
 * Stand-in for the ironSource SDK's placement (not served): the placement a rewarded ad was shown
 * for, as its click and reward callbacks hand it over.
 */
package com.ironsource.mediationsdk.model

class Placement(val placementName: String)
