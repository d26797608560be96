/*
 * FrameLayout subclass that adds no behaviour; JvmOverloads produces the one- to four-argument
 * constructors used by inflation and by code, with missing attributes defaulting to null and style
 * values to zero.
 */
package ir.tapsell.mediation.ad.views.banner

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.annotation.AttrRes
import androidx.annotation.StyleRes

class BannerContainer @JvmOverloads constructor(context: Context,
                                                attrs: AttributeSet? = null,
                                                @AttrRes defStyleAttr: Int = 0,
                                                @StyleRes defStyleRes: Int = 0) :
        FrameLayout(context, attrs, defStyleAttr, defStyleRes) {

}
