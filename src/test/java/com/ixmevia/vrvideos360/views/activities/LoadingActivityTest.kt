package com.ixmevia.vrvideos360.views.activities

import android.app.Activity
import android.app.DialogFragment
import android.content.Intent
import com.ixmevia.vrvideos360.AppTest
import com.ixmevia.vrvideos360.R
import com.ixmevia.vrvideos360.views.activities.home.HomeActivity
import com.ixmevia.vrvideos360.views.activities.loading.LoadingActivity
import com.ixmevia.vrvideos360.views.activities.web.LocalWebActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.nio.file.Files

class LoadingActivityTest : AppTest() {

    private fun launch(): LoadingActivity = Robolectric.buildActivity(LoadingActivity::class.java,
            Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get()

    private fun policyDialog(activity: Activity) =
        activity.fragmentManager.findFragmentByTag("POLICY_FRAGMENT") as DialogFragment?

    private fun screen(activity: Activity) = activity.window.decorView

    @Test
    fun firstLaunchStoresConfigurationAndAsksForPolicy() {
        startConfigServer()
        localData.setNavigations(4)
        val activity = launch()
        waitUntil { localData.currentApp != null }

        assertEquals(1, localData.opens)
        assertEquals(0, localData.navigations)
        assertEquals(3, localData.currentItems.size)
        assertEquals("Roller coaster 360", localData.currentItems[0].videos[0].title)
        assertFalse(localData.isAlternativeEnabled)
        assertTrue(localData.currentApp.rater.status)
        assertNull(policyDialog(activity))

        idle(1000)
        assertTrue(policyDialog(activity)!!.dialog.isShowing)
        assertFalse(policyDialog(activity)!!.isCancelable)
    }

    @Test
    fun agreeingOpensHomeAfterTheLoadingAdAndIsRemembered() {
        startConfigServer()
        val activity = launch()
        waitUntil { localData.currentApp != null }
        idle(1000)
        policyDialog(activity)!!.dialog.window!!.decorView.tap(activity.getString(R.string.policy_agree))

        assertTrue(localData.isPolicyAccepted)
        idle(4000)
        assertEquals("Ad (AdMob interstitial)", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(activity).nextStartedActivity)
        idle(300)
        assertEquals(HomeActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertTrue(activity.isFinishing)

        val next = launch()
        waitUntil { localData.opens == 2 }
        idle(5300)
        assertNull(policyDialog(next))
        assertEquals(HomeActivity::class.java.name, shadowOf(next).nextStartedActivity.component!!.className)
    }

    @Test
    fun viewingThePolicyOpensItsPage() {
        startConfigServer()
        val activity = launch()
        waitUntil { localData.currentApp != null }
        idle(1000)
        policyDialog(activity)!!.dialog.window!!.decorView.tap(activity.getString(R.string.policy_view))

        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(LocalWebActivity::class.java.name, intent.component!!.className)
        assertEquals(activity.getString(R.string.privacy_policy_site), intent.getStringExtra("extra_web_url"))
        assertTrue(policyDialog(activity)!!.dialog.isShowing)
    }

    @Test
    fun failedFirstLoadShowsRetryThatGoesOn() {
        startConfigServer(Files.createTempDirectory("empty"))
        val activity = launch()
        val error = activity.getString(R.string.loading_error)
        waitUntil { error in screen(activity).texts() }
        assertNull(localData.currentApp)

        startConfigServer()
        assertTrue(screen(activity).tap(activity.getString(R.string.loading_error_action)))
        assertFalse(error in screen(activity).texts())
        waitUntil { localData.currentApp != null }
        idle(1000)
        assertTrue(policyDialog(activity)!!.dialog.isShowing)
    }

    @Test
    fun storedConfigurationLetsTheAppStartOffline() {
        storeConfiguration()
        localData.setIsAlternativeEnabled(true)
        val activity = launch()
        waitUntil { !localData.isAlternativeEnabled }
        idle(5000 + 4000 + 300)
        assertEquals(HomeActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun alternativesAreEnabledOnlyByANonEmptyList() {
        val dir = Files.createTempDirectory("alternative")
        val json = DATA_DIR.resolve("com.ixmevia.vrvideos360.json").toFile().readText()
        val tab = """{"videos": [], "images": [{"title": "Other", "thumbnail": "", "description": ""}]}"""
        dir.resolve("com.ixmevia.vrvideos360.json").toFile().writeText(
                json.replace("\"items\":", "\"alternativeItems\": [$tab, $tab, $tab], \"items\":"))
        startConfigServer(dir)
        launch()
        waitUntil { localData.currentApp != null }
        assertTrue(localData.isAlternativeEnabled)
        assertEquals("Other", localData.alternativeItems[0].images[0].title)
    }
}
