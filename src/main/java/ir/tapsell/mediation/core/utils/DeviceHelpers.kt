package ir.tapsell.mediation.core.utils

import android.content.Context
import android.content.res.Configuration
import android.graphics.Point

/** The device's identifiers, for the components that hand them on. */
class DeviceIdHelper(val context: Context)

/** The device's facts. */
class DeviceInfoHelper(val context: Context) {
    /** The screen's width (x) and height (y) in pixels. */
    fun getScreenSize() = context.resources.displayMetrics.let { Point(it.widthPixels, it.heightPixels) }

    /** The screen's size class, one of Configuration.SCREENLAYOUT_SIZE_*. */
    fun getScreenLayoutSize() = context.resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK
}
