/*
 * Supplies the ViewPager2 pages of the home screen, creating one HomeFragment per position and
 * passing it that index.
 */
package com.ixmevia.vrvideos360.views.activities.home

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

/**
 * Fragment state adapter
 */
class HomeAdapter(activity: AppCompatActivity) : FragmentStateAdapter(activity) {

    /**
     * Fixed at three, matching the three tab labels that HomeActivity assigns by position.
     */
    override fun getItemCount(): Int {
        return 3
    }

    override fun createFragment(position: Int): Fragment {
        return HomeFragment.newInstance(position)
    }
}
