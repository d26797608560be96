package ir.tapsell.mediation.billboard

import ir.tapsell.core.utils.common.di.Provider

class OnboardAdControllerProvider : Provider<OnboardAdController> {
    companion object {
        /**
         * Shared instance that stays null until something assigns it.
         */
        var instance: OnboardAdController? = null
    }
}
