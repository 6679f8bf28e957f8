// View bindings of the layouts, as the build tools generate them.
package com.ixmevia.vrvideos360.databinding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.ixmevia.vrvideos360.R

/**
 * T is erased at runtime, so a layout whose root is the wrong class does not fail here; the
 * ClassCastException comes where the result reaches a binding's constructor. With the defaults, a
 * null parent and attach false, the root is inflated detached, which is what the activity bindings
 * use.
 */
@Suppress("UNCHECKED_CAST")
private fun <T> LayoutInflater.inflateAs(layout: Int, parent: ViewGroup? = null, attach: Boolean = false) =
    inflate(layout, parent, attach) as T

/**
 * frameLayout is the same object as root, so either name reaches the loading screen's only view.
 */
class LoadingActivityBinding(val root: FrameLayout) {
    val frameLayout = root
    companion object {
        fun inflate(inflater: LayoutInflater) = LoadingActivityBinding(inflater.inflateAs(R.layout.loading_activity))
    }
}

/**
 * The WebView is the whole layout, and localWebView is another name for root.
 */
class WebActivityBinding(val root: WebView) {
    val localWebView = root
    companion object {
        fun inflate(inflater: LayoutInflater) = WebActivityBinding(inflater.inflateAs(R.layout.web_activity))
    }
}

/**
 * Each child is looked up once, when the binding is built. These properties have non-null types,
 * so if an id is missing from home_activity, construction fails with a NullPointerException
 * instead of leaving a null field.
 */
class HomeActivityBinding(val root: LinearLayout) {
    val homeTabLayout: TabLayout = root.findViewById(R.id.homeTabLayout)
    val itemsViewPager: ViewPager2 = root.findViewById(R.id.itemsViewPager)
    val bannerLayout: FrameLayout = root.findViewById(R.id.bannerLayout)
    companion object {
        fun inflate(inflater: LayoutInflater) = HomeActivityBinding(inflater.inflateAs(R.layout.home_activity))
    }
}

/**
 * Follows the same lookup-once pattern as HomeActivityBinding for the image detail layout.
 */
class DetailImageActivityBinding(val root: LinearLayout) {
    val backImageView: ImageView = root.findViewById(R.id.backImageView)
    val titleTextView: TextView = root.findViewById(R.id.titleTextView)
    val thumbnailImageView: ImageView = root.findViewById(R.id.thumbnailImageView)
    val descriptionTextView: TextView = root.findViewById(R.id.descriptionTextView)
    companion object {
        fun inflate(inflater: LayoutInflater) = DetailImageActivityBinding(inflater.inflateAs(R.layout.detail_image_activity))
    }
}

/**
 * findViewById also matches the view it is called on, so parentLayout would be root itself if the
 * root carries that id.
 */
class DetailVideoActivityBinding(val root: FrameLayout) {
    val parentLayout: FrameLayout = root.findViewById(R.id.parentLayout)
    val contentLayout: LinearLayout = root.findViewById(R.id.contentLayout)
    val backImageView: ImageView = root.findViewById(R.id.backImageView)
    val titleTextView: TextView = root.findViewById(R.id.titleTextView)
    val videoFrameLayout: FrameLayout = root.findViewById(R.id.videoFrameLayout)
    val counterTextView: TextView = root.findViewById(R.id.counterTextView)
    val shareLayout: LinearLayout = root.findViewById(R.id.shareLayout)
    companion object {
        fun inflate(inflater: LayoutInflater) = DetailVideoActivityBinding(inflater.inflateAs(R.layout.detail_video_activity))
    }
}

/**
 * The container supplies layout params for the ListView root, and attach false leaves adding the
 * view to the fragment manager.
 */
class HomeFragmentBinding(val root: ListView) {
    val itemsListView = root
    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) = HomeFragmentBinding(inflater.inflateAs(R.layout.home_fragment, parent, attach))
    }
}

/**
 * ItemListAdapter inflates this for each row with attach false, because AdapterView rejects
 * addView and adds its rows itself.
 */
class ItemRowBinding(val root: LinearLayout) {
    val thumbnailImageView: ImageView = root.findViewById(R.id.thumbnailImageView)
    val titleTextView: TextView = root.findViewById(R.id.titleTextView)
    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) = ItemRowBinding(inflater.inflateAs(R.layout.item_row, parent, attach))
    }
}

/**
 * attach false because DialogFragment places the returned view in its own dialog window.
 */
class PolicyFragmentBinding(val root: LinearLayout) {
    val agreeButton: Button = root.findViewById(R.id.agreeButton)
    val policyButton: Button = root.findViewById(R.id.policyButton)
    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) = PolicyFragmentBinding(inflater.inflateAs(R.layout.policy_fragment, parent, attach))
    }
}

/**
 * Built the same way as PolicyFragmentBinding, with rate and later buttons in place of agree and
 * policy.
 */
class ReviewFragmentBinding(val root: LinearLayout) {
    val rateButton: Button = root.findViewById(R.id.rateButton)
    val laterButton: Button = root.findViewById(R.id.laterButton)
    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) = ReviewFragmentBinding(inflater.inflateAs(R.layout.review_fragment, parent, attach))
    }
}
