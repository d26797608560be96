/*
 * Turns a network ad response into the AdPageData model that the billboard renders, with every
 * page, page element and optional pause layout mapped into display types. map walks the response's
 * pages in order and sends both page elements and pause-layout elements through mapElement,
 * passing the response id along so each produced element carries the same ad id. mapElement picks
 * the BillboardElement subtype from the element model's runtime type. Where the response leaves an
 * optional styling field null, it fills in a fixed default.
 */
package ir.tapsell.mediation.billboard

import android.graphics.Color
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.billboard.network.model.AdResponseModel
import ir.tapsell.mediation.billboard.network.model.ElementModel

internal object AdResponseMapper2 {

    /**
     * Pages keep the order of model.pages. Tracking data is passed through unchanged, and a null
     * rewardPages becomes an empty list so AdPageData never receives null there.
     */
    @JvmStatic
    fun map(model: AdResponseModel, type: AdType): AdPageData {
        // The response id is used as the adId of the whole AdPageData, of every page and of every
        // element built from it, which ties all of these to one response.
        val adId = model.id
        val pages = model.pages.map { page ->
            val pageId = page.id
            // The page index arrives wrapped, and only its plain value is stored in the page.
            val index = page.index.value
            val startTrigger = page.startTrigger
            val endTrigger  = page.endTrigger

            val elements = page.elements.map { el ->
                mapElement(adId, el)
            }

            // A page without a pause layout gets null here. When one is present, its elements go
            // through the same mapElement call as the page's own elements, so they get the same
            // defaults.
            val pauseLayout = page.pauseLayout?.let { pl ->
                val pauseElements = pl.elements.map { el -> mapElement(adId, el) }
                // The model's skipTime and windowDimLevel are stored under the names skipLabelTime
                // and dimLevel.
                AdPageData.Page.PauseLayout(
                    dismissTime   = pl.dismissTime,
                    skipLabelTime = pl.skipTime,
                    dimLevel      = pl.windowDimLevel,
                    elements      = pauseElements
                )
            }

            AdPageData.Page(
                pageId        = pageId,
                adId          = adId,
                elements      = elements,
                index         = index,
                startTrigger  = startTrigger,
                pauseLayout   = pauseLayout,
                endTrigger    = endTrigger,
            )
        }
        val tracking = model.tracking
        // An absent reward page list and an empty one end up the same for AdPageData.
        val rewardPages = model.rewardPages ?: emptyList()
        return AdPageData(adId, type, pages, tracking, rewardPages)
    }

