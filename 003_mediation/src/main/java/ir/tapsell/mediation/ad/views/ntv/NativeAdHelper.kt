/*
 * Declares an empty class built from a Context, with no members.
 */
package ir.tapsell.mediation.ad.views.ntv

import android.content.Context

class NativeLayoutInflater(context: Context)
