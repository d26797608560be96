package ir.tapsell.mediation.core.utils

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import ir.tapsell.mediation.core.internal.CoreConfig
import ir.tapsell.mediation.core.internal.TapsellInternals

/** The app as Android knows it: its manifest meta-data, where it was installed from, its platform. */
class ApplicationInfoHelper(private val context: Context, private val config: CoreConfig) {

    /** The platform the app is built on, as the SDK's bridge registered it. */
    enum class Platform { Android, Flutter, ReactNative, Unity }

    fun getManifestMetaData(): Bundle? =
        context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA).metaData

    @Suppress("DEPRECATION")
    fun getInstallerPackageName(): String? = try {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            context.packageManager.getInstallSourceInfo(context.packageName).installingPackageName
        } else {
            context.packageManager.getInstallerPackageName(context.packageName)
        }
    } catch (e: Exception) {
        null
    }

    fun isAppInstalledFromGooglePlay() = getInstallerPackageName() == "com.android.vending"

    fun detectPlatform(): Platform =
        Platform.values().firstOrNull { p -> TapsellInternals.platforms.any { it.equals(p.name, true) } } ?: Platform.Android

    /** Which of the apps that the config's `queriedApps` names are installed. */
    fun getAppsInstallationStatus(): Map<String, Boolean> = config.getStringList("queriedApps", emptyList()).associateWith {
        try {
            context.packageManager.getPackageInfo(it, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }
}
