/*
 * Gives a view an outline that matches its Shape, which the system uses for clipping and shadows.
 * Bounds come from the constructor's view, not from the view passed to getOutline, and are read on
 * each call.
 */
package ir.tapsell.mediation.billboard.internal

import android.graphics.Outline
import android.graphics.Path
import android.os.Build
import android.view.View
import android.view.ViewOutlineProvider
import ir.tapsell.mediation.billboard.ad.draw.shape.CircleShape
import ir.tapsell.mediation.billboard.ad.draw.shape.Shape

internal class ShapeOutlineProvider(
        private val shape: Shape,
        private val view: View
    ) : ViewOutlineProvider() {
    
    override fun getOutline(v: View, outline: Outline) {
        
        when (val shape = shape) {
            
            is Shape.Rounded -> {
                val path = Path()
                
                // Each corner takes two radii, x then y, in the order top-left, top-right,
                // bottom-right, bottom-left. Equal pairs give circular corners.
                path.addRoundRect(
                    0f, 0f,
                    view.width.toFloat(),
                    view.height.toFloat(),
                    floatArrayOf(
                        shape.topLeftRadius.toFloat(), shape.topLeftRadius.toFloat(),
                        shape.topRightRadius.toFloat(), shape.topRightRadius.toFloat(),
                        shape.bottomRightRadius.toFloat(), shape.bottomRightRadius.toFloat(),
                        shape.bottomLeftRadius.toFloat(), shape.bottomLeftRadius.toFloat()
                    ),
                    Path.Direction.CW
                )
                
                // Outline.setPath exists only from API 30. Older versions use setConvexPath, which
                // accepts only convex paths, and a rounded rectangle is convex.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    outline.setPath(path)
                } else {
                    outline.setConvexPath(path)
                }
            }
            
            is Shape.AllRounded -> {
                outline.setRoundRect(
                    0,
                    0,
                    view.width,
                    view.height,
                    shape.radius.toFloat()
                )
            }
            
            
            is CircleShape -> {
                // The circle uses the shorter side and is anchored at the top-left. A 200 by 120
                // view gets a 120 by 120 oval at 0,0.
                val diameter = minOf(view.width, view.height)
                outline.setOval(0, 0, diameter, diameter)
            }
        }
    }
}
