/*
 * Describes a parsed ad response: a suggestion id, pages of elements, reward page entries and
 * optional callbacks. Each page carries its own dismiss and complete timing and may nest a pause
 * layout with its own elements.
 */
package ir.tapsell.mediation.billboard.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ir.tapsell.mediation.billboard.ad.Color
import ir.tapsell.mediation.billboard.ad.callback.Callback
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime

/**
 * The JSON key suggestionId is mapped to id, and when callbacks is absent it falls back to null.
 */
@JsonClass(generateAdapter = true)
data class AdResponseModel(
    @Json(name = "suggestionId")
    val id: String,
    val pages: List<PageModel>,
    val rewardPages: List<String>,
    val callbacks: List<Callback>? = null
) {
    /**
     * When completeTime is absent it falls back to TriggerTime.Exact(), while dismissTime has no
     * default.
     */
    @JsonClass(generateAdapter = true)
    data class PageModel(
        val tag: String,
        val elements: List<ElementModel>,
        val backgroundColor: Color.Jsonized,
        val dismissTime: TriggerTime?,
        val completeTime: TriggerTime = TriggerTime.Exact(),
        val pauseLayout: PauseLayout? = null
    ) {
        @JsonClass(generateAdapter = true)
        data class PauseLayout(
            val appearTime: List<TriggerTime>,
            val dismissTime: List<TriggerTime>,
            val windowDimLevel: Float,
            val elements: List<ElementModel>
        )
    }
}
