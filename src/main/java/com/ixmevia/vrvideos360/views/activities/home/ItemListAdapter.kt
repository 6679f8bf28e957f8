package com.ixmevia.vrvideos360.views.activities.home

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import com.bumptech.glide.Glide
import com.ixmevia.vrvideos360.databinding.ItemRowBinding
import com.ixmevia.vrvideos360.server.data.model.items.ImageItem
import com.ixmevia.vrvideos360.server.data.model.items.VideoItem

/** Rows of videos and images, each its thumbnail and title; a tap goes to the listener. */
class ItemListAdapter(private val items: List<Any>, private val listener: ItemClickListener) : BaseAdapter() {

    interface ItemClickListener {
        fun onImageClick(item: ImageItem)
        fun onVideoClick(item: VideoItem)
    }

    override fun getCount() = items.size

    override fun getItem(position: Int) = items[position]

    override fun getItemId(position: Int) = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val binding = ItemRowBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        when (val item = items[position]) {
            is VideoItem -> {
                bind(binding, item.title, item.thumbnail)
                binding.root.setOnClickListener { listener.onVideoClick(item) }
            }
            is ImageItem -> {
                bind(binding, item.title, item.thumbnail)
                binding.root.setOnClickListener { listener.onImageClick(item) }
            }
        }
        return binding.root
    }

    private fun bind(binding: ItemRowBinding, title: String, thumbnail: String) {
        binding.titleTextView.text = title
        Glide.with(binding.root.context).load(thumbnail).into(binding.thumbnailImageView)
    }
}
