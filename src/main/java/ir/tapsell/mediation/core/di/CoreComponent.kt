package ir.tapsell.mediation.core.di

import android.content.Context
import ir.tapsell.mediation.core.internal.CoreConfig
import ir.tapsell.mediation.core.internal.TapsellStorage
import ir.tapsell.mediation.core.internal.task.TaskScheduler
import ir.tapsell.mediation.core.moshi.TapsellMoshi

interface CoreComponent {
    fun context(): Context
    fun tapsellMoshi(): TapsellMoshi
    fun tapsellStorage(): TapsellStorage
    fun tapsellConfig(): CoreConfig
    fun taskScheduler(): TaskScheduler
}
