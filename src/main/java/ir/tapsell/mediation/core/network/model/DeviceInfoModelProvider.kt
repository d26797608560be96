/*
 * Collects the device's build facts, its language and the app's package and version into a
 * DeviceInfoModel.
 */
package ir.tapsell.mediation.core.network.model

import android.content.Context
import android.os.Build
import ir.tapsell.mediation.network.model.DeviceInfoModel
import java.util.Locale

/** The device and app facts that requests to the ad servers carry. */
class DeviceInfoModelProvider(private val context: Context) {
    /**
     * versionCode is deprecated; it is read and widened to Long.
     */
    @Suppress("DEPRECATION")
    fun getDeviceInfoModel(): DeviceInfoModel {
        // If the package lookup fails, the version name and code are sent as null.
        val packageInfo = try {
            context.packageManager.getPackageInfo(context.packageName, 0)
        } catch (e: Exception) {
            null
        }
        return DeviceInfoModel(
            deviceBrand = Build.BRAND,
            deviceModel = Build.MODEL,
            deviceManufacturer = Build.MANUFACTURER,
            deviceOsVersion = Build.VERSION.SDK_INT,
            deviceLanguage = Locale.getDefault().language,
            packageName = context.packageName,
            appVersionName = packageInfo?.versionName,
            appVersionCode = packageInfo?.versionCode?.toLong()
        )
    }
}
