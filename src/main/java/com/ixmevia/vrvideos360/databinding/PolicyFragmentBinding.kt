package com.ixmevia.vrvideos360.databinding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import com.ixmevia.vrvideos360.R

/** View binding for policy_fragment.xml, as the build tools generate it. */
class PolicyFragmentBinding private constructor(val root: LinearLayout) {
    val agreeButton: Button = root.findViewById(R.id.agreeButton)
    val policyButton: Button = root.findViewById(R.id.policyButton)

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            PolicyFragmentBinding(inflater.inflate(R.layout.policy_fragment, parent, attachToParent) as LinearLayout)
    }
}
