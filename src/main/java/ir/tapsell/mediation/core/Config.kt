package ir.tapsell.mediation.core

import ir.tapsell.mediation.core.internal.CoreConfig
import ir.tapsell.mediation.core.internal.TapsellException

/** Whether the app may serve ads: the config's `appStatus` ("ENABLED" unless it says "DISABLED"). */
enum class AppStatus {
    ENABLED, DISABLED;

    val isDisabled get() = this == DISABLED
}

val CoreConfig.appStatus: AppStatus
    get() = if (getString("appStatus", AppStatus.ENABLED.name).equals(AppStatus.DISABLED.name, true)) AppStatus.DISABLED else AppStatus.ENABLED

/** The mediation server's address (`apiBaseUrl`), which the app's config must give. */
fun CoreConfig.getApiBaseUrl(): String =
    getString("apiBaseUrl", "").ifEmpty { throw TapsellException("The config gives no apiBaseUrl") }

@JvmName("apiBaseUrlOf")
fun getApiBaseUrl(config: CoreConfig) = config.getApiBaseUrl()

/** The id of the config the app runs with (`configId`), sent along with reports. */
fun CoreConfig.getConfigId(): String = getString("configId", "")

@get:JvmName("configIdOf")
val CoreConfig.configId: String get() = getConfigId()

/** Whether the SDK may look at which apps are installed (`appsQueryEnabled`). */
fun CoreConfig.getAppsQueryEnabled(): Boolean = getBoolean("appsQueryEnabled", false)
