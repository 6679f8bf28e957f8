// Stand-in for the AppBrain interstitial SDK (not rebuilt): preload always loads; showing toasts "Ad" and closes.
package com.appbrain

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.Toast

class InterstitialBuilder private constructor() {

    private var listener: InterstitialListener? = null

    fun setListener(listener: InterstitialListener): InterstitialBuilder {
        this.listener = listener
        return this
    }

    fun preload(context: Context): InterstitialBuilder {
        Handler(Looper.getMainLooper()).post { listener?.onAdLoaded() }
        return this
    }

    fun show(context: Context) {
        Toast.makeText(context, "Ad (AppBrain interstitial)", Toast.LENGTH_SHORT).show()
        listener?.onPresented()
        listener?.onDismissed(false)
    }

    companion object {
        fun create() = InterstitialBuilder()
    }
}

interface InterstitialListener {
    fun onAdLoaded()
    fun onAdFailedToLoad(reason: InterstitialError)
    fun onPresented()
    fun onClick()
    fun onDismissed(wasClick: Boolean)

    enum class InterstitialError { NO_FILL }
}
