/*
 * Caches BehaviorRelays by key and converts dp values to pixels using the device's display
 * metrics.
 */
package ir.tapsell.mediation.utils.common

import android.content.Context
import android.util.TypedValue
import ir.tapsell.mediation.core.utils.common.rx.BehaviorRelay

/** Fetch the BehaviorRelay stored under the given key or create, store and return a new one */
fun <T> MutableMap<String, BehaviorRelay<T>>.fetchOrCreate(key: String): BehaviorRelay<T> =
    this[key] ?: BehaviorRelay<T>().also { this[key] = it }


fun normalizedPixel(context:Context, dpValue: Int):Int{
    // Negative input is returned unchanged, without scaling.
    if(dpValue<0) return dpValue
    // toInt truncates, so 3 dp at density 1.5 gives 4 px.
    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,dpValue.toFloat(), context.resources.displayMetrics).toInt()
}
