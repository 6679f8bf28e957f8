package com.ixmevia.vrvideos360.databinding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ListView
import com.ixmevia.vrvideos360.R

/** View binding for home_fragment.xml, as the build tools generate it. */
class HomeFragmentBinding private constructor(val root: ListView) {
    val itemsListView: ListView = root.findViewById(R.id.itemsListView)

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            HomeFragmentBinding(inflater.inflate(R.layout.home_fragment, parent, attachToParent) as ListView)
    }
}
