/*
 * Builds one Home tab as a list. Its content is read from LocalData; the fragment's arguments
 * carry only the tab's position.
 */
package com.ixmevia.vrvideos360.views.activities.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.ixmevia.vrvideos360.databinding.HomeFragmentBinding
import com.ixmevia.vrvideos360.server.data.local.LocalData

/** A tab of Home: its videos then images, the alternative ones when enabled. */
class HomeFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): ViewGroup {
        val binding = HomeFragmentBinding.inflate(inflater, container, false)
        val localData = LocalData.getInstance(activity)
        // If the list is missing or the position is past its end, tab is null and the list is
        // empty, so nothing crashes.
        val tabs = if (localData.isAlternativeEnabled) localData.alternativeItems else localData.currentItems
        val tab = tabs?.getOrNull(arguments.getInt("position"))
        // Joins videos then images into one list; the hosting activity must implement
        // ItemClickListener, or this cast throws.
        binding.itemsListView.adapter = ItemListAdapter(tab?.videos.orEmpty() + tab?.images.orEmpty(),
                activity as ItemListAdapter.ItemClickListener)
        return binding.root
    }

    companion object {
        /**
         * The position goes into arguments, which the framework restores when it recreates the
         * fragment.
         */
        fun newInstance(position: Int) = HomeFragment().also { it.arguments = Bundle().also { args -> args.putInt("position", position) } }
    }
}
