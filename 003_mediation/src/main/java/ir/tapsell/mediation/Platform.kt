/*
 * Host frameworks that platform() matches by name, ignoring case.
 */
package ir.tapsell.mediation

enum class Platform {
    Android,
    Unity,
    ReactNative,
    Flutter,
    Cordova;

    companion object
}
