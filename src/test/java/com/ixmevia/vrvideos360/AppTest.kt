package com.ixmevia.vrvideos360

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageInfo
import android.content.res.Configuration
import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import com.google.gson.Gson
import com.ixmevia.vrvideos360.server.data.local.LocalData
import com.ixmevia.vrvideos360.server.data.model.AutoConfigurationResponse
import com.ixmevia.vrvideos360.server.data.model.items.ImageItem
import com.ixmevia.vrvideos360.server.data.model.items.TabItems
import com.ixmevia.vrvideos360.views.activities.detail.image.DetailImageActivity
import com.ixmevia.vrvideos360.views.activities.detail.video.DetailVideoActivity
import com.ixmevia.vrvideos360.views.activities.home.HomeActivity
import com.ixmevia.vrvideos360.views.activities.loading.LoadingActivity
import com.ixmevia.vrvideos360.views.activities.web.LocalWebActivity
import org.junit.After
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.nio.file.Files

@RunWith(RobolectricTestRunner::class)
class AppTest {

    private val localData get() = LocalData.getInstance(context)

    @Before
    fun resetLocalData() = LocalData::class.java.getDeclaredField("instance").let {
        it.isAccessible = true
        it.set(null, null)
    }

    @After
    fun tearDown() {
        stopServer()
    }

    private fun <T : Activity> start(type: Class<T>, intent: Intent? = null) =
        Robolectric.buildActivity(type, intent).setup().get().also { idle() }

    private fun Activity.opened() = shadowOf(this).nextStartedActivity

    private fun splashToPolicy() = start(LoadingActivity::class.java).also {
        waitUntil { localData.currentApp != null }
        idle(1000)
    }

    /** Stores the stand-in server's configuration as the splash does, with the policy accepted. */
    private fun home(): HomeActivity {
        val data = Gson().fromJson(Files.readString(DATA.resolve(CONFIGURATION)), AutoConfigurationResponse::class.java).data
        localData.currentApp = localData.currentApp ?: data.app
        localData.currentItems = data.items
        return start(HomeActivity::class.java).also { idle(1000) }
    }

    private fun video(vararg extras: String): DetailVideoActivity {
        val intent = Intent(context, DetailVideoActivity::class.java)
        extras.zip(listOf("extra_video_id", "extra_video_title")).forEach { intent.putExtra(it.second, it.first) }
        return start(DetailVideoActivity::class.java, intent)
    }

    private fun install(packageName: String) =
        shadowOf(context.packageManager).installPackage(PackageInfo().also { it.packageName = packageName })

    @Test
    fun firstLaunchStoresTheConfigurationThenAsksForThePolicy() {
        startServer()
        localData.navigations = 4
        val splash = start(LoadingActivity::class.java)
        waitUntil { localData.currentApp != null }
        assertEquals(listOf(1, 0), listOf(localData.opens, localData.navigations))
        assertEquals("Roller coaster 360", localData.currentItems[0].videos[0].title)
        assertFalse(localData.isAlternativeEnabled)
        assertFalse("Agree" in splash.texts())
        idle(1000)
        assertTrue("Agree" in splash.texts())
    }

    @Test
    fun agreeingOpensHomeAfterTheLoadingAdAndIsRemembered() {
        startServer()
        val splash = splashToPolicy()
        splash.tap("Agree")
        idle(4000)
        assertEquals("Ad (AdMob interstitial)", ShadowToast.getTextOfLatestToast())
        assertNull(splash.opened())
        idle(300)
        assertEquals(HomeActivity::class.java.name, splash.opened().component!!.className)
        assertTrue(splash.isFinishing)

        val next = start(LoadingActivity::class.java)
        waitUntil { localData.opens == 2 }
        idle(1000)
        assertFalse("Agree" in next.texts())
        idle(4300)
        assertEquals(HomeActivity::class.java.name, next.opened().component!!.className)
    }

