/*
 * Robolectric tests that drive the app through visible texts and taps. They cover the splash flow,
 * the policy and review dialogs, tab contents, detail screens and the hand-off of video playback.
 * A local HTTP server from TestSupport serves configuration files, and stopServer runs after every
 * test. Time passes only through idle, so the millisecond counts passed to it must cover the app's
 * delays.
 */
package com.ixmevia.vrvideos360

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageInfo
import android.content.res.Configuration
import android.webkit.WebView
import android.widget.ImageView
import com.google.gson.Gson
import com.ixmevia.vrvideos360.server.data.local.LocalData
import com.ixmevia.vrvideos360.server.data.model.AutoConfigurationResponse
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
import org.robolectric.shadows.ShadowToast.getTextOfLatestToast
import java.nio.file.Files

@RunWith(RobolectricTestRunner::class)
class AppTest {

    /**
     * A getter rather than a stored value, so each use reaches the instance rebuilt after the
     * reset.
     */
    private val localData get() = LocalData.getInstance(context)

    /**
     * Clears the private static field by reflection, so the next getInstance binds to the current
     * test's application instead of an earlier one.
     */
    @Before
    fun resetLocalData() = LocalData::class.java.getDeclaredField("instance").let {
        it.isAccessible = true
        it.set(null, null)
    }

    @After
    fun tearDown() = stopServer()

    /**
     * Takes the activity through its lifecycle to resumed, then runs the main-thread work already
     * posted.
     */
    private inline fun <reified T : Activity> start(intent: Intent? = null) =
        Robolectric.buildActivity(T::class.java, intent).setup().get().also { idle() }

    /**
     * Pops the next started intent, so each call consumes one; a second call gives null if nothing
     * else was started.
     */
    private fun Activity.opened() = shadowOf(this).nextStartedActivity

    /**
     * The configuration is fetched on a background thread, so this waits until the loading
     * activity has stored it.
     */
    private fun splash() = start<LoadingActivity>().also { waitUntil { localData.currentApp != null } }

    /** Home as the splash leaves it, with the stand-in server's configuration. */
    private fun home(): HomeActivity {
        // Reads data straight from the configuration file, keeps any app already stored and
        // overwrites the items, so Home can start without a server.
        val data = Gson().fromJson(Files.readString(DATA.resolve(CONFIGURATION)), AutoConfigurationResponse::class.java).data
        localData.currentApp = localData.currentApp ?: data.app
        localData.currentItems = data.items
        // Lets a second of main-looper time pass after start, so delayed tasks run before any
        // assertion.
        return start<HomeActivity>().also { idle(1000) }
    }

    /**
     * Registers the package with the shadow package manager, so the app finds it as installed.
     */
    private fun install(app: String) = shadowOf(context.packageManager).installPackage(PackageInfo().also { it.packageName = app })

    /**
     * With no arguments the title extra is added; passing any argument leaves the title out, which
     * the last test uses.
     */
    private fun video(vararg extras: String) = start<DetailVideoActivity>(Intent().putExtra("extra_video_id", "space")
        .also { if (extras.isEmpty()) it.putExtra("extra_video_title", "Space walk") })

    @Test
    fun firstLaunchStoresTheConfigurationAsksForThePolicyThenOpensHomeAfterTheLoadingAd() {
        startServer()
        // Navigations start at 4 and must read 0 after each splash. Opens must equal the launch
        // number, and three tabs must be stored. Only the first launch shows the policy dialog and
        // taps Agree.
        localData.navigations = 4
        for (launch in 1..2) {
            val splash = splash()
            assertEquals(listOf(launch, 0, 3), listOf(localData.opens, localData.navigations, localData.currentItems.size))
            idle(1000)
            assertEquals(launch == 1, "Agree" in splash.texts())
            if (launch == 1) splash.tap("Agree")
            // After 4 more seconds the interstitial's toast must be the latest, and 0.3 seconds
            // later Home must have been started.
            idle(4000)
            assertEquals("Ad (AdMob interstitial)", getTextOfLatestToast())
            idle(300)
            assertEquals(HomeActivity::class.java.name, splash.opened().component!!.className)
        }
    }

