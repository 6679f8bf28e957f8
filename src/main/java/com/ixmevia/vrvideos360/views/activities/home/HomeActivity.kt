/*
 * Hosts the three-tab home screen and decides what to show whenever the user comes back from an
 * image screen or a video. Image and video clicks start activities through one result launcher.
 * Each return increments the stored navigation counter, then tries, in order, a review prompt, the
 * preloaded Google interstitial and an AppBrain interstitial. The Google ad is loaded at creation
 * and reloaded after each dismissal, and interstitialAd and isInterstitialAdLoaded carry that
 * state from the load callback to the show path. The review prompt is a ReviewFragment whose
 * callback runs the in-app review flow, or opens the store page if that request fails.
 */
package com.ixmevia.vrvideos360.views.activities.home

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import com.appbrain.InterstitialBuilder
import com.appbrain.InterstitialListener
import com.ixmevia.vrvideos360.R
import com.ixmevia.vrvideos360.databinding.HomeActivityBinding
import com.ixmevia.vrvideos360.server.data.local.LocalData
import com.ixmevia.vrvideos360.server.data.model.items.ImageItem
import com.ixmevia.vrvideos360.server.data.model.items.VideoItem
import com.ixmevia.vrvideos360.utils.AdsUtil
import com.ixmevia.vrvideos360.views.activities.detail.image.DetailImageActivity
import com.ixmevia.vrvideos360.views.dialogs.review.ReviewFragment
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.android.play.core.review.ReviewManagerFactory

class HomeActivity : AppCompatActivity(), ItemListAdapter.ItemClickListener, ReviewFragment.ReviewResult {

    /**
     * Set in onCreate and cleared in onDestroy, so reading binding outside that window throws.
     */
    private var _binding: HomeActivityBinding? = null
    private val binding get() = _binding!!

    /**
     * Set only by the load callback and cleared on a load or show failure; the flag is kept in
     * step with it, and showHomeAd needs both.
     */
    private var interstitialAd: InterstitialAd? = null
    private var isInterstitialAdLoaded = false
    /**
     * Rebuilt on each AppBrain attempt; its own listener shows it once the preload finishes.
     */
    var interstitialBuilder: InterstitialBuilder? = null

    /**
     * Runs after any launched activity returns, whatever its result. The counter is incremented
     * first so that showNavigationsReview sees the new count, and the else-if chain shows at most
     * one of review, Google ad or AppBrain ad per return.
     */
    private val resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        LocalData.getInstance(this).incrementNavigations()

        if (showNavigationsReview()) { showReview(500L) }
        else if (showHomeAd()) { showHomeInterstitialAd() }
        else if (showHomeAppbrainAd()) { showHomeAppbrainInterstitialAd() }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        _binding = HomeActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        AdsUtil.loadHomeBanner(this, binding.bannerLayout, LocalData.getInstance(this).currentApp.ads.banner)

        loadTabs()
        // Loading starts here so that an ad can be ready by the first return through
        // resultLauncher.
        loadInterstitialAd()

