/*
 * Adapts a mixed list of VideoItem and ImageItem objects for a ListView. Each row shows a title
 * and a thumbnail loaded by Glide, and a tap goes to the listener method for the item's type.
 */
package com.ixmevia.vrvideos360.views.activities.home

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import com.bumptech.glide.Glide
import com.ixmevia.vrvideos360.databinding.ItemRowBinding
import com.ixmevia.vrvideos360.server.data.model.items.ImageItem
import com.ixmevia.vrvideos360.server.data.model.items.VideoItem

/**
 * Items are typed Any; anything that is neither a VideoItem nor an ImageItem fails the ImageItem
 * cast in getView.
 */
class ItemListAdapter(private val items: List<Any>, private val listener: ItemClickListener) : BaseAdapter() {

    interface ItemClickListener {
        fun onImageClick(item: ImageItem)
        fun onVideoClick(item: VideoItem)
    }

    override fun getCount() = items.size

    override fun getItem(position: Int) = items[position]

    /**
     * Row ids are plain positions, so they do not follow an item when the list changes.
     */
    override fun getItemId(position: Int) = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val binding = ItemRowBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        val item = items[position]
        binding.titleTextView.text = if (item is VideoItem) item.title else (item as ImageItem).title
        val thumbnail = if (item is VideoItem) item.thumbnail else (item as ImageItem).thumbnail
        Glide.with(parent.context).load(thumbnail).into(binding.thumbnailImageView)
        // The closure captures this row's item, so a tap reports the item the row was built for.
        binding.root.setOnClickListener {
            if (item is VideoItem) listener.onVideoClick(item) else listener.onImageClick(item as ImageItem)
        }
        return binding.root
    }
}
