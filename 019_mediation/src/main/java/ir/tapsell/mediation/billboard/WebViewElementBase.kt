/*
 * Base for web view billboard elements: passes every field of WebViewElementCommonParams to
 * BillboardElement, with the element type fixed to Webview.
 */
package ir.tapsell.mediation.billboard

abstract class WebViewElementBase(params: WebViewElementCommonParams) :
    BillboardElement(
        BillboardElement.ElementType.Webview,
        params.tag,
        params.adId,
        params.size,
        params.position,
        params.visibility,
        params.appearTime,
        params.hideTime,
        params.mandatory,
        params.onClick,
        params.appearAnimations
    )
