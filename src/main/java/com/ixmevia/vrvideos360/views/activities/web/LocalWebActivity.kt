/*
 * Shows one web page in a WebView with JavaScript and DOM storage enabled. The address comes from
 * the extra_web_url extra, with the privacy policy string used when it is absent or empty. The
 * back key steps through the WebView history before it closes the screen.
 */
package com.ixmevia.vrvideos360.views.activities.web

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import com.ixmevia.vrvideos360.R
import com.ixmevia.vrvideos360.databinding.WebActivityBinding

class LocalWebActivity : AppCompatActivity() {

    private var _binding: WebActivityBinding? = null
    private val binding get() = _binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        _binding = WebActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        var url = intent.getStringExtra("extra_web_url")

        // isNullOrEmpty covers both a missing extra and an empty one, so loadUrl always gets a
        // non-null address.
        if (url.isNullOrEmpty()) {
            url = getString(R.string.privacy_policy_site)
        }

        binding.localWebView.loadUrl(url)
        // With a plain WebViewClient, links open inside this WebView instead of being handed to
        // another app.
        binding.localWebView.webViewClient = WebViewClient()

        val webSettings = binding.localWebView.settings
        webSettings.javaScriptEnabled = true
        webSettings.domStorageEnabled = true

        binding.localWebView.scrollBarStyle = View.SCROLLBARS_OUTSIDE_OVERLAY
        binding.localWebView.setBackgroundColor(Color.WHITE)
    }

    override fun onDestroy() {
        super.onDestroy()
        _binding = null
    }

    override fun onBackPressed() {
        if (binding.localWebView.canGoBack()) {
            binding.localWebView.goBack()
        } else {
            finish()
        }
    }
}
