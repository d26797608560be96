/* Stand-in for the Mintegral SDK's banner size (not served): a size type and its width and height in dp. */
package com.mbridge.msdk.out

class BannerSize(val type: Int, val width: Int, val height: Int)
