// Stand-in for the YouTube Android Player API (not rebuilt): the player's interfaces and the initialization result.
package com.google.android.youtube.player

interface YouTubePlayer {
    fun loadVideo(videoId: String?)
    fun setFullscreen(fullscreen: Boolean)
    fun setOnFullscreenListener(listener: OnFullscreenListener)

    interface Provider

    interface OnInitializedListener {
        fun onInitializationSuccess(provider: Provider?, player: YouTubePlayer?, restored: Boolean)
        fun onInitializationFailure(provider: Provider?, result: YouTubeInitializationResult?)
    }

    fun interface OnFullscreenListener {
        fun onFullscreen(fullscreen: Boolean)
    }
}

enum class YouTubeInitializationResult { SUCCESS }
