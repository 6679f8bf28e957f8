// Replacement for Material's TabLayoutMediator.
package com.google.android.material.tabs

import androidx.viewpager2.widget.ViewPager2

class TabLayoutMediator(private val tabLayout: TabLayout, private val viewPager: ViewPager2,
                        private val strategy: TabConfigurationStrategy) {

    fun interface TabConfigurationStrategy {
        fun onConfigureTab(tab: TabLayout.Tab, position: Int)
    }

    fun attach() {
        val tabs = List(viewPager.adapter!!.getItemCount()) { tabLayout.Tab(it) }
        tabs.forEach { strategy.onConfigureTab(it, it.position) }
        tabs[viewPager.currentItem].select()
        // Links tabs to pages only; Material's also selects the tab when the page changes.
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                viewPager.currentItem = tab!!.position
            }
        })
    }
}
