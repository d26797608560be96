/*
 * Holds a shared, settable ConsentStatusStorage reference in its companion object, initially null.
 */
package ir.tapsell.mediation

import ir.tapsell.mediation.gdpr.ConsentStatusStorage
import ir.tapsell.utils.common.di.Provider

class GdprProviderHolder : Provider<ConsentStatusStorage> {
    companion object {
        var instance: ConsentStatusStorage? = null
    }
}
