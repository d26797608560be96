/*
 * Stand-in for the Wortise SDK's reward (not served): what a completed rewarded ad grants. The
 * Wortise adapter reads none of its members, so it has none.
 */
package com.wortise.ads.rewarded.models

class Reward