    /**
     * Each branch copies the common fields (tag, position, visibility, appear and hide time,
     * mandatory, onClick) and adds its type's own. Null colours default as follows: button text
     * white on black, icon black on transparent, rectangle fill transparent, video background
     * transparent, progress black on white. Image, button, icon, rectangle, progress and
     * back-button sizes come from computeSize(), while web views take el.size as is and video uses
     * mediaSize. Progress and back-button elements get no appear animations. A null image scale
     * becomes FIT_XY.
     */
    @JvmStatic
    fun mapElement(adId: String, el: ElementModel): BillboardElement = when (el) {
        is ElementModel.Webview -> {
            // The shared web-view parameters are built once and handed to whichever web-view class
            // contentType selects below.
            val baseWeb = WebViewElementCommonParams(
                adId            = adId,
                tag             = el.tag,
                appearTime      = el.appearTime,
                hideTime        = el.hideTime,
                mandatory       = el.mandatory,
                onClick         = el.onClick,
                size            = el.size,
                position        = el.position,
                visibility      = el.visibility,
                appearAnimations= el.appearAnimations,
            )
            // contentType alone decides the class, and the when covers each content type listed
            // here.
            when (el.contentType) {
                ElementModel.Webview.ContentType.PLAYABLE -> {
                    // The playable type receives only loadUrl, so any loadContent in the model is
                    // dropped for it.
                    BillboardAdView(
                        common = baseWeb,
                        loadUrl = el.loadUrl
                    )
                }
                ElementModel.Webview.ContentType.BILLBOARD -> {
                    // The billboard type receives both loadUrl and loadContent.
                    BillboardWebAd(
                        common      = baseWeb,
                        loadUrl     = el.loadUrl,
                        loadContent = el.loadContent
                    )
                }
                // The two legacy banner types are treated the same and both become a WebAdView
                // with loadUrl and loadContent.
                ElementModel.Webview.ContentType.LEGACY_PLAY_BANNER,
                ElementModel.Webview.ContentType.LEGACY_PLAY_DEFAULT_BANNER -> {
                    WebAdView(
                        common      = baseWeb,
                        loadUrl     = el.loadUrl,
                        loadContent = el.loadContent
                    )
                }
            }
        }

        is ElementModel.Image -> ImageElement(
            tag             = el.tag,
            adId            = adId,
            size            = el.computeSize(),
            position        = el.position,
            visibility      = el.visibility,
            appearTime      = el.appearTime,
            hideTime        = el.hideTime,
            mandatory       = el.mandatory,
            onClick         = el.onClick,
            appearAnimations= el.appearAnimations,
            url             = el.url,
            scaleType       = el.scale ?: ImageScaleType.FIT_XY,
            shape           = el.shape,
            placeholder     = el.placeholder
        )

        is ElementModel.Button -> TextElement(
            adId                = adId,
            size                = el.computeSize(),
            position            = el.position,
            visibility          = el.visibility,
            tag                 = el.tag,
            appearTime          = el.appearTime,
            hideTime            = el.hideTime,
            mandatory           = el.mandatory,
            onClick             = el.onClick,
            appearAnimations    = el.appearAnimations,
            text                = el.text,
            textColor           = el.textColor?.value ?: Color.WHITE,
            textFont            = el.textFontName,
            textSize            = el.textSize,
            textAlignment       = el.textAlignment,
            textMaxLines        = el.textMaxLines ?: Int.MAX_VALUE,
            backgroundColor     = el.backgroundColor?.value ?: Color.BLACK,
            removeFontPadding   = el.removeFontPadding ?: false,
            textEllipsize       = el.textEllipsize,
            shape               = el.shape
        )

        is ElementModel.Video -> VideoBillboardAd(
            tag             = el.tag,
            adId            = adId,
            position        = el.position,
            appearTime      = el.appearTime,
            visibility      = el.visibility,
            hideTime        = el.hideTime,
            mandatory       = el.mandatory,
            onClick         = el.onClick,
            appearAnimations= el.appearAnimations,
            mediaSize       = el.mediaSize,
            url             = el.url,
            placeholder     = el.placeholder,
            backgroundColor = el.backgroundColor?.value ?: Color.TRANSPARENT,
            autoPlay        = el.autoPlay,
            muted           = el.muted
        )

        is ElementModel.Icon -> IconElement(
            tag             = el.tag,
            adId            = adId,
            size            = el.computeSize(),
            position        = el.position,
            visibility      = el.visibility,
            appearTime      = el.appearTime,
            hideTime        = el.hideTime,
            mandatory       = el.mandatory,
            onClick         = el.onClick,
            appearAnimations= el.appearAnimations,
            name            = el.name,
            iconUrl         = el.iconUrl,
            iconColor       = el.iconColor?.value ?: Color.BLACK,
            backgroundColor = el.backgroundColor?.value ?: Color.TRANSPARENT,
            shape           = el.shape
        )

        is ElementModel.Rectangle -> RectangleElement(
            tag             = el.tag,
            adId            = adId,
            size            = el.computeSize(),
            position        = el.position,
            visibility      = el.visibility,
            appearTime      = el.appearTime,
            hideTime        = el.hideTime,
            mandatory       = el.mandatory,
            onClick         = el.onClick,
            appearAnimations= el.appearAnimations,
            fillColor       = el.fillColor?.value ?: Color.TRANSPARENT,
            shape           = el.shape
        )

        is ElementModel.Progress -> ProgressElement(
            tag             = el.tag,
            adId            = adId,
            size            = el.computeSize(),
            position        = el.position,
            visibility      = el.visibility,
            appearTime      = el.appearTime,
            hideTime        = el.hideTime,
            mandatory       = el.mandatory,
            onClick         = el.onClick,
            progressColor   = el.progressColor?.value ?: Color.BLACK,
            backgroundColor = el.backgroundColor?.value ?: Color.WHITE,
            indeterminate   = el.indeterminate,
            showLabel       = el.showLabel,
            rounded         = el.enabled == true
        )

        is ElementModel.DeviceBackButton -> BackButtonAd(
            adId            = adId,
            size            = el.computeSize(),
            position        = el.position,
            visibility      = el.visibility,
            tag             = el.tag,
            appearTime      = el.appearTime,
            hideTime        = el.hideTime,
            mandatory       = el.mandatory,
            onClick         = el.onClick
        )
    }
}
