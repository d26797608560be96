/*
 * Holds the context, state notifier, click handler and view model shared by one billboard session.
 */
package ir.tapsell.mediation.billboard.internal

import android.content.Context
import ir.tapsell.mediation.billboard.ad.element.ElementClickHandler

class BillboardSession(
    val context: Context,
    val stateNotifier: AdStateNotifier,
    val onClickNotifier: ElementClickHandler,
    val onboardAdsHolder: BillboardViewModel,
)
