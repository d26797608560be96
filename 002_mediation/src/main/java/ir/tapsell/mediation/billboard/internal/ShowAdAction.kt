/*
 * Finds the presenter for an ad id, binds the dependencies' context and shows it. An unknown id
 * throws the error built from "Init".
 */
package ir.tapsell.mediation.billboard.internal

internal class ShowAdAction(private val dependencies: BillboardDependencies) : (String) -> Unit {
    override fun invoke(adId: String) {
        val presenter = dependencies.presenters.findPresenter(adId) ?: throw dependencies.error("Init")
        presenter.bindContext(dependencies.context)
        presenter.show(dependencies.context)
    }
}
