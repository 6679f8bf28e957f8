/*
 * Shapes the content of one tab, its videos and its images, which the home list shows with videos
 * first.
 */
package com.ixmevia.vrvideos360.server.data.model.items

data class TabItems(val videos: List<VideoItem>, val images: List<ImageItem>)

data class VideoItem(val id: String, val title: String, val thumbnail: String, val numberId: Int)

data class ImageItem(val title: String, val thumbnail: String, val description: String)
