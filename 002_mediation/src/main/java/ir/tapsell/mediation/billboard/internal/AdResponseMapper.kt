/*
 * Converts a parsed ad response into the page and element objects used for display. toAdPages
 * walks each page of the response and hands every element to toElement, including those in an
 * optional pause layout. toElement picks a concrete element class by model subtype and, for
 * webviews, by kind. The response's adId is threaded into every page and element, so all of them
 * trace back to the same ad. Missing optional colours, flags and limits are replaced with fixed
 * defaults here, so the resulting objects carry no nulls for them.
 */
package ir.tapsell.mediation.billboard.internal

import android.graphics.Color
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.billboard.network.model.AdResponseModel
import ir.tapsell.mediation.billboard.network.model.ElementModel

/**
 * Holds no state, so both functions depend only on their arguments.
 */
object AdResponseMapper {
    /**
     * Builds one AdPage per response page in the same order, so page positions match the response.
     * Each page's duration is taken from the model's startTrigger field, while completeTrigger is
     * copied as is. rewardPages pass through unchanged, and a null fallbackPages becomes an empty
     * list, so callers can iterate it without a null check.
     */
    fun toAdPages(response: AdResponseModel, type: AdType): AdPages {
        return AdPages(
            adId = response.adId,
            pages = response.pages.map { page ->
                AdPage(
                    adId = response.adId,
                    pageId = page.id,
                    type = page.type.value,
                    duration = page.startTrigger,
                    completeTrigger = page.completeTrigger,
                    elements = page.elements.map { toElement(response.adId, it) },
                    pauseLayout = page.pauseLayout?.let {
                        // Created only when the page defines a pause layout; otherwise pauseLayout
                        // stays null. Its elements go through the same toElement mapping as the
                        // page's main elements.
                        PauseLayout(
                            width = it.width,
                            top = it.top,
                            left = it.left,
                            elements = it.elements.map { element -> toElement(response.adId, element) }
                        )
                    }
                )
            },
            type = type,
            rewardPages = response.rewardPages,
            fallbackPages = response.fallbackPages ?: emptyList()
        )
    }

