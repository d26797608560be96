/*
 * Gives a view an outline that matches its Shape, for clipping or shadows. Per-corner rounded
 * shapes go through a Path, uniformly rounded shapes through setRoundRect, and the default shape
 * becomes a circle. Sizes always come from the view passed at construction, not from the view that
 * getOutline receives.
 */
package ir.tapsell.mediation.billboard.internal

import android.graphics.Outline
import android.graphics.Path
import android.os.Build
import android.view.View
import android.view.ViewOutlineProvider
import ir.tapsell.mediation.billboard.ad.draw.shape.Shape

internal class ShapeOutlineProvider(
    private val view: View,
    private val shape: Shape
) : ViewOutlineProvider() {

    override fun getOutline(view: View, outline: Outline) {
        when (shape) {
            is Shape.Rounded ->
                Path()
                    .apply {
                        // Each corner radius appears twice, as x and y, in clockwise order from
                        // top-left, so every corner is a circular arc.
                        addRoundRect(
                            0f,
                            0f,
                            this@ShapeOutlineProvider.view.width.toFloat(),
                            this@ShapeOutlineProvider.view.height.toFloat(),
                            floatArrayOf(
                                shape.topLeftRadius.toFloat(),
                                shape.topLeftRadius.toFloat(),
                                shape.topRightRadius.toFloat(),
                                shape.topRightRadius.toFloat(),
                                shape.bottomRightRadius.toFloat(),
                                shape.bottomRightRadius.toFloat(),
                                shape.bottomLeftRadius.toFloat(),
                                shape.bottomLeftRadius.toFloat()
                            ),
                            Path.Direction.CW
                        )
                    }
                    .apply {
                        // From Android R setPath accepts any path; older versions only take a
                        // convex path through setConvexPath.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                            outline.setPath(this)
                        } else {
                            outline.setConvexPath(this)
                        }
                    }
            is Shape.AllRounded ->
                outline.setRoundRect(
                    0,
                    0,
                    this.view.width,
                    this.view.height,
                    shape.radius.toFloat()
                )
            is DefaultShape -> minOf(this.view.width, this.view.height).also {
                outline.setOval(0, 0, it, it)
            }
        }
    }
}
