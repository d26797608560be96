/*
 * Looks up an ad by id in the registry and, if found, initializes and then launches it with the
 * shared context. An unknown id throws the error built by errors.create("Init").
 */
package ir.tapsell.mediation.billboard

internal class AdLifecycleInitCheck(private val errors: AdLifecycleErrors) :
    (String) -> Unit {
    override fun invoke(adId: String) {
        val ad = errors.registry.findAd(adId)
        if (ad != null) {
            ad.initialize(errors.context)
            ad.launch(errors.context)
        } else {
            throw errors.create("Init")
        }
    }
}
