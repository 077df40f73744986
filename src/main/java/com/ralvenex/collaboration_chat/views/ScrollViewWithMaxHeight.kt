/*
 * Reads android:maxHeight once in init and caps the height passed on to ScrollView.onMeasure. The
 * setter requests a new layout, so a changed cap takes effect.
 */
package com.ralvenex.collaboration_chat.views

import android.content.Context
import android.util.AttributeSet
import android.widget.ScrollView

/**
 * A ScrollView that grows with its content up to android:maxHeight and scrolls beyond it; without
 * that attribute its height is not limited.
 */
class ScrollViewWithMaxHeight @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ScrollView(context, attrs) {

    var maxHeight: Int = 0
        set(value) {
            field = value
            requestLayout()
        }

    init {
        val values = context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.maxHeight))
        maxHeight = values.getDimensionPixelSize(0, 0)
        values.recycle()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var heightSpec = heightMeasureSpec
        if (maxHeight > 0) {
            val size = MeasureSpec.getSize(heightMeasureSpec)
            // Under UNSPECIFIED the parent gives no size, so the cap alone limits. Otherwise the
            // smaller value wins: size 800 with maxHeight 500 gives AT_MOST 500.
            val limit = if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) maxHeight else minOf(size, maxHeight)
            heightSpec = MeasureSpec.makeMeasureSpec(limit, MeasureSpec.AT_MOST)
        }
        super.onMeasure(widthMeasureSpec, heightSpec)
    }
}
