/*
 * Provider type for PageLayout, holding one static, nullable PageLayout field.
 */
package ir.tapsell.mediation.billboard

import ir.tapsell.core.utils.common.di.Provider

class PageLayoutProvider : Provider<PageLayout> {
    companion object {
        @JvmField
        var pageLayout: PageLayout? = null
    }
}
