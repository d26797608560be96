package ir.tapsell.mediation.billboard

/** The view properties that an ad element's animations drive, by their animator property names. */
enum class AnimationProperty(val value: String) {
    ROTATION("rotation"),
    SCALE_X("scaleX"),
    SCALE_Y("scaleY"),
    TRANSLATION_X("translationX"),
    TRANSLATION_Y("translationY"),
    ALPHA("alpha"),
}
