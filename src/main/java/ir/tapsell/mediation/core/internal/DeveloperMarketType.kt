package ir.tapsell.mediation.core.internal

/** The market the app is published on. */
enum class DeveloperMarketType {
    GOOGLE_PLAY, OTHER;

    val isGooglePlay get() = this == GOOGLE_PLAY
}
