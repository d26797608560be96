/*
 * TextView for native ad layouts that mirrors its click listener into a field, so
 * addOnClickListener can install one wrapper calling the earlier listener and then the added one.
 */
package ir.tapsell.mediation.ad.views.ntv

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

import androidx.annotation.AttrRes
import androidx.annotation.StyleRes

class NativeText(context: Context,
                 attrs: AttributeSet?,
                 @AttrRes defStyleAttr: Int,
                 @StyleRes defStyleRes: Int) : TextView(context, attrs, defStyleAttr) {

    constructor(context: Context,
                attrs: AttributeSet?,
                @AttrRes defStyleAttr: Int) : this(context, attrs, defStyleAttr, 0)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context) : this(context, null)

    var listener: OnClickListener? = null

    override fun setOnClickListener(l: OnClickListener?) {
        super.setOnClickListener(l)
        listener = l
    }

    fun addOnClickListener(addedListener: OnClickListener?) {
        // Read into a local before the wrapper replaces the field; repeated calls nest wrappers,
        // so listeners run in the order they were added.
        val listener = listener

        setOnClickListener {
            listener?.onClick(it)
            addedListener?.onClick(it)
        }
    }
}
