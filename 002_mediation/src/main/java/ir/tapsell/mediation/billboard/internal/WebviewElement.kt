/*
 * Base for webview elements: it passes each common BillboardParams field to AdElement and fixes the
 * type to Webview.
 */
package ir.tapsell.mediation.billboard.internal

abstract class WebviewElement(
    params: BillboardParams
) : AdElement(
    type = ElementType.Webview,
    tag = params.tag,
    adId = params.adId,
    size = params.size,
    position = params.position,
    visibility = params.visibility,
    appearTime = params.appearTime,
    disappearTime = params.disappearTime,
    mandatory = params.mandatory,
    onClick = params.onClick,
    animation = params.animation
)
