/*
 * Converts a parsed ad response into the page and element objects used for display. toAdPages
 * walks each page of the response and hands every element to toElement, including those in an
 * optional pause layout. toElement picks a concrete element class by model subtype and, for
 * webviews, by content type. The response's id is threaded into every page and element, so all of
 * them trace back to the same ad. Missing optional colours, flags and limits are replaced with
 * fixed defaults here, so the resulting objects carry no nulls for them.
 */
package ir.tapsell.mediation.billboard.internal

import android.graphics.Color
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.billboard.ImageScaleType
import ir.tapsell.mediation.billboard.ad.load.AdRequest
import ir.tapsell.mediation.billboard.network.model.AdResponseModel
import ir.tapsell.mediation.billboard.network.model.ElementModel

/**
 * Holds no state, so its functions depend only on their arguments.
 */
internal object AdResponseMapper {
    /**
     * Maps one response for the request it answers: the request subtype picks the AdType, so a
     * Rewarded request yields REWARDED.
     */
    fun toAdPages(response: AdResponseModel, request: AdRequest): AdPages {
        val adType = when (request) {
            is AdRequest.Banner -> AdType.BANNER
            is AdRequest.Interstitial -> AdType.INTERSTITIAL
            is AdRequest.Native -> AdType.NATIVE
            is AdRequest.PreRoll -> AdType.PRE_ROLL
            is AdRequest.Rewarded -> AdType.REWARDED
        }
        return toAdPages(response, adType)
    }

    /**
     * Builds one AdPage per response page in the same order, so page positions match the response.
     * Each page's dismiss time goes into the page's startTime slot (the time its next-page
     * notification is scheduled at), while completeTime is copied as is. rewardPages (page tags)
     * pass through unchanged, and a null callbacks list becomes an empty list, so callers can
     * iterate it without a null check.
     */
    fun toAdPages(response: AdResponseModel, type: AdType): AdPages {
        return AdPages(
            id = response.id,
            pages = ArrayList(response.pages.map { page ->
                AdPage(
                    tag = page.tag,
                    adId = response.id,
                    elements = ArrayList(page.elements.map { toElement(response.id, it) }),
                    backgroundColor = page.backgroundColor.value,
                    startTime = page.dismissTime,
                    completeTime = page.completeTime,
                    pauseLayout = page.pauseLayout?.let {
                        // Created only when the page defines a pause layout; otherwise pauseLayout
                        // stays null. Its elements go through the same toElement mapping as the
                        // page's main elements.
                        PauseLayout(
                            pauseTimes = it.appearTime,
                            resumeTimes = it.dismissTime,
                            dimAmount = it.windowDimLevel,
                            elements = ArrayList(it.elements.map { element -> toElement(response.id, element) })
                        )
                    }
                )
            }),
            type = type,
            rewardPages = response.rewardPages,
            callbacks = response.callbacks ?: emptyList()
        )
    }

