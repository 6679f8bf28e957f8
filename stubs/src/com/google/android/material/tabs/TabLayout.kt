// Replacement for Material's TabLayout: a row of tab titles; a tap selects a tab and tells the listeners.
package com.google.android.material.tabs

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView

class TabLayout(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    private val tabs = mutableListOf<Tab>()
    private val listeners = mutableListOf<OnTabSelectedListener>()
    private var selectedTab: Tab? = null

    internal fun newTab() = Tab(tabs.size).also { tabs += it }

    internal fun getTabAt(position: Int) = tabs.getOrNull(position)

    fun addOnTabSelectedListener(listener: OnTabSelectedListener) {
        listeners += listener
    }

    inner class Tab(val position: Int) {
        private val view = TextView(context)

        var text: CharSequence?
            get() = view.text
            set(value) { view.text = value }

        init {
            view.gravity = Gravity.CENTER
            view.setTextColor(UNSELECTED_COLOR)
            view.setOnClickListener { select() }
            addView(view, LayoutParams(0, LayoutParams.MATCH_PARENT, 1f))
        }

        fun select() {
            val previous = selectedTab
            if (previous === this) return listeners.forEach { it.onTabReselected(this) }
            selectedTab = this
            previous?.view?.setTextColor(UNSELECTED_COLOR)
            view.setTextColor(Color.WHITE)
            if (previous != null) listeners.forEach { it.onTabUnselected(previous) }
            listeners.forEach { it.onTabSelected(this) }
        }
    }

    interface OnTabSelectedListener {
        fun onTabSelected(tab: Tab?)
        fun onTabUnselected(tab: Tab?)
        fun onTabReselected(tab: Tab?)
    }

    private companion object {
        const val UNSELECTED_COLOR = 0xFFB0B8E8.toInt()
    }
}
