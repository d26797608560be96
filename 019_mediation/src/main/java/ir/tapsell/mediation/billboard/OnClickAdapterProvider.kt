/*
 * Supplies the lazy initializer for the click JSON adapter, building an OnClick adapter from the
 * billboard component's Moshi instance and throwing TapsellException when any step yields null.
 */
package ir.tapsell.mediation.billboard

import com.squareup.moshi.JsonAdapter
import ir.tapsell.core.internal.TapsellException
import ir.tapsell.core.internal.TapsellInternals
import ir.tapsell.mediation.billboard.ad.element.OnClick

internal object OnClickAdapterProvider : () -> JsonAdapter<OnClick> {
    override fun invoke(): JsonAdapter<OnClick> = (
            TapsellInternals.getComponent(BillboardComponent::class.java)
                ?.tapsellMoshi()
                ?.adapter(OnClick::class.java)
                ?: throw TapsellException("Unable to get billboard component in webview interface.")
            )
}