    @Test
    fun thePolicyButtonShowsThePolicyPageWhoseBackWalksItsHistory() {
        startServer()
        val splash = splashToPolicy()
        splash.tap("Privacy policy")
        assertTrue("Agree" in splash.texts())
        val web = start(LocalWebActivity::class.java, splash.opened())
        val page = web.findViewById<WebView>(R.id.localWebView)
        assertEquals(web.getString(R.string.privacy_policy_site), shadowOf(page).lastLoadedUrl)
        shadowOf(page).pushEntryToHistory("http://localhost/a")
        shadowOf(page).pushEntryToHistory("http://localhost/b")
        web.onBackPressed()
        assertEquals("http://localhost/a", page.originalUrl)
        assertFalse(web.isFinishing)
        web.onBackPressed()
        assertTrue(web.isFinishing)
    }

    @Test
    fun aFailedFirstLoadOffersARetry() {
        startServer(Files.createTempDirectory("none"))
        val splash = start(LoadingActivity::class.java)
        waitUntil { "Retry" in splash.texts() }
        startServer()
        splash.tap("Retry")
        assertFalse("Retry" in splash.texts())
        waitUntil { localData.currentApp != null }
    }

    @Test
    fun aStoredConfigurationLetsTheAppStartOfflineWithoutAlternatives() {
        home()
        localData.setIsPolicyAccepted(true)
        localData.setIsAlternativeEnabled(true)
        val splash = start(LoadingActivity::class.java)
        waitUntil { !localData.isAlternativeEnabled }
        idle(5000 + 4000 + 300)
        assertEquals(HomeActivity::class.java.name, splash.opened().component!!.className)
    }

    @Test
    fun aNonEmptyAlternativeListEnablesAlternativesWhichHomeShows() {
        val dir = Files.createTempDirectory("alternative")
        val tab = """{"videos": [], "images": [{"title": "Other", "thumbnail": "", "description": ""}]}"""
        Files.writeString(dir.resolve(CONFIGURATION), Files.readString(DATA.resolve(CONFIGURATION))
            .replace("\"items\":", "\"alternativeItems\": [$tab], \"items\":"))
        startServer(dir)
        start(LoadingActivity::class.java)
        waitUntil { localData.currentApp != null }
        assertTrue(localData.isAlternativeEnabled)
        assertEquals("Other", home().texts()[3])
    }

    @Test
    fun tabsListTheirVideosThenImages() {
        val home = home()
        assertEquals(listOf("• Hot •", "Popular", "Discover", "Roller coaster 360", "Skydiving 360", "Desert dunes", "Ad"),
                home.texts())
        home.tap("Popular")
        idle(100)
        assertEquals(listOf("Hot", "• Popular •", "Discover", "Swimming with sharks", "Coral reef", "Ad"), home.texts())
    }

    @Test
    fun anImageShowsItsDetail() {
        startServer()
        val home = home()
        home.tap("Desert dunes")
        val intent = home.opened()
        val detail = start(DetailImageActivity::class.java, intent)
        assertEquals(listOf("Desert dunes", "Sunset over the dunes"), detail.texts())
        waitUntil { detail.findViewById<ImageView>(R.id.thumbnailImageView).drawable != null }
        detail.tap("Back")
        assertTrue(detail.isFinishing)
        val plain = start(DetailImageActivity::class.java, intent.also { it.removeExtra("extra_image_description") })
        assertEquals("360° image", plain.texts()[1])
    }

    @Test
    fun aVideoOpensTheYouTubeAppOrElseItsPage() {
        shadowOf(context).checkActivities(true)
        val home = home()
        for (scheme in listOf("https", "vnd.youtube")) {
            val viewer = ComponentName(scheme, "Viewer")
            shadowOf(context.packageManager).addActivityIfNotPresent(viewer)
            shadowOf(context.packageManager).addIntentFilterForActivity(viewer, IntentFilter(Intent.ACTION_VIEW).also {
                it.addDataScheme(scheme)
                it.addCategory(Intent.CATEGORY_DEFAULT)
            })
            home.tap("Roller coaster 360")
            val video = home.opened().data!!
            assertEquals(scheme to true, video.scheme to video.toString().endsWith("hOt1RoLLer0"))
        }
    }

