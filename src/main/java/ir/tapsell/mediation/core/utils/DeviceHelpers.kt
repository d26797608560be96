package ir.tapsell.mediation.core.utils

import android.content.Context

/** The device's identifiers, for the components that hand them on. */
class DeviceIdHelper(val context: Context)

/** The device's facts, for the components that hand them on. */
class DeviceInfoHelper(val context: Context)
