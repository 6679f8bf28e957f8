// Stand-in for Google AdMob (not rebuilt): a plain "Ad" banner.
package com.google.android.gms.ads

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.widget.TextView

open class AdError

class LoadAdError : AdError()

abstract class FullScreenContentCallback {
    open fun onAdDismissedFullScreenContent() {}
    open fun onAdFailedToShowFullScreenContent(adError: AdError) {}
    open fun onAdShowedFullScreenContent() {}
}

class AdRequest {
    class Builder {
        fun build() = AdRequest()
    }
}

class AdSize(val height: Int) {
    companion object {
        val BANNER = AdSize(50)
    }
}

class AdView(context: Context) : TextView(context) {
    var adUnitId = ""

    fun setAdSize(size: AdSize) {
        height = (size.height * resources.displayMetrics.density).toInt()
        gravity = Gravity.CENTER
        setBackgroundColor(Color.LTGRAY)
    }

    /**
     * Ignores adUnitId and request; AdMob throws when the ad unit ID is unset.
     */
    fun loadAd(request: AdRequest) {
        text = "Ad"
    }
}
