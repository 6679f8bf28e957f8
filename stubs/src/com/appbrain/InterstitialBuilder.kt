// Stand-in for AppBrain's interstitial (not rebuilt): toasts "Ad" when shown.
package com.appbrain

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.Toast

class InterstitialBuilder {

    private var listener: InterstitialListener? = null

    fun setListener(listener: InterstitialListener) = apply { this.listener = listener }

    fun preload(context: Context) = apply { Handler(Looper.getMainLooper()).post { listener?.onAdLoaded() } }

    /**
     * Presented then dismissed at once; a real interstitial waits for the user to close it.
     */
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
