/*
 * Stand-in for the vendor's older ad SDK's platforms (not served): the kind of app a request comes
 * from.
 */
package ir.tapsell.sdk.models

enum class SdkPlatformEnum {
    MEDIATION,
}
