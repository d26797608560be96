/*
 * Abstract base for web view elements that unpacks one shared parameter object into
 * BillboardElement's arguments, with the type set to ElementType.Webview.
 */
package ir.tapsell.mediation.billboard.internal

internal abstract class WebviewElement(
    params: WebViewElementCommonParams
) : BillboardElement(
    ElementType.Webview,
    params.tag,
    params.adId,
    params.size,
    params.position,
    params.visibility,
    params.appearTime,
    params.hideTime,
    params.mandatory,
    params.onClick,
    params.appearAnimations,
)
