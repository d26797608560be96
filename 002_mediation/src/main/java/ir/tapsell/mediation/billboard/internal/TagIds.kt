/*
 * Gives each element tag one view id for the life of the process, so an element's view and the
 * constraints that name it by tag agree.
 */
package ir.tapsell.mediation.billboard.internal

import android.view.View

internal object TagIds {
    private val ids = HashMap<String, Int>()

    @Synchronized
    fun idOf(tag: String): Int = ids.getOrPut(tag) { View.generateViewId() }
}
