/*
 * Builds a view's outline from a Shape, using the width and height of the view given at
 * construction rather than the one passed to getOutline. Uniform corners, circles and per-corner
 * radii are handled, and any other shape leaves the outline untouched.
 */
package ir.tapsell.mediation.billboard

import android.graphics.Outline
import android.graphics.Path
import android.os.Build
import android.view.View
import android.view.ViewOutlineProvider
import ir.tapsell.mediation.billboard.ad.draw.shape.Shape
import kotlin.math.min

internal class ShapeOutlineProvider2(val view: View, val shape: Shape) : ViewOutlineProvider() {
    override fun getOutline(view: View, outline: Outline) {
        when (shape) {
            is Shape.AllRounded -> {
                outline.setRoundRect(
                    0,
                    0,
                    this.view.width,
                    this.view.height,
                    shape.radius.toFloat()
                )
            }
            is Shape.Circle -> {
                // The oval fills the top-left square sized by the shorter side, so a 300x200 view
                // gets a 200x200 circle spanning x 0 to 200.
                outline.setOval(0, 0, min(this.view.width, this.view.height), min(this.view.width, this.view.height))
            }
            is Shape.Rounded -> {
                val path = Path()
                // Radii go as x,y pairs clockwise from top-left, matching the corner order
                // Path.addRoundRect expects.
                path.addRoundRect(
                    0f,
                    0f,
                    this.view.width.toFloat(),
                    this.view.height.toFloat(),
                    floatArrayOf(
                        shape.topLeft.toFloat(),
                        shape.topLeft.toFloat(),
                        shape.topRight.toFloat(),
                        shape.topRight.toFloat(),
                        shape.bottomRight.toFloat(),
                        shape.bottomRight.toFloat(),
                        shape.bottomLeft.toFloat(),
                        shape.bottomLeft.toFloat()
                    ),
                    Path.Direction.CW,
                )
                // From API 30 any path is accepted, while earlier releases require a convex one.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    outline.setPath(path)
                } else {
                    outline.setConvexPath(path)
                }
            }
            else -> {}
        }
    }
}
