/*
 * Builds Retrofit services on the shared OkHttp client. Bodies go through the SDK's Moshi, and
 * Time values in URL or header parameters are written as milliseconds.
 */
package ir.tapsell.mediation.core.network

import ir.tapsell.mediation.core.moshi.TapsellMoshi
import ir.tapsell.mediation.core.utils.common.Time
import okhttp3.OkHttpClient
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import java.lang.reflect.Type

/** Makes the SDK's Retrofit services: JSON through the SDK's Moshi, times in headers as milliseconds. */
class ServiceGenerator(private val client: OkHttpClient) {
    /**
     * Takes Moshi's current instance at build time, so adapters added through enhance() later do
     * not reach this service.
     */
    fun <T> createService(baseUrl: String, clazz: Class<T>, moshi: TapsellMoshi): T = Retrofit.Builder()
        .baseUrl(baseUrl)
        .client(client)
        .addConverterFactory(TimeStringConverter)
        .addConverterFactory(MoshiConverterFactory.create(moshi.moshi))
        .build()
        .create(clazz)

    private object TimeStringConverter : Converter.Factory() {
        // For example, seconds(2) becomes "2000" rather than the "2000ms" that toString() would
        // give. Other types return null and get Retrofit's default conversion.
        override fun stringConverter(type: Type, annotations: Array<out Annotation>, retrofit: Retrofit) =
            if (type == Time::class.java) Converter<Any, String> { (it as Time).toMillis().toString() } else null
    }
}
