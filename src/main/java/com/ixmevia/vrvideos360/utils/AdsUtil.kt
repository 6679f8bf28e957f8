/*
 * Loads AdMob ads only when the matching configuration switch is on. The banner is created and
 * added to a given container; the interstitial's result goes to the caller's load callback. Ad
 * unit ids come from string resources.
 */
package com.ixmevia.vrvideos360.utils

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.ixmevia.vrvideos360.R

object AdsUtil {

    fun loadHomeBanner(activity: Activity, bannerLayout: ViewGroup, enabled: Boolean) {
        if (!enabled) return
        val adView = AdView(activity)
        adView.adUnitId = activity.getString(R.string.admob_banner_id)
        adView.setAdSize(AdSize.BANNER)
        // Adds the view before loadAd, so the banner already has its place in the layout while the
        // request is pending.
        bannerLayout.addView(adView)
        adView.loadAd(AdRequest.Builder().build())
    }

    fun loadInterstitial(context: Context, enabled: Boolean, callback: InterstitialAdLoadCallback) {
        if (enabled) {
            InterstitialAd.load(context, context.getString(R.string.admob_interstitial_id), AdRequest.Builder().build(), callback)
        }
    }
}
