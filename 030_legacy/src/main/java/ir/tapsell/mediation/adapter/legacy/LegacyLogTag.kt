/*
 * Defines a single top-level log Tag with the label Legacy.
 */
package ir.tapsell.mediation.adapter.legacy

import ir.tapsell.core.internal.log.Tag

val tag = Tag("Legacy")
