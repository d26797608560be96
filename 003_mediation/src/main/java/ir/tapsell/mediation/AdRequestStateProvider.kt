package ir.tapsell.mediation

import ir.tapsell.utils.common.di.Provider

class AdRequestStateProvider : Provider<AdRequestStateHolder> {
  companion object {
    /**
     * Shared by every caller, and null until something assigns it.
     */
    var instance: AdRequestStateHolder? = null
  }
}
