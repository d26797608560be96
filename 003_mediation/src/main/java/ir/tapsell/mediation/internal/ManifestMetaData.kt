/*
 * Reads the app's manifest meta-data once, when the object is constructed. applicationKey returns
 * null when the bundle or the key is missing.
 */
package ir.tapsell.mediation.internal

import ir.tapsell.mediation.core.utils.ApplicationInfoHelper

class ManifestMetaData(applicationInfoHelper: ApplicationInfoHelper) {
    val bundle = applicationInfoHelper.getManifestMetaData()
    companion object {
        private const val PUB_KEY = "ir.tapsell.mediation.APPLICATION_KEY"
        @JvmStatic
        fun ManifestMetaData.applicationKey(): String? {
            return bundle?.getString(PUB_KEY, null)
        }
    }
}
