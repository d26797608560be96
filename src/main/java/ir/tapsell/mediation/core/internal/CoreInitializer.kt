/*
 * Creates the core's services once for the application context and registers them as the Core
 * component during the pre phase. The post phase runs after every component's pre phase and loads
 * the config from the manifest meta-data. Until then, readers of the config see only defaults, and
 * waiters on the config fetch run after it.
 */
package ir.tapsell.mediation.core.internal

import android.content.Context
import ir.tapsell.mediation.core.di.CoreComponent
import ir.tapsell.mediation.core.internal.init.TapsellComponentInitializer
import ir.tapsell.mediation.core.internal.task.TaskScheduler
import ir.tapsell.mediation.core.moshi.TapsellMoshi
import ir.tapsell.mediation.core.network.GzipInterceptor
import ir.tapsell.mediation.core.network.ServiceGenerator
import ir.tapsell.mediation.core.network.model.DeviceInfoModelProvider
import ir.tapsell.mediation.core.user.UserIdProvider
import ir.tapsell.mediation.core.user.UserInfoHolder
import ir.tapsell.mediation.core.utils.ApplicationInfoHelper
import ir.tapsell.mediation.core.utils.DeviceIdHelper
import ir.tapsell.mediation.core.utils.DeviceInfoHelper
import okhttp3.OkHttpClient

/**
 * Builds every service eagerly in field order, so later fields can take earlier ones; for example,
 * the lifecycle takes the config and the user ids.
 */
internal class CoreComponentImpl(private val context: Context) : CoreComponent {
    private val moshi = TapsellMoshi()
    private val storage = TapsellStorage(context, moshi)
    private val config = CoreConfig(moshi)
    private val scheduler = TaskScheduler(context)
    private val userIds = UserIdProvider()
    private val lifecycle = CoreLifecycle(config, userIds)
    /**
     * One HTTP client with the gzip interceptor, shared by the service generator and
     * okhttpClient().
     */
    private val client = OkHttpClient.Builder().addInterceptor(GzipInterceptor).build()
    private val services = ServiceGenerator(client)
    private val applicationInfo = ApplicationInfoHelper(context, config)
    private val deviceIds = DeviceIdHelper(context)
    private val deviceInfo = DeviceInfoHelper(context)
    private val userInfo = UserInfoHolder()
    private val deviceInfoModels = DeviceInfoModelProvider(context)

    override fun context() = context
    override fun tapsellMoshi() = moshi
    override fun tapsellStorage() = storage
    override fun tapsellConfig() = config
    override fun taskScheduler() = scheduler
    override fun coreLifecycle() = lifecycle
    override fun serviceGenerator() = services
    override fun applicationInfoHelper() = applicationInfo
    override fun deviceIdHelper() = deviceIds
    override fun deviceInfoHelper() = deviceInfo
    override fun userInfoHolder() = userInfo
    override fun userIdProvider() = userIds
    override fun deviceInfoModelProvider() = deviceInfoModels
    override fun okhttpClient() = client
}

/** Registers the core; its post phase fetches the config from the app's manifest. */
internal class CoreInitializer : TapsellComponentInitializer() {
    private lateinit var core: CoreComponent

    override fun preInitialize(context: Context) {
        // Keeps the application context, so the services hold no provider or activity context.
        core = CoreComponentImpl(context.applicationContext)
        TapsellInternals.registerComponent("Core", CoreComponent::class.java, core)
    }

    override fun postInitialize(context: Context) {
        // The fetch stores the values, then queues the update listeners and the config-fetch
        // waiters on the cpu thread.
        core.tapsellConfig().fetch(core.applicationInfoHelper().getManifestMetaData())
    }
}
