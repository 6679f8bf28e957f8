package com.ixmevia.vrvideos360.databinding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import com.ixmevia.vrvideos360.R

/** View binding for review_fragment.xml, as the build tools generate it. */
class ReviewFragmentBinding private constructor(val root: LinearLayout) {
    val rateButton: Button = root.findViewById(R.id.rateButton)
    val laterButton: Button = root.findViewById(R.id.laterButton)

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            ReviewFragmentBinding(inflater.inflate(R.layout.review_fragment, parent, attachToParent) as LinearLayout)
    }
}
