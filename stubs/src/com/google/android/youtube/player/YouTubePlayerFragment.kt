// Stand-in for the YouTube player (not rebuilt): shows the video id; a tap toggles fullscreen.
package com.google.android.youtube.player

import android.app.Fragment
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

class YouTubePlayerFragment : Fragment(), YouTubePlayer.Provider, YouTubePlayer {

    private var videoId: String? = null
    private var fullscreen = false
    private var fullscreenListener: YouTubePlayer.OnFullscreenListener? = null
    private var screen: TextView? = null

    /**
     * Ignores the key and succeeds at once, so onInitializationFailure is never called; the real
     * player fails when the YouTube app is missing or outdated.
     */
    fun initialize(developerKey: String, listener: YouTubePlayer.OnInitializedListener) =
        listener.onInitializationSuccess(this, this, false)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        TextView(inflater.context).also {
            screen = it
            it.setTextColor(Color.WHITE)
            it.setOnClickListener { setFullscreen(!fullscreen) }
            show()
        }

    /**
     * Only shows the id; nothing plays.
     */
    override fun loadVideo(videoId: String?) {
        this.videoId = videoId
        show()
    }

    override fun setFullscreen(fullscreen: Boolean) {
        this.fullscreen = fullscreen
        show()
        fullscreenListener?.onFullscreen(fullscreen)
    }

    override fun setOnFullscreenListener(listener: YouTubePlayer.OnFullscreenListener) {
        fullscreenListener = listener
    }

    private fun show() {
        screen?.text = "▶ $videoId" + if (fullscreen) " (fullscreen)" else ""
    }
}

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
