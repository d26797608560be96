/*
 * On a show failure, closes the presenter registered for the failed ad's id; when no presenter is
 * found, it throws the dependencies' ShowFailure error.
 */
package ir.tapsell.mediation.billboard.internal

class OnShowFailure(private val dependencies: BillboardDependencies) : (FailedAdInfo) -> Unit {

    override fun invoke(failureInfo: FailedAdInfo) {
        dependencies.adTypeSwitchMapper.run {
            presenterFor(failureInfo.adId)
                    ?.close()
                    ?: throw dependencies.createError("ShowFailure")
        }
    }

}
