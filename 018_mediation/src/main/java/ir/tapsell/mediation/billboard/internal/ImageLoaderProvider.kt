package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.billboard.imageloader.BasicImageLoader
import ir.tapsell.mediation.core.LogTag
import ir.tapsell.mediation.core.di.CoreComponent
import ir.tapsell.mediation.core.internal.log.Tlog
import ir.tapsell.mediation.core.utils.common.di.Provider
import okhttp3.OkHttpClient

internal abstract class ImageLoaderProvider : Provider<ImageLoader> {

    companion object {
        /**
         * Cached for the process; once set, every call returns the same loader.
         */
        private var instance: ImageLoader? = null

        /**
         * Builds the loader on the first call only, reading the context and client at that time.
         */
        fun getInstance(): ImageLoader {
            if (instance == null) {
                val coreComponent: CoreComponent = CoreComponentHolder.coreComponent
                val context = coreComponent.context()
                val okHttpClient : OkHttpClient = coreComponent.okhttpClient()
                // Prefer Coil, then Glide, otherwise fall back to the OkHttp based loader
                instance = ImageLoaderFactory.create("Coil") { CoilImageLoader(context) }
                        ?: ImageLoaderFactory.create("Glide") { GlideImageLoader() }
                                ?: run {
                                    // Built outside create, so it never yields null. If it
                                    // throws, the exception propagates and instance stays null.
                                    val fallback = BasicImageLoader(okHttpClient)
                                    Tlog.debug(LogTag.T_UTILS, "Start using Basic image loader as fallback")
                                    fallback
                                }
            }
            // Non-null here because every branch above assigns instance.
            return instance!!
        }
    }
}
