// Stand-in for Google AdMob (not rebuilt): the ad types and a banner view that shows a plain "Ad".
package com.google.android.gms.ads

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.widget.TextView

open class AdError(val code: Int, val message: String)

class LoadAdError(code: Int, message: String) : AdError(code, message)

abstract class FullScreenContentCallback {
    open fun onAdDismissedFullScreenContent() {}
    open fun onAdFailedToShowFullScreenContent(adError: AdError) {}
    open fun onAdShowedFullScreenContent() {}
}

class AdRequest private constructor() {
    class Builder {
        fun build() = AdRequest()
    }
}

class AdSize private constructor(val height: Int) {
    companion object {
        val BANNER = AdSize(50)
    }
}

class AdView(context: Context) : TextView(context) {
    var adUnitId = ""

    init {
        text = "Ad"
        gravity = Gravity.CENTER
        setBackgroundColor(Color.LTGRAY)
    }

    fun setAdSize(size: AdSize) {
        height = (size.height * resources.displayMetrics.density).toInt()
    }

    fun loadAd(request: AdRequest) {}
}
