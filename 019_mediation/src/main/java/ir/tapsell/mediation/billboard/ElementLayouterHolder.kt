/*
 * Keeps one shared ElementLayouter in a mutable static field.
 */
package ir.tapsell.mediation.billboard

import ir.tapsell.core.utils.common.di.Provider

class ElementLayouterHolder : Provider<ElementLayouter>{
    companion object{
        @JvmField
        var layouter : ElementLayouter? = null
    }

}
