/*
 * Holds one named activity inside a session: its start time, its original start time and a
 * duration. Moshi serializes it under the same JSON names.
 */
package ir.tapsell.mediation.session

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import ir.tapsell.mediation.core.utils.common.Time

@JsonClass(generateAdapter = true)
internal data class SessionActivity(
        @Json(name = "name")
        val name: String,
        @Json(name = "startTime")
        var startTime: Time,
        @Json(name = "originalStartTime")
        val originalStartTime: Time,
        @Json(name = "duration")
        var duration: Long
) {

    /**
     * The text leaves out startTime.
     */
    override fun toString() =
            "SessionActivity(name='$name', originalStartTime='$originalStartTime', duration=$duration"
}
