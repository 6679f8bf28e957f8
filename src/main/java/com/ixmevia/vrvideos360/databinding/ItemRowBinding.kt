package com.ixmevia.vrvideos360.databinding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.ixmevia.vrvideos360.R

/** View binding for item_row.xml, as the build tools generate it. */
class ItemRowBinding private constructor(val root: LinearLayout) {
    val thumbnailImageView: ImageView = root.findViewById(R.id.thumbnailImageView)
    val titleTextView: TextView = root.findViewById(R.id.titleTextView)

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            ItemRowBinding(inflater.inflate(R.layout.item_row, parent, attachToParent) as LinearLayout)
    }
}
