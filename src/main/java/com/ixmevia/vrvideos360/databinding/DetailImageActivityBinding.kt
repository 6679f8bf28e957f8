package com.ixmevia.vrvideos360.databinding

import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.ixmevia.vrvideos360.R

/** View binding for detail_image_activity.xml, as the build tools generate it. */
class DetailImageActivityBinding private constructor(val root: LinearLayout) {
    val backImageView: ImageView = root.findViewById(R.id.backImageView)
    val titleTextView: TextView = root.findViewById(R.id.titleTextView)
    val thumbnailImageView: ImageView = root.findViewById(R.id.thumbnailImageView)
    val descriptionTextView: TextView = root.findViewById(R.id.descriptionTextView)

    companion object {
        fun inflate(inflater: LayoutInflater) = DetailImageActivityBinding(inflater.inflate(R.layout.detail_image_activity, null) as LinearLayout)
    }
}
