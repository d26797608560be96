package ir.tapsell.mediation.adapter.admob

import ir.tapsell.core.internal.log.Tag

/**
 * Log tag for messages from this Admob adapter.
 */
val admobLogTag = Tag("Admob")
