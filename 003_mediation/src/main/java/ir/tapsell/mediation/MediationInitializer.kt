/*
 * Records the received application id for mediation. It constructs a ConfigSetter only when the
 * config string is non-null and non-empty.
 */
package ir.tapsell.mediation

import ir.tapsell.internal.TapsellInternals

internal class MediationInitializer(
	private val configValue: String?,
) : (String) -> Unit {
	override fun invoke(appId: String) {
		TapsellInternals.setMediationApplicationId(appId)
		if (configValue?.isNotEmpty() == true) {
			ConfigSetter(configValue)
		}
	}
}
