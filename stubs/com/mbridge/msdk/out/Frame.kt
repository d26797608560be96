/* Stand-in for the Mintegral SDK's native frame (not served): a type only, as the adapter names it. */
package com.mbridge.msdk.out

class Frame internal constructor()
