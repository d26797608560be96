/*
 * Declares four fixed constants: FILL, IMPRESSION, REFILL and REVENUE.
 */
package ir.tapsell.mediation

enum class AdNetworkKey {
    FILL,
    IMPRESSION,
    REFILL,
    REVENUE
}
