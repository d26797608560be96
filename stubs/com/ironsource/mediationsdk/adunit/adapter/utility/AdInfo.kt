/*
 * Stand-in for the ironSource SDK's ad info (not served): what its listeners get about a loaded
 * ad, with the members the ironSource adapter reads: the ad's instance id, its revenue (the
 * stand-in runs no auction, so nothing is earned) and the user's country (the device's).
 */
package com.ironsource.mediationsdk.adunit.adapter.utility

class AdInfo internal constructor(
    val instanceId: String,
    val revenue: Double,
    val country: String,
)
