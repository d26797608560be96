/*
 * Reads the application's manifest meta-data once and looks up string values from it.
 */
package ir.tapsell.mediation

import android.os.Bundle
import ir.tapsell.utils.ApplicationInfoHelper

class ManifestMetaDataReader(
    applicationInfoHelper: ApplicationInfoHelper
) {
	private val manifestMetaData: Bundle? = applicationInfoHelper.getManifestMetaData()
	
	/**
	 * Returns null when the bundle is missing or the key is absent.
	 */
	fun getMetaDataString(key: String) = manifestMetaData?.getString(key, null)
}
