package com.ixmevia.vrvideos360.databinding

import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.ixmevia.vrvideos360.R

/** View binding for detail_video_activity.xml, as the build tools generate it. */
class DetailVideoActivityBinding private constructor(val root: FrameLayout) {
    val parentLayout: FrameLayout = root.findViewById(R.id.parentLayout)
    val contentLayout: LinearLayout = root.findViewById(R.id.contentLayout)
    val backImageView: ImageView = root.findViewById(R.id.backImageView)
    val titleTextView: TextView = root.findViewById(R.id.titleTextView)
    val videoFrameLayout: FrameLayout = root.findViewById(R.id.videoFrameLayout)
    val counterTextView: TextView = root.findViewById(R.id.counterTextView)
    val shareLayout: LinearLayout = root.findViewById(R.id.shareLayout)

    companion object {
        fun inflate(inflater: LayoutInflater) = DetailVideoActivityBinding(inflater.inflate(R.layout.detail_video_activity, null) as FrameLayout)
    }
}
