package ir.tapsell.mediation.core.network

/** On a Retrofit method: its request body is sent gzip-compressed (Content-Encoding: gzip). */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class Gzip

/**
 * On a Retrofit method, or as an OkHttp request tag: the request goes without the SDK's standard
 * headers. The core's client adds none, so there is nothing to leave out.
 */
@Target(AnnotationTarget.FUNCTION, AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class NoStandardHeaders
