package ir.tapsell.mediation.adnetwork.adapter

/**
 * The step of an ad's life at which an adapter failed to find it.
 */
enum class ErrorStage {
    SHOW,
    DESTROY,
}
