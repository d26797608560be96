/* Stand-in for the Mintegral SDK's ad ids (not served): the placement and unit an ad event is for. */
package com.mbridge.msdk.out

class MBridgeIds(val placementId: String, val unitId: String)
