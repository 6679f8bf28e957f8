// Stand-in for the YouTube player fragment (not rebuilt): shows the loaded video id; a tap toggles fullscreen.
package com.google.android.youtube.player

import android.app.Fragment
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

class YoutubePlayerFragment : Fragment(), YouTubePlayer.Provider, YouTubePlayer {

    private var videoId: String? = null
    private var fullscreen = false
    private var fullscreenListener: YouTubePlayer.OnFullscreenListener? = null
    private var screen: TextView? = null

    fun initialize(developerKey: String, listener: YouTubePlayer.OnInitializedListener) {
        listener.onInitializationSuccess(this, this, false)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        TextView(inflater.context).also {
            screen = it
            it.gravity = Gravity.CENTER
            it.setTextColor(Color.WHITE)
            it.setOnClickListener { setFullscreen(!fullscreen) }
            show()
        }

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
        screen?.text = "▶ ${videoId.orEmpty()}" + if (fullscreen) " (fullscreen)" else ""
    }
}
