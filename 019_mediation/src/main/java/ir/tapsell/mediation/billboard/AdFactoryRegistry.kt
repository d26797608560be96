/*
 * Holds one process-wide, nullable AdFactoryHolder in a mutable static field.
 */
package ir.tapsell.mediation.billboard

class AdFactoryRegistry {

    companion object {
        @JvmField
        var holder: AdFactoryHolder? = null
    }
}
