/*
 * Maps each ellipsize mode, which is stored with an integer value from 1 to 3, to the matching
 * Android TextUtils.TruncateAt constant.
 */
package ir.tapsell.mediation.billboard

import android.text.TextUtils

enum class EllipsizeMode(val value: Int) {
    START(1),
    END(2),
    MARQUEE(3);

    fun getTruncateAt(): TextUtils.TruncateAt {
        return when (this) {
            START -> TextUtils.TruncateAt.START
            END -> TextUtils.TruncateAt.END
            MARQUEE -> TextUtils.TruncateAt.MARQUEE
        }
    }
}
