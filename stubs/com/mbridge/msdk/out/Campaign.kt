/*
 * Stand-in for the Mintegral SDK's native campaign (not served), with the members the Mintegral
 * adapter reads. A load's call carries no assets, so a campaign has no icon, name, description or
 * call to action, and loading its icon fails. It logs its impression once.
 */
package com.mbridge.msdk.out

import android.graphics.drawable.Drawable

class Campaign internal constructor() {
    val iconDrawable: Drawable? = null
    val appName: String? = null
    val appDesc: String? = null
    val adCall: String? = null

    /** Read and written on the main looper only. */
    private var impressed = false

    fun loadIconUrlAsyncWithBlock(listener: OnImageLoadListener) = MBridgeSDK.onMain {
        listener.loadError("The campaign has no icon.")
    }

    /** Whether this is the campaign's first impression. */
    internal fun impress(): Boolean = !impressed.also { impressed = true }
}

interface OnImageLoadListener {
    fun loadSuccess(drawable: Drawable?, loadType: Int)
    fun loadError(message: String)
}
