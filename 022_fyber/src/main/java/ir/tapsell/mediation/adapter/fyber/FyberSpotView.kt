/*
 * A plain FrameLayout that carries a loaded Fyber ad spot with its view.
 */
package ir.tapsell.mediation.adapter.fyber

import android.content.Context
import android.widget.FrameLayout
import com.fyber.inneractive.sdk.external.InneractiveAdSpot

internal class FyberSpotView(context: Context, val spot: InneractiveAdSpot) :
    FrameLayout(context) {

}
