package com.ixmevia.vrvideos360.databinding

import android.view.LayoutInflater
import android.widget.FrameLayout
import com.ixmevia.vrvideos360.R

/** View binding for loading_activity.xml, as the build tools generate it. */
class LoadingActivityBinding private constructor(val root: FrameLayout) {
    val frameLayout: FrameLayout = root.findViewById(R.id.frameLayout)

    companion object {
        fun inflate(inflater: LayoutInflater) = LoadingActivityBinding(inflater.inflate(R.layout.loading_activity, null) as FrameLayout)
    }
}
