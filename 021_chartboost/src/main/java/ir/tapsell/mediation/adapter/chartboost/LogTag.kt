/*
 * Holds the log tag used by Chartboost adapter logging.
 */
package ir.tapsell.mediation.adapter.chartboost

object LogTag {
    const val T_CHARTBOOST = "Chartboost"
}
