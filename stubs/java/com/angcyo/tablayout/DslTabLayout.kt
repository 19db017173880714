// Stand-in for DslTabLayout (com.angcyo.tablayout), not served by any registry: a row of tabs (its child views);
// a tap selects a tab, the selected tab gets the config's colours and an indicator bar below it.
// Member names are the ones its callers use.
package com.angcyo.tablayout

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

class DslTabLayout(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    /** Indicator: v width, x height, A corner radius (dp); r and q as the callers set them. */
    class TabIndicator {
        var v = 0
        var x = 0
        var A = 0
        var r = false
        var q = 0
    }

    /** Applies the selection and the config's style to the tabs. */
    inner class DslSelector {
        fun updateStyle() {
            val config = tabLayoutConfig
            for (i in 0 until childCount) {
                val tab = getChildAt(i)
                tab.isSelected = i == currentItemIndex
                if (tab is TextView && config != null) {
                    if (config.tabEnableTextColor) tab.setTextColor(if (tab.isSelected) config.tabSelectColor else config.tabDeselectColor)
                    if (config.tabEnableTextBold) tab.typeface = if (tab.isSelected) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
                }
            }
            invalidate()
        }
    }

    val tabIndicator = TabIndicator()
    var tabLayoutConfig: DslTabLayoutConfig? = null
    val dslSelector = DslSelector()
    var currentItemIndex = 0
        private set
    internal val selectListeners = ArrayList<(Int) -> Unit>()
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    init {
        orientation = HORIZONTAL
        setWillNotDraw(false)
    }

    override fun onViewAdded(child: View) {
        super.onViewAdded(child)
        child.setOnClickListener { setCurrentItem(indexOfChild(it)) }
    }

    fun setCurrentItem(index: Int) {
        if (index < 0 || index >= childCount) return
        val changed = index != currentItemIndex
        currentItemIndex = index
        dslSelector.updateStyle()
        if (changed) selectListeners.forEach { it(index) }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val tab = getChildAt(currentItemIndex) ?: return
        val density = resources.displayMetrics.density
        val width = tabIndicator.v * density
        val height = tabIndicator.x * density
        val radius = tabIndicator.A * density
        val center = (tab.left + tab.right) / 2f
        paint.color = tabLayoutConfig?.tabSelectColor ?: currentTextColor(tab)
        canvas.drawRoundRect(RectF(center - width / 2, this.height - height, center + width / 2, this.height.toFloat()), radius, radius, paint)
    }

    private fun currentTextColor(tab: View) = (tab as? TextView)?.currentTextColor ?: 0xFF000000.toInt()
}
