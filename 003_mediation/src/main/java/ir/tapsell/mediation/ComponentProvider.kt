/*
 * Process-wide holder for the app component; it stays null until something assigns it.
 */
package ir.tapsell.mediation

import ir.tapsell.utils.common.di.Provider

internal object ComponentProvider : Provider<AppComponent> {
	override var component: AppComponent? = null
}
