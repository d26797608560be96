/*
 * Shape of an ad response: a suggestion id, pages of elements with a background color and trigger
 * times, a list of reward page strings, and optional callbacks. Moshi adapters are generated for
 * the outer class and for each nested class.
 */
package ir.tapsell.mediation.billboard.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import ir.tapsell.mediation.billboard.ad.Color
import ir.tapsell.mediation.billboard.ad.callback.Callback
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime

@JsonClass(generateAdapter = true)
data class AdResponseModel(
        @Json(name = "suggestionId")
        val id: String,
        val pages: List<PageModel>,
        val rewardPages: List<String>,
        val callbacks: List<Callback>? = null
) {
    /**
     * When the JSON omits completeTime or pauseLayout, the generated adapter uses the Kotlin
     * defaults, TriggerTime.Exact() and null; an omitted callbacks field on the outer class
     * becomes null in the same way.
     */
    @JsonClass(generateAdapter = true)
    data class PageModel(
            val tag: String,
            val elements: List<Element>,
            val backgroundColor: Color.Jsonized,
            val dismissTime: TriggerTime?,
            val completeTime: TriggerTime = TriggerTime.Exact(),
            val pauseLayout: PauseLayout? = null
    ){
        /**
         * Layout shown while a page is paused, with its own elements, a window dim level and lists
         * of appear and dismiss trigger times.
         */
        @JsonClass(generateAdapter = true)
        data class PauseLayout(
                val appearTime: List<TriggerTime>,
                val dismissTime: List<TriggerTime>,
                val windowDimLevel: Float,
                val elements: List<Element>
        )
    }
}
