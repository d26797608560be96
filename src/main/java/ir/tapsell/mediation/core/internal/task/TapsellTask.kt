package ir.tapsell.mediation.core.internal.task

/** The name some tasks give the SDK's task base. */
typealias TapsellTask = BasicTapsellTask