    @Test
    fun reviewShowsWhenNavigationsEqualOrOpensReachTheRaterCountUnlessRated() {
        val home = home()
        val navigate = {
            home.tap("Desert dunes")
            shadowOf(home).receiveResult(home.opened(), Activity.RESULT_CANCELED, null)
            idle(500)
        }
        navigate()
        assertEquals(1, localData.navigations)
        assertEquals("Ad (AdMob interstitial)", ShadowToast.getTextOfLatestToast())
        navigate()
        assertFalse("Rate" in home.texts())
        navigate()
        assertTrue("Rate" in home.texts())
        home.tap("Later")
        navigate()
        assertFalse("Rate" in home.texts())

        repeat(3) { localData.incrementOpens() }
        assertTrue("Rate" in home().texts())
        localData.incrementOpens()
        assertTrue("Rate" in home().texts())
        localData.isRated = true
        assertFalse("Rate" in home().texts())
        localData.isRated = false
        localData.currentApp = localData.currentApp.copy(rater = localData.currentApp.rater.copy(status = false))
        assertFalse("Rate" in home().texts())
    }

    @Test
    fun rateRunsTheInAppReviewOrOpensTheStoreAndLaterJustCloses() {
        repeat(3) { localData.incrementOpens() }
        val withoutStore = home()
        withoutStore.tap("Rate")
        assertEquals("market://details?id=com.ixmevia.vrvideos360", withoutStore.opened().dataString)
        assertTrue(localData.isRated)

        localData.isRated = false
        install("com.android.vending")
        val withStore = home()
        withStore.tap("Rate")
        assertNull(withStore.opened())
        assertTrue(localData.isRated)

        localData.isRated = false
        val later = home()
        later.tap("Later")
        assertFalse("Rate" in later.texts())
        assertFalse(localData.isRated)
    }

    @Test
    fun aVideoPlaysIsRecordedOnceAndShares() {
        install("com.google.android.youtube")
        val activity = video("dIs1SpaCe00", "Space walk")
        assertEquals(listOf("Space walk", "▶ dIs1SpaCe00", "Video #2500", "Share"), activity.texts())
        video("dIs1SpaCe00", "Space walk")
        val watched = context.getSharedPreferences("local_data", Context.MODE_PRIVATE).getString("videos_watched", "")
        assertEquals(2, watched!!.split("dIs1SpaCe00").size)

        activity.tap("Share")
        activity.tap("Share")
        assertEquals(activity.getString(R.string.detail_video_share_text, "Space walk", "dIs1SpaCe00", context.packageName),
                activity.opened().getStringExtra(Intent.EXTRA_TEXT))
        assertNull(activity.opened())
        idle(1000)
        activity.tap("Share")
        assertEquals("text/plain", activity.opened().type)
    }

    @Test
    fun backLeavesFullscreenBeforeClosing() {
        install("com.google.android.youtube")
        val activity = video("dIs1SpaCe00", "Space walk")
        activity.tap("▶ dIs1SpaCe00")
        activity.onBackPressed()
        assertFalse(activity.isFinishing)
        assertTrue("▶ dIs1SpaCe00" in activity.texts())

        activity.tap("▶ dIs1SpaCe00")
        activity.onConfigurationChanged(Configuration().also { it.orientation = Configuration.ORIENTATION_PORTRAIT })
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun withoutTheYouTubeAppOrAnExtraAnErrorOffersTheApp() {
        val activity = video("dIs1SpaCe00", "Space walk")
        assertEquals(View.GONE, activity.findViewById<View>(R.id.contentLayout).visibility)
        val error = listOf("The YouTube app is needed to play this video.", "Get YouTube")
        assertEquals(error, activity.texts())
        activity.tap("Get YouTube")
        assertEquals("market://details?id=com.google.android.youtube", activity.opened().dataString)
        install("com.google.android.youtube")
        assertEquals(error, video("dIs1SpaCe00").texts())
    }
}
