/*
 * Declares the core's shared services, which other components look up in the registry.
 * CoreComponentImpl creates one of each per instance and returns that same object on every call,
 * so all components share one storage, config and scheduler.
 */
package ir.tapsell.mediation.core.di

import android.content.Context
import ir.tapsell.mediation.core.internal.CoreConfig
import ir.tapsell.mediation.core.internal.CoreLifecycle
import ir.tapsell.mediation.core.network.ServiceGenerator
import ir.tapsell.mediation.core.network.model.DeviceInfoModelProvider
import ir.tapsell.mediation.core.user.UserIdProvider
import ir.tapsell.mediation.core.user.UserInfoHolder
import ir.tapsell.mediation.core.utils.ApplicationInfoHelper
import ir.tapsell.mediation.core.utils.DeviceIdHelper
import ir.tapsell.mediation.core.utils.DeviceInfoHelper
import ir.tapsell.mediation.core.internal.TapsellStorage
import ir.tapsell.mediation.core.internal.task.TaskScheduler
import ir.tapsell.mediation.core.moshi.TapsellMoshi
import okhttp3.OkHttpClient

interface CoreComponent {
    fun context(): Context
    fun tapsellMoshi(): TapsellMoshi
    /**
     * Stored lists and maps are cached per key inside it, so components that ask for the same key
     * share the items.
     */
    fun tapsellStorage(): TapsellStorage
    fun tapsellConfig(): CoreConfig
    /**
     * Session code schedules its end check through this scheduler.
     */
    fun taskScheduler(): TaskScheduler
    fun coreLifecycle(): CoreLifecycle
    fun serviceGenerator(): ServiceGenerator
    fun applicationInfoHelper(): ApplicationInfoHelper
    fun deviceIdHelper(): DeviceIdHelper
    fun deviceInfoHelper(): DeviceInfoHelper
    fun userInfoHolder(): UserInfoHolder
    fun userIdProvider(): UserIdProvider
    fun deviceInfoModelProvider(): DeviceInfoModelProvider
    fun okhttpClient(): OkHttpClient
}
