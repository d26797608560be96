package ir.tapsell.mediation.core.internal

import android.content.Context
import android.content.pm.PackageManager
import ir.tapsell.mediation.core.di.CoreComponent
import ir.tapsell.mediation.core.internal.init.TapsellComponentInitializer
import ir.tapsell.mediation.core.internal.task.TaskScheduler
import ir.tapsell.mediation.core.moshi.TapsellMoshi

internal class CoreComponentImpl(private val context: Context) : CoreComponent {
    private val moshi = TapsellMoshi()
    private val storage = TapsellStorage(context, moshi)
    private val config = CoreConfig(moshi)
    private val scheduler = TaskScheduler(context)

    override fun context() = context
    override fun tapsellMoshi() = moshi
    override fun tapsellStorage() = storage
    override fun tapsellConfig() = config
    override fun taskScheduler() = scheduler
}

/** Registers the core; its post phase fetches the config from the app's manifest. */
internal class CoreInitializer : TapsellComponentInitializer() {
    private lateinit var core: CoreComponent

    override fun preInitialize(context: Context) {
        core = CoreComponentImpl(context.applicationContext)
        TapsellInternals.registerComponent("Core", CoreComponent::class.java, core)
    }

    override fun postInitialize(context: Context) {
        val info = context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
        core.tapsellConfig().fetch(info.metaData)
    }
}
