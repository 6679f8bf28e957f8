package com.ixmevia.vrvideos360.utils

import android.os.SystemClock
import android.view.View

private const val SAFE_CLICK_INTERVAL = 1000L

/** A click listener that ignores a tap within a second of the last. */
fun View.setSafeClickListener(onSafeClick: (View) -> Unit) {
    // Starting at minus the interval lets the first tap through even soon after boot: at now =
    // 500, 500 - (-1000) = 1500 ≥ 1000.
    var lastClick = -SAFE_CLICK_INTERVAL
    setOnClickListener {
        val now = SystemClock.elapsedRealtime()
        // elapsedRealtime never jumps with clock changes. Each view keeps its own lastClick, so
        // the second applies per view.
        if (now - lastClick >= SAFE_CLICK_INTERVAL) {
            lastClick = now
            onSafeClick(it)
        }
    }
}
