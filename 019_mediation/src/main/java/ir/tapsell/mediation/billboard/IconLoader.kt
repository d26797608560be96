/*
 * Maps string icon names to bundled drawable resources through a lazily built table, then loads
 * the chosen drawable from the given context's resources.
 */
package ir.tapsell.mediation.billboard

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import ir.tapsell.mediation.R

object IconLoader {

    /**
     * Built on first use of load. Keys must match exactly, so a name that differs in case or
     * spacing misses and takes the fallback.
     */
    private val iconsByName by lazy {
        mapOf<String, Int>(
            "ic_dismiss" to R.drawable._tpsl_ic_dismiss,
            "ic_speaker_on" to R.drawable._tpsl_ic_speaker_on,
            "ic_speaker_off" to R.drawable._tpsl_ic_speaker_off,
            "ic_star" to R.drawable._tpsl_ic_star,
            "ic_chevron_left" to R.drawable._tpsl_ic_chevron_left,
            "ic_circle" to R.drawable._tpsl_ic_circle,
            "ic_drag" to R.drawable._tpsl_ic_drag
        )
    }

    @SuppressLint("DiscouragedApi")
    fun load(context: Context, name: String): Drawable {
        val resources = context.resources
        // Unknown names fall back to the circle icon
        val id = iconsByName[name] ?: R.drawable._tpsl_ic_circle
        // Passing null as the theme loads the drawable without applying any theme attributes.
        return resources.getDrawable(id, null)
    }
}
