/*
 * Stand-in for the Liftoff (Vungle) SDK's native media view (not served): the view the Liftoff
 * native adapter puts in the publisher's media container and registers with the ad. No ad of the
 * stand-in has media, so it stays empty.
 */
package com.vungle.ads.internal.ui.view

import android.content.Context
import android.widget.FrameLayout

class MediaView(context: Context) : FrameLayout(context)