    @Test
    fun thePolicyButtonShowsThePolicyPageWhoseBackWalksItsHistory() {
        startServer()
        val splash = splash()
        idle(1000)
        splash.tap("Privacy policy")
        val web = start<LocalWebActivity>(splash.opened())
        val page = web.findViewById<WebView>(R.id.localWebView)
        assertEquals(web.getString(R.string.privacy_policy_site), shadowOf(page).lastLoadedUrl)
        // With history a then b, the first back must go back to a without finishing; the second
        // back, with no history left, must finish.
        shadowOf(page).pushEntryToHistory("a")
        shadowOf(page).pushEntryToHistory("b")
        web.onBackPressed()
        assertFalse(page.originalUrl != "a" || web.isFinishing)
        web.onBackPressed()
        assertTrue(web.isFinishing)
    }

    @Test
    fun aFailedFirstLoadOffersARetryAndALaterOneGoesOnOfflineWithoutAlternatives() {
        // An empty temporary directory gives the server nothing to serve, so the first load fails
        // and Retry appears; after the real data is served, Retry must store the app.
        startServer(Files.createTempDirectory("none"))
        val splash = start<LoadingActivity>()
        waitUntil { "Retry" in splash.texts() }
        startServer()
        splash.tap("Retry")
        waitUntil { localData.currentApp != null }
        // With the server stopped and the policy accepted, the recreated splash must turn the
        // alternative flag off and start exactly one activity within 5.3 seconds; the null on the
        // second opened call proves there was only one.
        stopServer()
        localData.setIsPolicyAccepted(true)
        localData.setIsAlternativeEnabled(true)
        splash.recreate()
        waitUntil { !localData.isAlternativeEnabled }
        idle(5300)
        assertNotNull(splash.opened())
        assertNull(splash.opened())
    }

    @Test
    fun aNonEmptyAlternativeListEnablesAlternativesWhichHomeShows() {
        val dir = Files.createTempDirectory("alternative")
        val tab = """{"videos": [], "images": [{"title": "Other", "thumbnail": "", "description": ""}]}"""
        val configuration = Files.readString(DATA.resolve(CONFIGURATION))
        // Inserts a one-image alternativeItems array before items in the raw JSON text; Home must
        // then show that image as its fourth text, after the three tab titles.
        Files.writeString(dir.resolve(CONFIGURATION), configuration.replace("\"items\":", "\"alternativeItems\": [$tab], \"items\":"))
        startServer(dir)
        splash()
        assertEquals("Other", home().texts()[3])
    }

    @Test
    fun tabsListTheirVideosThenImages() {
        val home = home()
        // Texts come in view order: the three tab titles with the selected one in bullets, the
        // first tab's videos and then its images, and an Ad label last.
        assertEquals(listOf("• Hot •", "Popular", "Discover", "Roller coaster 360", "Skydiving 360", "Desert dunes", "Ad"), home.texts())
        home.tap("Popular")
        // Gives the pager a tenth of a second to switch before the second tab's texts are read.
        idle(100)
        assertEquals(listOf("Hot", "• Popular •", "Discover", "Swimming with sharks", "Coral reef", "Ad"), home.texts())
    }

    @Test
    fun anImageShowsItsDetail() {
        startServer()
        val home = home()
        home.tap("Desert dunes")
        val intent = home.opened()
        val detail = start<DetailImageActivity>(intent)
        assertEquals(listOf("Desert dunes", "Sunset over the dunes"), detail.texts())
        // Glide loads the thumbnail off the main thread, so the test waits until a drawable has
        // been set.
        waitUntil { detail.findViewById<ImageView>(R.id.thumbnailImageView).drawable != null }
        detail.tap("Back")
        assertTrue(detail.isFinishing)
        // Removing the description extra must make the detail show the default text 360° image.
        intent.removeExtra("extra_image_description")
        assertEquals("360° image", start<DetailImageActivity>(intent).texts()[1])
    }

    @Test
    fun aVideoOpensTheYouTubeAppOrElseItsPage() {
        // checkActivities makes startActivity throw when no activity resolves the intent, so each
        // tap works only through a handler registered here.
        shadowOf(context).checkActivities(true)
        val home = home()
        // First only an https handler exists, so the video must open as a web URL; once a
        // vnd.youtube handler is also added, the same tap must use that scheme.
        for (scheme in listOf("https", "vnd.youtube")) {
            val app = ComponentName(scheme, "App")
            shadowOf(context.packageManager).addActivityIfNotPresent(app)
            shadowOf(context.packageManager).addIntentFilterForActivity(app, IntentFilter(Intent.ACTION_VIEW).also {
                it.addDataScheme(scheme)
                it.addCategory(Intent.CATEGORY_DEFAULT)
            })
            home.tap("Roller coaster 360")
            assertTrue(home.opened().dataString!!.matches(Regex("$scheme:.*hOt1RoLLer0")))
        }
    }

