/*
 * Holds an ad's view, null until one is set; ShowAdViewAction and HideAdViewAction act on it.
 */
package ir.tapsell.mediation.billboard

import android.view.View

class AdViewHolder {
    var adView: View? = null
}
