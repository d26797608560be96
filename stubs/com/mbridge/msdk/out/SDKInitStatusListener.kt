/* Stand-in for the Mintegral SDK's start listener (not served). */
package com.mbridge.msdk.out

interface SDKInitStatusListener {
    fun onInitSuccess()
    fun onInitFail(message: String)
}
