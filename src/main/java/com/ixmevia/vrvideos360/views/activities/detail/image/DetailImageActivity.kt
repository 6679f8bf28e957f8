/*
 * Shows one image from intent extras: onCreate binds the layout, makes the back button close the
 * activity, then sets the title, loads the thumbnail through Glide and sets the description. Each
 * extra is optional, so a missing one leaves its view as the layout defines it.
 */
package com.ixmevia.vrvideos360.views.activities.detail.image

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.ixmevia.vrvideos360.databinding.DetailImageActivityBinding
import com.ixmevia.vrvideos360.utils.setSafeClickListener
import com.bumptech.glide.Glide

class DetailImageActivity : AppCompatActivity() {

    private var _binding: DetailImageActivityBinding? = null
    /**
     * Non-null accessor for the binding, valid only between onCreate and onDestroy; reading it
     * after onDestroy clears the field throws.
     */
    private val binding get() = _binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        _binding = DetailImageActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        loadHeader()
        loadImage()
    }

    override fun onDestroy() {
        super.onDestroy()
        _binding = null
    }

    private fun loadHeader() {
        binding.backImageView.setSafeClickListener {
            finish()
        }
    }

    private fun loadImage() {
        if (intent.hasExtra("extra_image_title")) {
            binding.titleTextView.text = intent.getStringExtra("extra_image_title")
        }

        if (intent.hasExtra("extra_image_thumbnail")) {
            Glide.with(this)
                    .load(intent.getStringExtra("extra_image_thumbnail"))
                    .into(binding.thumbnailImageView)
        }

        // The description is applied only when present and non-empty, so an empty value keeps the
        // layout's default text.
        if (intent.hasExtra("extra_image_description")
                && !intent.getStringExtra("extra_image_description").isNullOrEmpty()) {
            binding.descriptionTextView.text = intent.getStringExtra("extra_image_description")
        }
    }

}
