/*
 * Models what a click on an element does: either an Internal action from a fixed set or an
 * External URL. Each subclass fixes its Kind in the constructor.
 */
package ir.tapsell.mediation.billboard.ad.element

import com.squareup.moshi.JsonClass

sealed class OnClick(
    val kind: Kind
) {

    @JsonClass(generateAdapter = true)
    data class Internal(val action: Action) : OnClick(Kind.INTERNAL) {
        enum class Action { DISMISS, MUTE, NO_ACTION }
    }

    @JsonClass(generateAdapter = true)
    data class External(val url: String) : OnClick(Kind.EXTERNAL)

    enum class Kind {
        INTERNAL, EXTERNAL
    }
}
