/*
 * A View that shows one of two loader drawables as its background, circular by default or a bar
 * when horizontal is true. The type field holds the active Background, and setType swaps it and
 * assigns it to the view. applyToBackground copies color and visible into whichever drawable is
 * active. Each setter calls it, and the horizontal setter calls it after setType so the newly
 * built drawable receives the current values.
 */
package ir.tapsell.mediation.billboard

import android.content.Context
import android.graphics.Color
import android.view.View

class BillboardView(context: Context) : View(context) {

    private var type: Background = Background.Circular()

    init {
        // Replaces the field's initial Circular and installs it as the background; color and
        // visible reach the drawable only once a setter or applyToBackground runs.
        setType(Background.Circular())
    }

    var horizontal: Boolean = false
        set(value) {
            // Returning on an unchanged value keeps the current drawable instead of building a new
            // one.
            if (field == value) return
            field = value
            val new =
                if (value) Background.Horizontal() else Background.Circular()
            setType(new)
            // make sure we apply the current color/visibility to newly set background
            applyToBackground()
        }
    var color: Int = Color.BLACK
        set(value) {
            field = value
            applyToBackground()
        }
    var visible: Boolean = true
        set(value) {
            field = value
            applyToBackground()
        }

    // switch the active background drawable
    private fun setType(type: Background) {
        this.type = type
        val drawable = when (type) {
            is Background.Circular -> type.background
            is Background.Horizontal -> type.background
        }
        background = drawable
    }

    /** push the current property values into the active drawable */
    fun applyToBackground() {
        // Copying type into a local lets the when smart-cast it, since type is a mutable property.
        when (val t = type) {
            is Background.Circular -> {
                val drawable = t.background
                // Each value is written only when it differs from the drawable's current one.
                if (drawable::color.get() != color)
                    drawable::color.set(color)
                if (drawable::visible.get() != visible)
                    drawable::visible.set(visible)
            }

            is Background.Horizontal -> {
                val drawable = t.background
                if (drawable::color.get() != color)
                    drawable::color.set(color)
                if (drawable::visible.get() != visible)
                    drawable::visible.set(visible)
            }
        }
    }

    sealed interface Background {
        data class Circular(val background: CircularLoaderDrawable = CircularLoaderDrawable()) :
            Background

        data class Horizontal(val background: BarLoaderDrawable = BarLoaderDrawable()) :
            Background
    }
}
