/*
 * Factory that asks TapsellMoshi for a UrlCallbackReport JsonAdapter; CallbackReporter passes it
 * to lazy, so the adapter is created only once, on first use.
 */
package ir.tapsell.mediation.billboard.internal

import com.squareup.moshi.JsonAdapter
import ir.tapsell.mediation.billboard.ad.callback.UrlCallbackReport
import ir.tapsell.mediation.core.moshi.TapsellMoshi

class UrlReportAdapterProvider(
    private val moshi: TapsellMoshi
) : () -> JsonAdapter<UrlCallbackReport> {
    override fun invoke(): JsonAdapter<UrlCallbackReport> {
        return moshi.adapter(UrlCallbackReport::class.java)
    }
}
