/* Stand-in for the Yandex Mobile Ads SDK's native media view (not served): the view that holds an ad's media. */
package com.yandex.mobile.ads.nativeads

import android.content.Context
import android.widget.FrameLayout

class MediaView(context: Context) : FrameLayout(context)
