/*
 * Reads string values from the app's manifest metadata bundle, which is fetched once at
 * construction; a missing bundle or key yields null.
 */
package ir.tapsell.mediation

import android.os.Bundle
import ir.tapsell.mediation.core.utils.ApplicationInfoHelper

internal class ManifestMetaDataReader(applicationInfoHelper: ApplicationInfoHelper) {
    private val manifestMetaData: Bundle? = applicationInfoHelper.getManifestMetaData()

    fun getMetaDataString(key: String): String? = manifestMetaData?.getString(key, null)
}
