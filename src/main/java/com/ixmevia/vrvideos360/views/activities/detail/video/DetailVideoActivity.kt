/*
 * Plays one YouTube video chosen by intent extras and records it as watched. If the id or title
 * extra is missing or the YouTube app is not installed, the content is hidden and a persistent
 * Snackbar offers the store page. Otherwise the video is saved to LocalData once, the title,
 * counter and share action are set, and a player fragment is added and initialized to load the id.
 * The fullscreen flag is kept in step by the player's listener, the back key and orientation
 * changes.
 */
package com.ixmevia.vrvideos360.views.activities.detail.video

import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.ixmevia.vrvideos360.R
import com.ixmevia.vrvideos360.databinding.DetailVideoActivityBinding
import com.ixmevia.vrvideos360.server.data.local.LocalData
import com.ixmevia.vrvideos360.utils.setSafeClickListener
import com.google.android.material.snackbar.Snackbar
import com.google.android.youtube.player.YouTubeInitializationResult
import com.google.android.youtube.player.YouTubePlayer
import com.google.android.youtube.player.YouTubePlayerFragment

class DetailVideoActivity : AppCompatActivity() {

    private var _binding: DetailVideoActivityBinding? = null
    private val binding get() = _binding!!

    private var videoPlayer: YouTubePlayer? = null
    /**
     * Mirrors the player's fullscreen state: set by the fullscreen listener, cleared by back or a
     * switch to portrait, and read by onBackPressed.
     */
    private var videoPlayerFullScreen = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        _binding = DetailVideoActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        loadHeader()
        loadVideo()
    }

    override fun onDestroy() {
        super.onDestroy()
        _binding = null
    }

    override fun onBackPressed() {
        // While fullscreen, back leaves fullscreen instead of closing the activity; the flag is
        // cleared here too, so a second press closes it.
        if (videoPlayerFullScreen) {
            videoPlayer?.setFullscreen(false)
            videoPlayerFullScreen = false
        } else {
            super.onBackPressed()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Portrait means the player is no longer fullscreen, so the flag is reset to keep the back
        // key from swallowing a press.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            videoPlayerFullScreen = false
        }
    }

    private fun loadHeader() {
        binding.backImageView.setSafeClickListener {
            finish()
        }
    }

    private fun loadVideo() {
        if (isVideoAvailable()) {
            val videoTitle = intent.getStringExtra("extra_video_title")
            val videoId = intent.getStringExtra("extra_video_id")
            // Falls back to 2500 when the extra is missing; the value feeds both the watched
            // record and the counter text.
            val videoNumberId = intent.getIntExtra("extra_video_number_id", 2500)

            // Checking first means reopening the same video adds no duplicate watched entry.
            if (!LocalData.getInstance(this).isVideoWatched(videoId)) {
                LocalData.getInstance(this).addVideoWatched(videoId, videoTitle, videoNumberId)
            }

            binding.titleTextView.text = videoTitle
            binding.counterTextView.text = getString(R.string.detail_video_number_id, videoNumberId)

            binding.shareLayout.setSafeClickListener {
                val sendIntent = Intent()
                sendIntent.action = Intent.ACTION_SEND
                // The share text is formatted from the title, the video id and this app's package
                // name.
                sendIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.detail_video_share_text, videoTitle, videoId, packageName))
                sendIntent.type = "text/plain"
                startActivity(sendIntent)
            }

            val playerFragmentTransaction = supportFragmentManager.beginTransaction()
            val youtubePlayerFragment = YouTubePlayerFragment()

            playerFragmentTransaction.add(R.id.videoFrameLayout, youtubePlayerFragment)
            playerFragmentTransaction.commit()

            youtubePlayerFragment.initialize("YOUR_YOUTUBE_API_KEY", object : YouTubePlayer.OnInitializedListener {
                override fun onInitializationSuccess(provider: YouTubePlayer.Provider?, player: YouTubePlayer?, restored: Boolean) {
                    // Only a fresh, non-restored player is stored, hooked to the fullscreen
                    // listener and told to load the id; a restored one is left as is.
                    if (!restored) {
                        videoPlayer = player

                        videoPlayer?.setOnFullscreenListener { isFullScreen ->
                            videoPlayerFullScreen = isFullScreen
                        }

                        videoPlayer?.loadVideo(videoId)
                    }
                }

                override fun onInitializationFailure(provider: YouTubePlayer.Provider?, result: YouTubeInitializationResult?) {

                }
            })

        } else {
            loadVideoNotAvailable()
        }
    }

    private fun loadVideoNotAvailable() {
        binding.contentLayout.visibility = View.GONE

        // LENGTH_INDEFINITE keeps the message up until it is dismissed or its action is tapped.
        Snackbar.make(binding.parentLayout, R.string.detail_video_error, Snackbar.LENGTH_INDEFINITE)
                .setDuration(Snackbar.LENGTH_INDEFINITE)
                .setAction(R.string.detail_video_error_action) {
                    try {
                        // Opens the YouTube app's store listing; if nothing handles the market
                        // scheme, the exception is caught and only logged.
                        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.google.android.youtube")))
                    } catch (e: ActivityNotFoundException) {
                        e.printStackTrace()
                    }
                }
                .setActionTextColor(resources.getColor(R.color.loading_error_action))
                .show()
    }

    // Requires the video extras and an installed YouTube app
    private fun isVideoAvailable(): Boolean {
        if (intent.hasExtra("extra_video_id") && intent.hasExtra("extra_video_title")) {
            // The lookup with flags 0 only tests presence: it returns normally if the package is
            // installed and throws NameNotFoundException otherwise, which becomes false.
            return try {
                packageManager.getApplicationInfo("com.google.android.youtube", 0)
                true
            } catch (e: PackageManager.NameNotFoundException) {
                false
            }
        }

        return false
    }

}
