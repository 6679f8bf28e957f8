// Replacement for AndroidX ViewPager2's FragmentStateAdapter.
package androidx.viewpager2.adapter

import android.app.Activity
import androidx.fragment.app.Fragment

/**
 * Extends no RecyclerView.Adapter, unlike AndroidX's.
 */
abstract class FragmentStateAdapter(val activity: Activity) {
    abstract fun getItemCount(): Int
    abstract fun createFragment(position: Int): Fragment
}
