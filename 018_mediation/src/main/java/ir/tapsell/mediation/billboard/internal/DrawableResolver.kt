/*
 * Looks up a drawable resource id by name in a lazily built map and falls back to the circle icon
 * for unknown names.
 */
package ir.tapsell.mediation.billboard.internal

import android.content.Context
import android.graphics.drawable.Drawable
import ir.tapsell.mediation.billboard.R

internal object DrawableResolver {

    private val resourceMap by lazy {
        DrawableResourceMap()
    }

    fun resolve(context: Context, name: String): Drawable = context.resources.getDrawable(resourceMap[name] ?: R.drawable._tpsl_ic_circle, null)
}
