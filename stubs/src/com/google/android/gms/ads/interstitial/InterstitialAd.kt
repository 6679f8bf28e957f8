// Stand-in for AdMob's interstitial (not rebuilt): toasts "Ad" when shown.
package com.google.android.gms.ads.interstitial

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError

class InterstitialAd {

    var fullScreenContentCallback: FullScreenContentCallback? = null

    /**
     * Reports shown then dismissed at once; AdMob waits for the user to close the ad.
     */
    fun show(activity: Activity) {
        Toast.makeText(activity, "Ad (AdMob interstitial)", Toast.LENGTH_SHORT).show()
        fullScreenContentCallback?.onAdShowedFullScreenContent()
        fullScreenContentCallback?.onAdDismissedFullScreenContent()
    }

    companion object {
        fun load(context: Context, adUnitId: String, request: AdRequest, callback: InterstitialAdLoadCallback) =
            Handler(Looper.getMainLooper()).post {
                if (adUnitId.isEmpty()) callback.onAdFailedToLoad(LoadAdError())
                else callback.onAdLoaded(InterstitialAd())
            }
    }
}

abstract class InterstitialAdLoadCallback {
    open fun onAdLoaded(ad: InterstitialAd) {}
    open fun onAdFailedToLoad(adError: LoadAdError) {}
}
