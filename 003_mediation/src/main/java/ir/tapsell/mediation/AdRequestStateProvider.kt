/*
 * Shares one holder across every provider through the companion field, creating it on the first
 * getInstance call.
 */
package ir.tapsell.mediation

import ir.tapsell.utils.common.di.Provider

internal class AdRequestStateProvider : Provider<AdRequestStateHolder> {
  override fun getInstance(): AdRequestStateHolder =
      instance ?: AdRequestStateHolder().also { instance = it }

  companion object {
    var instance: AdRequestStateHolder? = null
  }
}
