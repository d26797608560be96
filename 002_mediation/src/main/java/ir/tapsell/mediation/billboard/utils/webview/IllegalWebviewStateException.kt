/*
 * The exception message names both the webview loader step and the unexpected state.
 */
package ir.tapsell.mediation.billboard.utils.webview

import ir.tapsell.mediation.core.internal.TapsellException

class IllegalWebviewStateException(state: String, step: String) :
    TapsellException("Invalid state in webView loader on $step: $state")
