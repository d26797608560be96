/*
 * Returns the relay stored under a key, creating and storing an empty one when missing, and
 * converts dp sizes to whole pixels.
 */
package ir.tapsell.mediation.utils.common

import android.content.Context
import android.util.TypedValue
import ir.tapsell.utils.common.rx.BehaviorRelay

fun <T> MutableMap<String, BehaviorRelay<T>>.fetchOrCreate(key: String) =
    getOrElse(key) {
        val relay = BehaviorRelay<T>()
        // Storing the new relay lets later calls with this key share it.
        put(key, relay)
        relay
    }

/**
 * Negative inputs return unchanged; otherwise 16 dp at density 2.0 gives 32, truncated by toInt.
 */
fun normalizedPixel(context: Context, dpValue: Int) = if (dpValue < 0)
    dpValue
else
    TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        dpValue.toFloat(), context.resources.displayMetrics
    ).toInt()
