package com.ixmevia.vrvideos360.views.activities

import android.content.Intent
import com.ixmevia.vrvideos360.AppTest
import com.ixmevia.vrvideos360.R
import com.ixmevia.vrvideos360.views.activities.web.LocalWebActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class LocalWebActivityTest : AppTest() {

    @Test
    fun showsThePolicyOrTheGivenPageAndWalksBackThroughItsHistory() {
        val policy = Robolectric.buildActivity(LocalWebActivity::class.java).setup().get()
        assertEquals(policy.getString(R.string.privacy_policy_site),
                shadowOf(policy.findViewById<android.webkit.WebView>(R.id.localWebView)).lastLoadedUrl)

        val intent = Intent(context, LocalWebActivity::class.java).putExtra("extra_web_url", "http://localhost/a.html")
        val activity = Robolectric.buildActivity(LocalWebActivity::class.java, intent).setup().get()
        val webView = activity.findViewById<android.webkit.WebView>(R.id.localWebView)
        assertEquals("http://localhost/a.html", shadowOf(webView).lastLoadedUrl)

        shadowOf(webView).pushEntryToHistory("http://localhost/a.html")
        shadowOf(webView).pushEntryToHistory("http://localhost/b.html")
        activity.onBackPressed()
        assertEquals("http://localhost/a.html", webView.originalUrl)
        assertFalse(activity.isFinishing)
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }
}
