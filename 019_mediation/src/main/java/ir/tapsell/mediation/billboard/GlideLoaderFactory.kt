/*
 * Stateless creator that returns a new GlideImageLoader on every call, passed by
 * ImageLoaderProvider as the Glide candidate.
 */
package ir.tapsell.mediation.billboard

internal object GlideLoaderFactory : () -> ImageLoader2 {
    override fun invoke(): ImageLoader2 = GlideImageLoader()
}