    /**
     * Maps one element model to its display element and stamps it with the given adId. Image and
     * Icon take the id as adId, while Button, Rectangle, Progress and DeviceBackButton take it as
     * resId. Video takes it as adId, its resId is the media url, and its size comes from
     * mediaSize. Progress receives no triggers, and DeviceBackButton gets only the shared
     * placement, timing and click fields.
     */
    fun toElement(adId: String, model: ElementModel): AdElement = with(model) {
        // The when is the returned value and has no else branch, so every model subtype and
        // webview kind must be covered or the code does not compile. Absent values get fixed
        // defaults: image scale FIT_XY; button white background, black text, bold off and
        // Int.MAX_VALUE lines, meaning no limit; video and rectangle transparent; icon black tint
        // with a transparent alternate tint; progress black bar on a white track. A null circular
        // flag counts as false.
        when (this) {
            is ElementModel.Webview -> when (kind) {
                // All three webview kinds build the same BillboardParams; WEBVIEW keeps both the
                // inline content and the url.
                ElementModel.Webview.Kind.WEBVIEW -> WebViewBillboardAd(
                    billboardParams = BillboardParams(
                        adId = adId,
                        tag = tag,
                        appearTime = appearTime,
                        size = size,
                        position = position,
                        visibility = visibility,
                        disappearTime = disappearTime,
                        mandatory = mandatory,
                        onClick = onClick,
                        triggers = triggers
                    ),
                    content = content,
                    url = url
                )

                // VISUAL and BACKGROUND are handled alike, and both produce a background element
                // with content and url.
                ElementModel.Webview.Kind.VISUAL,
                ElementModel.Webview.Kind.BACKGROUND -> WebviewBackgroundElement(
                    billboardParams = BillboardParams(
                        adId = adId,
                        tag = tag,
                        appearTime = appearTime,
                        size = size,
                        position = position,
                        visibility = visibility,
                        disappearTime = disappearTime,
                        mandatory = mandatory,
                        onClick = onClick,
                        triggers = triggers
                    ),
                    content = content,
                    url = url,
                )

                // WEB kind drops the url and passes the model's content as css.
                ElementModel.Webview.Kind.WEB -> WebElement(
                    billboardParams = BillboardParams(
                        adId = adId,
                        tag = tag,
                        appearTime = appearTime,
                        size = size,
                        position = position,
                        visibility = visibility,
                        disappearTime = disappearTime,
                        mandatory = mandatory,
                        onClick = onClick,
                        triggers = triggers
                    ),
                    css = content
                )

            }

            is ElementModel.Image -> ImageElement(
                tag = tag,
                adId = adId,
                size = size,
                position = position,
                visibility = visibility,
                appearTime = appearTime,
                disappearTime = disappearTime,
                mandatory = mandatory,
                onClick = onClick,
                triggers = triggers,
                url = url,
                scaleType = scaleType ?: ScaleType.FIT_XY,
                shape = shape,
                placeholder = placeholder,
            )

            is ElementModel.Button -> ButtonElement(
                resId = adId,
                size = size,
                position = position,
                visibility = visibility,
                tag = tag,
                appearTime = appearTime,
                disappearTime = disappearTime,
                mandatory = mandatory,
                onClick = onClick,
                triggers = triggers,
                text = text,
                backgroundColor = backgroundColor?.value ?: Color.WHITE,
                fontName = fontName,
                fontSize = fontSize,
                alignment = alignment,
                maxLines = maxLines ?: Int.MAX_VALUE,
                textColor = textColor?.value ?: Color.BLACK,
                isBold = isBold ?: false,
                ellipsize = ellipsizeMode,
                shape = shape,
            )

            is ElementModel.Video -> VideoElement(
                tag = tag,
                resId = url,
                appearTime = appearTime,
                mandatory = mandatory,
                adId = adId,
                size = mediaSize,
                position = position,
                visibility = visibility,
                disappearTime = disappearTime,
                onClick = onClick,
                triggers = triggers,
                backgroundColor = backgroundColor?.value ?: Color.TRANSPARENT,
                autoPlay = autoPlay,
                looping = looping,
                placeholder = placeholder,
            )

            is ElementModel.Icon -> IconElement(
                tag = tag,
                adId = adId,
                size = size,
                position = position,
                visibility = visibility,
                appearTime = appearTime,
                disappearTime = disappearTime,
                mandatory = mandatory,
                onClick = onClick,
                triggers = triggers,
                iconName = iconName,
                alternateIconName = alternateIconName,
                tintColor = tintColor?.value ?: Color.BLACK,
                alternateTintColor = alternateTintColor?.value ?: Color.TRANSPARENT,
                shape = shape
            )

            is ElementModel.Rectangle -> RectangleElement(
                resId = adId,
                size = size,
                position = position,
                visibility = visibility,
                tag = tag,
                appearTime = appearTime,
                disappearTime = disappearTime,
                mandatory = mandatory,
                onClick = onClick,
                triggers = triggers,
                color = color?.value ?: Color.TRANSPARENT,
                shape = shape,
            )

            is ElementModel.Progress -> ProgressElement(
                resId = adId,
                size = size,
                position = position,
                visibility = visibility,
                tag = tag,
                appearTime = appearTime,
                disappearTime = disappearTime,
                mandatory = mandatory,
                onClick = onClick,
                progressColor = progressColor?.value ?: Color.BLACK,
                trackColor = trackColor?.value ?: Color.WHITE,
                isIndeterminate = indeterminate,
                isAnimated = animated,
                isCircular = circular == true
            )

            is ElementModel.DeviceBackButton -> DeviceBackButtonElement(
                resId = adId,
                size = size,
                position = position,
                visibility = visibility,
                tag = tag,
                appearTime = appearTime,
                disappearTime = disappearTime,
                mandatory = mandatory,
                onClick = onClick
            )

        }
    }
}
