/*
 * Lazily picks one ImageLoader2 and caches it in instance for all later get calls. It tries Coil
 * first, then Glide. If both fail to build, it falls back to BasicImageLoader using the core
 * OkHttpClient, so get returns a loader once the scope holder is set.
 */
package ir.tapsell.mediation.billboard

import ir.tapsell.core.LogTag
import ir.tapsell.core.internal.log.Tlog
import ir.tapsell.core.utils.common.di.Provider
import ir.tapsell.mediation.billboard.imageloader.BasicImageLoader

internal object ImageLoaderProvider : Provider<ImageLoader2> {

    lateinit var instance: ImageLoader2

    override fun get(): ImageLoader2 {
        if (!::instance.isInitialized) {
            // Fails early when the image loader scope has not been set up
            ImageLoaderScopeHolder.instance
            // Elvis chain: each later candidate is built only when the previous createLoader
            // returned null.
            instance = ImageLoaderFactory(
                context = CoreComponentHolder.coreComponent.context(),
                okHttpClient = CoreComponentHolder.coreComponent.okhttpClient(),
            ).let { factory ->
                ImageLoaderFactory.createLoader(name = "Coil") {
                    CoilImageLoader(factory.context)
                } ?: ImageLoaderFactory.createLoader(name = "Glide", create = GlideLoaderFactory)
                ?: run {
                    BasicImageLoader(factory.okHttpClient).also {
                        Tlog.debug(LogTag.T_UTILS, "Start using Basic image loader as fallback")
                    }
                }
            }
        }
        return instance
    }
}
