// Replacement for AndroidX ViewPager2: shows the current page's fragment.
package androidx.viewpager2.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.viewpager2.adapter.FragmentStateAdapter

class ViewPager2(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    var adapter: FragmentStateAdapter? = null
        set(value) {
            field = value
            showPage()
        }

    var currentItem = 0
        set(value) {
            if (value == field) return
            field = value
            showPage()
        }

    /**
     * Unlike ViewPager2, builds only the current page, with no swiping.
     */
    private fun showPage() {
        val pages = adapter ?: return
        pages.activity.fragmentManager.beginTransaction().replace(id, pages.createFragment(currentItem)).commit()
    }
}
