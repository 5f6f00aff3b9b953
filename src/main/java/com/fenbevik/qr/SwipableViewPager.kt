/*
 * A ViewPager whose swiping is off until setCanScroll(true); while off, both touch methods return
 * false, so the pager neither pages nor takes touches from its children.
 */
package com.fenbevik.qr

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.viewpager.widget.ViewPager

class SwipableViewPager : ViewPager {
    private var canScroll = false

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    fun setCanScroll(can: Boolean) {
        canScroll = can
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        return canScroll && super.onTouchEvent(ev)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return canScroll && super.onInterceptTouchEvent(ev)
    }
}
