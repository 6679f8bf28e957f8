package com.ixmevia.vrvideos360.databinding

import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.ixmevia.vrvideos360.R

/** View binding for home_activity.xml, as the build tools generate it. */
class HomeActivityBinding private constructor(val root: LinearLayout) {
    val bannerLayout: FrameLayout = root.findViewById(R.id.bannerLayout)
    val homeTabLayout: TabLayout = root.findViewById(R.id.homeTabLayout)
    val itemsViewPager: ViewPager2 = root.findViewById(R.id.itemsViewPager)

    companion object {
        fun inflate(inflater: LayoutInflater) = HomeActivityBinding(inflater.inflate(R.layout.home_activity, null) as LinearLayout)
    }
}
