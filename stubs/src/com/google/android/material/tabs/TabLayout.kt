// Replacement for Material's TabLayout: a row of tab titles.
package com.google.android.material.tabs

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView

class TabLayout(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    private val listeners = mutableListOf<OnTabSelectedListener>()
    private var selectedTab: Tab? = null

    fun addOnTabSelectedListener(listener: OnTabSelectedListener) {
        listeners += listener
    }

    inner class Tab(val position: Int) {
        private val view = TextView(context)
        var text: CharSequence? by view::text

        /**
         * Constructing a Tab adds its view to the row at once; Material's TabLayout shows a tab
         * only after addTab.
         */
        init {
            view.gravity = Gravity.CENTER
            view.setTextColor(Color.LTGRAY)
            view.setOnClickListener { select() }
            addView(view, LayoutParams(0, LayoutParams.MATCH_PARENT, 1f))
        }

        fun select() {
            val previous = selectedTab
            if (previous === this) return listeners.forEach { it.onTabReselected(this) }
            selectedTab = this
            previous?.view?.setTextColor(Color.LTGRAY)
            view.setTextColor(Color.WHITE)
            if (previous != null) listeners.forEach { it.onTabUnselected(previous) }
            listeners.forEach { it.onTabSelected(this) }
        }
    }

    interface OnTabSelectedListener {
        fun onTabSelected(tab: Tab?)
        fun onTabUnselected(tab: Tab?) {}
        fun onTabReselected(tab: Tab?) {}
    }
}
