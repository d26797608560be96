/*
 * Shared log tags for billboard code, each wrapping a short label; ResumePageAction, for example,
 * logs its resume trace under billboardTag.
 */
package ir.tapsell.mediation.billboard

import ir.tapsell.mediation.core.internal.log.Tag

/**
 * As a single object, each tag is created once and shared by every caller.
 */
object BillboardLogTags {
    val billboardTag = Tag("Billboard")
    val websocketTag = Tag("Javascript")
    val playerTag = Tag("Player")
    val webviewTag = Tag("Webview")
    val apiTag = Tag("Activity")
    val drawTag = Tag("Draw")
    val eventTag = Tag("Event")
    val triggerTag = Tag("Trigger")
    val callbackTag = Tag("Callback")
    val animatorTag = Tag("Animator")
    val errorTag = Tag("Error")
    val subTag = Tag("Sub")
    val launcherTag = Tag("Launcher")
    val mediationTag = Tag("Mediation")
}
