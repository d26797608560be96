/*
 * Stand-in for the Unity Ads SDK's metadata (not served): values the app sets by key, which the
 * SDK takes once they are committed, with the members the Unity Ads adapter calls.
 */
package com.unity3d.ads.metadata

import android.content.Context

class MetaData(context: Context) {
    private val values = mutableMapOf<String, Any?>()

    operator fun set(key: String, value: Any?) {
        values[key] = value
    }

    /** The values committed so far, the latest one of each key. */
    fun commit() = synchronized(committed) { committed += values }

    internal companion object {
        val committed = mutableMapOf<String, Any?>()
    }
}
