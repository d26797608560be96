/*
 * Reads the billboard serve and event API base URLs from config, with fixed defaults. Each getter
 * casts to BaseConfig, so other config types throw ClassCastException.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.core.internal.BaseConfig

internal val BillboardConfig.serveApiBaseUrl: String
    get() = (this as BaseConfig).getString(
        "serveApiBaseUrl",
        "https://serve.mediation.example/"
    )

internal val BillboardConfig.eventApiBaseUrl: String
    get() = (this as BaseConfig).getString(
        "eventApiBaseUrl",
        "https://event.mediation.example/"
    )