    /**
     * Maps one element model to its display element and stamps it with the given adId. Video's
     * size comes from mediaSize. Progress receives no appear animations, and DeviceBackButton gets
     * only the shared placement, timing and click fields.
     */
    fun toElement(adId: String, model: ElementModel): AdElement = with(model) {
        // The when is the returned value and has no else branch, so every model subtype and
        // webview content type must be covered or the code does not compile. Absent values get
        // fixed defaults: image scale FIT_XY; button white background, black text, no font
        // padding removal and Int.MAX_VALUE lines, meaning no limit; video and rectangle
        // transparent; icon black tint on a transparent background; progress black bar on a white
        // track. A null fill flag counts as false.
        when (this) {
            is ElementModel.Webview -> when (contentType) {
                // A playable loads only its url.
                ElementModel.Webview.ContentType.PLAYABLE -> WebViewBillboardAd(
                    params = BillboardParams(
                        adId = adId,
                        tag = tag,
                        appearTime = appearTime,
                        size = size,
                        position = position,
                        visibility = visibility,
                        disappearTime = hideTime,
                        mandatory = mandatory,
                        onClick = onClick,
                        animation = appearAnimations
                    ),
                    loadUrl = loadUrl
                )

                // The billboard and both legacy banner types load the url and the inline
                // content.
                ElementModel.Webview.ContentType.BILLBOARD,
                ElementModel.Webview.ContentType.LEGACY_PLAY_BANNER,
                ElementModel.Webview.ContentType.LEGACY_PLAY_DEFAULT_BANNER -> WebElement(
                    params = BillboardParams(
                        adId = adId,
                        tag = tag,
                        appearTime = appearTime,
                        size = size,
                        position = position,
                        visibility = visibility,
                        disappearTime = hideTime,
                        mandatory = mandatory,
                        onClick = onClick,
                        animation = appearAnimations
                    ),
                    loadUrl = loadUrl,
                    loadContent = loadContent
                )
            }

            is ElementModel.Image -> ImageElement(
                tag = tag,
                adId = adId,
                size = size,
                position = position,
                visibility = visibility,
                appearTime = appearTime,
                disappearTime = hideTime,
                mandatory = mandatory,
                onClick = onClick,
                appearAnimations = appearAnimations,
                url = url,
                contentScale = scale ?: ImageScaleType.FIT_XY,
                shape = shape,
                placeholder = placeholder,
            )

            is ElementModel.Button -> ButtonElement(
                adId = adId,
                size = size,
                position = position,
                visibility = visibility,
                tag = tag,
                appearTime = appearTime,
                disappearTime = hideTime,
                mandatory = mandatory,
                onClick = onClick,
                appearAnimations = appearAnimations,
                text = text,
                textColor = textColor?.value ?: Color.BLACK,
                textFontName = textFontName,
                textSize = textSize,
                textAlignment = textAlignment,
                maxLines = textMaxLines ?: Int.MAX_VALUE,
                backgroundColor = backgroundColor?.value ?: Color.WHITE,
                compactPadding = removeFontPadding ?: false,
                ellipsizeMode = textEllipsize,
                shape = shape,
            )

            is ElementModel.Video -> VideoElement(
                tag = tag,
                adId = adId,
                position = position,
                appearTime = appearTime,
                visibility = visibility,
                disappearTime = hideTime,
                mandatory = mandatory,
                onClick = onClick,
                appearAnimations = appearAnimations,
                size = mediaSize,
                url = url,
                placeholder = placeholder,
                shutterBackgroundColor = backgroundColor?.value ?: Color.TRANSPARENT,
                keepShutterOnVideoRender = keepShutterOnVideoRender,
                keepContentOnPlayerReset = keepOnPlayerReset,
            )

            is ElementModel.Icon -> IconElement(
                tag = tag,
                adId = adId,
                size = size,
                position = position,
                visibility = visibility,
                appearTime = appearTime,
                disappearTime = hideTime,
                mandatory = mandatory,
                onClick = onClick,
                appearAnimations = appearAnimations,
                iconName = name,
                alternateIconName = secondaryName,
                tintColor = color?.value ?: Color.BLACK,
                backgroundColor = backgroundColor?.value ?: Color.TRANSPARENT,
                shape = shape
            )

            is ElementModel.Rectangle -> CardElement(
                tag = tag,
                adId = adId,
                size = size,
                position = position,
                visibility = visibility,
                appearTime = appearTime,
                disappearTime = hideTime,
                mandatory = mandatory,
                onClick = onClick,
                appearAnimations = appearAnimations,
                backgroundColor = backgroundColor?.value ?: Color.TRANSPARENT,
                shape = shape,
            )

            // An indeterminate progress is drawn as the circular view; a determinate one is the
            // bar that follows the ad's progress.
            is ElementModel.Progress -> ProgressElement(
                tag = tag,
                adId = adId,
                size = size,
                position = position,
                visibility = visibility,
                appearTime = appearTime,
                disappearTime = hideTime,
                mandatory = mandatory,
                onClick = onClick,
                progressColor = progressColor?.value ?: Color.BLACK,
                trackColor = backgroundColor?.value ?: Color.WHITE,
                circular = indeterminate,
                horizontal = horizontal,
                fill = fill == true
            )

            is ElementModel.DeviceBackButton -> BackButtonElement(
                adId = adId,
                size = size,
                position = position,
                visibility = visibility,
                tag = tag,
                appearTime = appearTime,
                disappearTime = hideTime,
                mandatory = mandatory,
                onClick = onClick
            )
        }
    }
}
