/*
 * Clears a banner by removing every child view from its container.
 */
package ir.tapsell.mediation

import android.view.ViewGroup

internal class BannerClearCallback(private val container: ViewGroup): () -> Unit {

    override fun invoke() {
        container.removeAllViews()
    }
}