        // Because showOpensReview compares with >=, this prompt recurs on every creation past the
        // threshold until isRated is set.
        if (showOpensReview()) { showReview(1000L) }
    }

    override fun onDestroy() {
        super.onDestroy()
        _binding = null
    }

    override fun onImageClick(item: ImageItem) {
        val intent = Intent(this, DetailImageActivity::class.java)
        intent.putExtra("extra_image_thumbnail", item.thumbnail)
        intent.putExtra("extra_image_title", item.title)
        // An empty description is left out entirely, so the detail screen finds the extra absent
        // rather than blank.
        if (item.description.isNotEmpty()) {
            intent.putExtra("extra_image_description", item.description)
        }
        resultLauncher.launch(intent)
    }

    override fun onVideoClick(item: VideoItem) {
        try {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + item.id))
            resultLauncher.launch(intent)
        } catch (e: NullPointerException) {
            e.printStackTrace()
        } catch (exception: ActivityNotFoundException) {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/watch?v=" + item.id))
            resultLauncher.launch(intent)
        }
    }

    /**
     * Called back by ReviewFragment. The review info is requested asynchronously; on success the
     * in-app flow is launched and isRated is set when it completes, whatever the user did, and on
     * failure the store page is opened instead.
     */
    override fun review() {
        val manager = ReviewManagerFactory.create(this)
        val request = manager.requestReviewFlow()
        request.addOnCompleteListener { task ->
            if (task.isSuccessful) {
                val reviewInfo = task.result
                val flow = manager.launchReviewFlow(this, reviewInfo)
                flow.addOnCompleteListener { _ ->
                    LocalData.getInstance(this).isRated = true
                }
            } else {
                reviewOnMarket()
            }
        }
    }

    private fun loadTabs() {
        val homeAdapter = HomeAdapter(this)
        binding.itemsViewPager.adapter = homeAdapter
        // Initial labels: position 0 gets the selected text because it is the page shown first,
        // while positions 1 and 2 start in their normal form.
        TabLayoutMediator(binding.homeTabLayout, binding.itemsViewPager) { tab: TabLayout.Tab, position: Int ->
            when (position) {
                1 -> tab.text = getString(R.string.home_tab_popular_normal)
                2 -> tab.text = getString(R.string.home_tab_discover_normal)
                else -> tab.text = getString(R.string.home_tab_hot_selected)
            }
        }.attach()
        // Swaps each tab's label between its selected and normal string as selection moves; any
        // position other than 1 or 2 uses the hot strings.
        binding.homeTabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab?.let {
                    when (tab.position) {
                        1 -> tab.text = getString(R.string.home_tab_popular_selected)
                        2 -> tab.text = getString(R.string.home_tab_discover_selected)
                        else -> tab.text = getString(R.string.home_tab_hot_selected)
                    }
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                tab?.let {
                    when (tab.position) {
                        1 -> tab.text = getString(R.string.home_tab_popular_normal)
                        2 -> tab.text = getString(R.string.home_tab_discover_normal)
                        else -> tab.text = getString(R.string.home_tab_hot_normal)
                    }
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {}
        })
    }

    private fun showHomeAd(): Boolean {
        // Needs the remote home flag and an ad that has finished loading.
        return LocalData.getInstance(this).currentApp.ads.home
                && interstitialAd != null && isInterstitialAdLoaded
    }

    private fun showHomeAppbrainAd(): Boolean {
        // Checks only the home flag, so AppBrain is tried whenever the Google ad is not ready.
        return LocalData.getInstance(this).currentApp.ads.home
    }

    private fun showOpensReview(): Boolean {
        val sharedPref = LocalData.getInstance(this)
        val rater = sharedPref.currentApp.rater
        return rater.status && !sharedPref.isRated && sharedPref.opens >= rater.count
    }

    private fun showNavigationsReview(): Boolean {
        val sharedPref = LocalData.getInstance(this)
        val rater = sharedPref.currentApp.rater
        // Uses equality, unlike the opens check, so this prompt appears only on the exact count:
        // with count 5 it shows on the fifth return and not on later ones.
        return rater.status && !sharedPref.isRated && sharedPref.navigations == rater.count
    }

    private fun showHomeInterstitialAd() {
        if (interstitialAd != null) {
            // The callback is attached before show so both outcomes are handled: dismissal clears
            // the flag and loads the next ad, and failure drops the ad and falls back to AppBrain.
            interstitialAd!!.fullScreenContentCallback = object : FullScreenContentCallback() {
                override fun onAdDismissedFullScreenContent() {
                    isInterstitialAdLoaded = false
                    loadInterstitialAd()
                }

                override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                    interstitialAd = null
                    isInterstitialAdLoaded = false
                    showHomeAppbrainInterstitialAd()
                }

                override fun onAdShowedFullScreenContent() {}
            }
            interstitialAd!!.show(this)
        } else {
            showHomeAppbrainInterstitialAd()
        }
    }

    private fun showHomeAppbrainInterstitialAd() {
        // Preloading is asynchronous; the ad is shown from onAdLoaded, and a load failure is
        // ignored without retry.
        interstitialBuilder = InterstitialBuilder.create().setListener(object : InterstitialListener {
            override fun onPresented() {}

            override fun onDismissed(wasClick: Boolean) {}

            override fun onAdLoaded() {
                interstitialBuilder?.show(this@HomeActivity)
            }

            override fun onAdFailedToLoad(interstitialError: InterstitialListener.InterstitialError) {}

            override fun onClick() {}
        }).preload(this)
    }

    private fun loadInterstitialAd() {
        AdsUtil.loadInterstitial(this, LocalData.getInstance(this).currentApp.ads.home,
            object : InterstitialAdLoadCallback() {
                // Both callbacks keep interstitialAd and isInterstitialAdLoaded in step, and
                // showHomeAd reads these two fields.
                override fun onAdLoaded(ad: InterstitialAd) {
                    interstitialAd = ad
                    isInterstitialAdLoaded = true
                }

                override fun onAdFailedToLoad(adError: LoadAdError) {
                    interstitialAd = null
                    isInterstitialAdLoaded = false
                }
            })
    }

    private fun showReview(delay: Long) {
        // Delaying the post lets the screen settle first; commitAllowingStateLoss avoids an
        // exception if the activity saved its state during the delay. The fragment is added
        // without a container, under the tag REVIEW_FRAGMENT.
        Handler(Looper.getMainLooper()).postDelayed({
            val fragment = ReviewFragment.newInstance()
            val ft = supportFragmentManager.beginTransaction()
            ft.add(fragment, "REVIEW_FRAGMENT")
            ft.commitAllowingStateLoss()
        }, delay)
    }

    private fun reviewOnMarket() {
        try {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName"))
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(intent)
            // Set only after startActivity succeeds, so a device without a store app leaves
            // isRated false and the prompts can return.
            LocalData.getInstance(this).isRated = true
        } catch (exception: ActivityNotFoundException) {
            exception.printStackTrace()
        }
    }
}
