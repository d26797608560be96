/*
 * Models the callbacks an ad declares as a sealed hierarchy. Every subtype carries a tag, a url, a
 * tryCount and two flags saying whether success and failure are reported, each read from the JSON
 * key of the same name. Subclasses only forward their arguments to the base, so the shared fields
 * live on Callback alone. Code can branch on the subtype, and Custom is the only one that adds a
 * field.
 */
package ir.tapsell.mediation.billboard.ad.callback

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime

sealed class Callback(
    @Json(name = "tag")
    val tag: String,
    @Json(name = "url")
    val url: String,
    @Json(name = "tryCount")
    val tryCount: Int,
    @Json(name = "successReport")
    val successReport: Boolean,
    @Json(name = "failureReport")
    val failureReport: Boolean
) {

    @JsonClass(generateAdapter = true)
    class Impression(
        tag: String, url: String, tryCount: Int, successReport: Boolean, failureReport: Boolean
    ) : Callback(tag, url, tryCount, successReport, failureReport)

    @JsonClass(generateAdapter = true)
    class Click(
        tag: String, url: String, tryCount: Int, successReport: Boolean, failureReport: Boolean
    ) : Callback(tag, url, tryCount, successReport, failureReport)

    @JsonClass(generateAdapter = true)
    class Failure(
        tag: String, url: String, tryCount: Int, successReport: Boolean, failureReport: Boolean
    ) : Callback(tag, url, tryCount, successReport, failureReport)

    @JsonClass(generateAdapter = true)
    class Closure(
        tag: String, url: String, tryCount: Int, successReport: Boolean, failureReport: Boolean
    ) : Callback(tag, url, tryCount, successReport, failureReport)

    /**
     * A Custom object must also contain triggerTime, which is decoded by whichever adapter Moshi
     * supplies for TriggerTime.
     */
    @JsonClass(generateAdapter = true)
    class Custom(
        tag: String,
        url: String,
        tryCount: Int,
        successReport: Boolean,
        failureReport: Boolean,
        @Json(name = "triggerTime")
        val triggerTime: TriggerTime
    ) : Callback(tag, url, tryCount, successReport, failureReport)

}
