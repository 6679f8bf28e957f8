// Replacement for Material's TabLayoutMediator: one tab per page, titled by the strategy, kept in step with the pager.
package com.google.android.material.tabs

import androidx.viewpager2.widget.ViewPager2

class TabLayoutMediator(private val tabLayout: TabLayout, private val viewPager: ViewPager2,
                        private val strategy: TabConfigurationStrategy) {

    fun interface TabConfigurationStrategy {
        fun onConfigureTab(tab: TabLayout.Tab, position: Int)
    }

    fun attach() {
        repeat(viewPager.adapter?.getItemCount() ?: 0) { strategy.onConfigureTab(tabLayout.newTab(), it) }
        tabLayout.getTabAt(viewPager.currentItem)?.select()
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                viewPager.currentItem = tab?.position ?: 0
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {}
            override fun onTabReselected(tab: TabLayout.Tab?) {}
        })
    }
}