    @Test
    fun reviewShowsWhenNavigationsEqualOrOpensReachTheRaterCountUnlessRated() {
        val home = home()
        // Each round opens an image detail and returns RESULT_OK to Home. Of the four returns,
        // only the third may show the rate dialog, which Later then closes; an interstitial toast
        // must also have appeared.
        val reviews = (1..4).map {
            home.tap("Desert dunes")
            shadowOf(home).receiveResult(home.opened(), Activity.RESULT_OK, null)
            idle(500)
            ("Rate" in home.texts()).also { if (it) home.tap("Later") }
        }
        assertEquals(listOf(false, false, true, false), reviews)
        assertEquals("Ad (AdMob interstitial)", getTextOfLatestToast())
        // Three and then four extra opens must both show Rate. Either marking the app as rated or
        // turning off the rater status, changed through copy so other fields keep their values,
        // must hide it.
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
        // Three opens make Home offer Rate. Without the Play Store package, the tap must open the
        // market URL; once that package is installed, no activity starts. In both cases rated must
        // end up stored as true.
        repeat(3) { localData.incrementOpens() }
        for (market in listOf("market://details?id=com.ixmevia.vrvideos360", null)) {
            localData.isRated = false
            val home = home()
            home.tap("Rate")
            assertEquals(market, home.opened()?.dataString)
            assertTrue(localData.isRated)
            install("com.android.vending")
        }
        localData.isRated = false
        val home = home()
        // Later must close the dialog and leave rated false.
        home.tap("Later")
        assertFalse(localData.isRated || "Rate" in home.texts())
    }

    @Test
    fun aVideoPlaysIsRecordedOnceAndShares() {
        install("com.google.android.youtube")
        val activity = video()
        // With the YouTube app installed, the screen must show the title, the play label, the
        // video number and Share.
        assertEquals(listOf("Space walk", "▶ space", "Video #2500", "Share"), activity.texts())
        video()
        // Opening the same video twice must leave one record: splitting the stored JSON on the id
        // gives two parts for a single occurrence.
        assertEquals(2, context.getSharedPreferences("local_data", 0).getString("videos_watched", "")!!.split("space").size)
        // Two quick taps on Share must start only one activity, because the second falls inside
        // setSafeClickListener's one-second window; after idle(1000), a third tap goes through
        // with type text/plain.
        activity.tap("Share")
        activity.tap("Share")
        assertEquals(activity.getString(R.string.detail_video_share_text, "Space walk", "space", context.packageName),
                activity.opened().getStringExtra(Intent.EXTRA_TEXT))
        assertNull(activity.opened())
        idle(1000)
        activity.tap("Share")
        assertEquals("text/plain", activity.opened().type)
    }

    @Test
    fun backLeavesFullscreenBeforeClosing() {
        install("com.google.android.youtube")
        val activity = video()
        // Tapping play enters fullscreen, and back must leave fullscreen rather than finish; after
        // a portrait configuration change, back must finish the activity.
        activity.tap("▶ space")
        activity.onBackPressed()
        assertTrue(!activity.isFinishing && "▶ space" in activity.texts())
        activity.tap("▶ space")
        activity.onConfigurationChanged(Configuration().also { it.orientation = Configuration.ORIENTATION_PORTRAIT })
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun withoutTheYouTubeAppOrAnExtraAnErrorOffersTheApp() {
        // Without the YouTube app, or with it but no title extra, the same error and button must
        // show; the button must open the market page of the YouTube app.
        val error = listOf("The YouTube app is needed to play this video.", "Get YouTube")
        val activity = video()
        assertEquals(error, activity.texts())
        activity.tap("Get YouTube")
        assertEquals("market://details?id=com.google.android.youtube", activity.opened().dataString)
        install("com.google.android.youtube")
        assertEquals(error, video("no title").texts())
    }
}
