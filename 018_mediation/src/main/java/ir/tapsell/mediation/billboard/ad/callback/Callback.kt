/*
 * Models an ad's report callbacks as a closed set of five kinds sharing tag, url, tryCount and the
 * successReport and failureReport flags. The private base constructor means only the nested
 * classes can extend it, and each one is marked for a Moshi adapter that maps the JSON keys named
 * in @Json.
 */
package ir.tapsell.mediation.billboard.ad.callback

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime

sealed class Callback private constructor(
    @Json(name = "tag") val tag: String,
    @Json(name = "url") val url: String,
    @Json(name = "tryCount") val tryCount: Int,
    @Json(name = "successReport") val successReport: Boolean,
    @Json(name = "failureReport") val failureReport: Boolean
) {
    @JsonClass(generateAdapter = true)
    class Closure(
        tag: String,
        url: String,
        tryCount: Int,
        successReport: Boolean,
        failureReport: Boolean
    ) : Callback(tag, url, tryCount, successReport, failureReport)

    @JsonClass(generateAdapter = true)
    class Impression(
        tag: String,
        url: String,
        tryCount: Int,
        successReport: Boolean,
        failureReport: Boolean
    ) : Callback(tag, url, tryCount, successReport, failureReport)

    @JsonClass(generateAdapter = true)
    class Failure(
        tag: String,
        url: String,
        tryCount: Int,
        successReport: Boolean,
        failureReport: Boolean
    ) : Callback(tag, url, tryCount, successReport, failureReport)

    /**
     * Custom is the only kind with a TriggerTime, so its JSON object must also contain a non-null
     * triggerTime.
     */
    @JsonClass(generateAdapter = true)
    class Custom(
        tag: String,
        url: String,
        tryCount: Int,
        successReport: Boolean,
        failureReport: Boolean,
        @Json(name = "triggerTime") val triggerTime: TriggerTime
    ) : Callback(tag, url, tryCount, successReport, failureReport)

    @JsonClass(generateAdapter = true)
    class Click(
        tag: String,
        url: String,
        tryCount: Int,
        successReport: Boolean,
        failureReport: Boolean
    ) : Callback(tag, url, tryCount, successReport, failureReport)
}
