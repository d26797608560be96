/*
 * Process-wide slot for the RegistryOwner that the initializer builds around the shared ad
 * registry.
 */
package ir.tapsell.mediation.billboard.internal

internal object OnboardAdsHolderWrapperHolder {
    var instance: RegistryOwner? = null
}
