/*
 * Runs the splash screen. It requests the remote auto-configuration and stores it in LocalData,
 * starts an AdMob interstitial load, then runs a chain of delayed steps on the main-thread handler
 * that ends at HomeActivity. The server result comes back through the AutoConfigurationResult
 * callbacks, and the policy dialog reports back through PolicyResult. From either callback the
 * path goes through checkPolicyStatus to the policy dialog or to checkNextStep. checkNextStep
 * shows the AdMob ad, waits once more for it, falls back to AppBrain, or goes straight home. The
 * ad flags are shared between the load callback and these steps.
 */
package com.ixmevia.vrvideos360.views.activities.loading

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import com.appbrain.InterstitialBuilder
import com.appbrain.InterstitialListener
import com.ixmevia.vrvideos360.R
import com.ixmevia.vrvideos360.databinding.LoadingActivityBinding
import com.ixmevia.vrvideos360.server.data.local.LocalData
import com.ixmevia.vrvideos360.server.data.model.AutoConfigurationResponse
import com.ixmevia.vrvideos360.server.remote.AutoConfigurationResult
import com.ixmevia.vrvideos360.server.remote.RemoteData
import com.ixmevia.vrvideos360.utils.AdsUtil
import com.ixmevia.vrvideos360.utils.AutoConfigurationUtils
import com.ixmevia.vrvideos360.views.activities.home.HomeActivity
import com.ixmevia.vrvideos360.views.activities.web.LocalWebActivity
import com.ixmevia.vrvideos360.views.dialogs.privacypolicy.PolicyFragment
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.material.snackbar.Snackbar

class LoadingActivity : AppCompatActivity(),
    AutoConfigurationResult,
    PolicyFragment.PolicyResult {

    // Reference ViewBinding instead of find views by Id
    private var _binding: LoadingActivityBinding? = null
    /**
     * Throws NullPointerException once onDestroy has cleared _binding, and handleError catches
     * that case.
     */
    private val binding get() = _binding!!

    // Ads variables
    var interstitialBuilder: InterstitialBuilder? = null
    private var interstitialAd: InterstitialAd? = null
    /**
     * Only the AdMob load callback sets this, and showLoadingAd needs it together with a non-null
     * ad.
     */
    private var isInterstitialAdLoaded = false
    /**
     * Starts true so that a first check made before the AdMob load finishes grants one extra wait;
     * either load callback, or an offline start, clears it.
     */
    private var isInterstitialAdDelayedLoaded = true
    // Runs the splash delays; dropped with its callbacks at onDestroy.
    private var handler: Handler? = Handler(Looper.getMainLooper())

    // Activity OVERRIDE methods

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        _binding = LoadingActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Counted on every creation of this screen, which includes recreation after a
        // configuration change.
        LocalData.getInstance(this).incrementOpens()
        LocalData.getInstance(this).navigations = 0

        loadRemoteData()
    }

    override fun onDestroy() {
        super.onDestroy()
        _binding = null
        handler?.removeCallbacksAndMessages(null)
        handler = null
    }

    // Activity INTERFACE methods

    override fun onSuccess(autoConfiguration: AutoConfigurationResponse) {
        val localData = LocalData.getInstance(this)

        // Stored before the ad load and the policy check, because every later step reads
        // currentApp.ads.loading from LocalData.
        localData.currentApp = autoConfiguration.data.app
        localData.currentItems = autoConfiguration.data.items
        localData.alternativeItems = autoConfiguration.data.alternativeItems
        // Alternatives are enabled only when the server sent a non-empty list, and a null list
        // counts as empty.
        localData.setIsAlternativeEnabled(
                !autoConfiguration.data.alternativeItems.isNullOrEmpty())

        // The ad loads in parallel with the 1s policy delay and the 4s step delay. Either callback
        // clears the delayed flag, so checkNextStep does not wait a second time.
        AdsUtil.loadInterstitial(this,
                autoConfiguration.data.app.ads.loading,
                object : InterstitialAdLoadCallback() {
                    override fun onAdFailedToLoad(adError: LoadAdError) {
                        interstitialAd = null
                        isInterstitialAdLoaded = false
                        isInterstitialAdDelayedLoaded = false
                    }

                    override fun onAdLoaded(interstitial: InterstitialAd) {
                        interstitialAd = interstitial
                        isInterstitialAdLoaded = true
                        isInterstitialAdDelayedLoaded = false
                    }
                })
        checkPolicyStatus()
    }

    override fun onError() {
        val localData = LocalData.getInstance(this)
        // A configuration stored by an earlier run lets the app continue offline with alternatives
        // disabled and no AdMob load to wait for; with none stored, the user must retry.
        if (localData.currentApp != null) {
            localData.setIsAlternativeEnabled(false)
            isInterstitialAdDelayedLoaded = false
            checkPolicyStatus()
        } else {
            handleError()
        }
    }

    override fun agreePolicy() {
        // Update policy status into local data
        LocalData.getInstance(this).setIsPolicyAccepted(true)
        // Continues the same chain as a start with the policy already accepted, so the ad step
        // follows the dialog.
        checkNextStep()
    }

    override fun viewPolicy() {
        // Show policy site
        val localWebIntent = Intent(this, LocalWebActivity::class.java)
        // LocalWebActivity reads this key and falls back to the same policy site when the value is
        // missing or empty.
        localWebIntent.putExtra("extra_web_url", getString(R.string.privacy_policy_site))
        startActivity(localWebIntent)
    }

    // General METHODS

    private fun loadRemoteData() {
        // Request remote data to server
        RemoteData.getAutoConfiguration(AutoConfigurationUtils.getAutoConfigurationParams(this), this)
    }

    /**
     * The snackbar stays until its action is tapped, and the action repeats the whole request, so
     * onSuccess or onError runs again.
     */
    private fun handleError() {
        // The try covers a callback that arrives after onDestroy, when reading binding throws.
        try {
            Snackbar.make(binding.frameLayout, R.string.loading_error, Snackbar.LENGTH_INDEFINITE)
                    .setDuration(Snackbar.LENGTH_INDEFINITE)
                    .setAction(R.string.loading_error_action) { loadRemoteData() }
                    .setActionTextColor(resources.getColor(R.color.loading_error_action))
                    .show()
        } catch (e: NullPointerException) {
            e.printStackTrace()
        }
    }

    /**
     * Waits 1s before choosing between the next step and the policy dialog; a policy accepted on
     * an earlier run skips the dialog.
     */
    private fun checkPolicyStatus() {
        handler?.postDelayed({
            if (LocalData.getInstance(this@LoadingActivity).isPolicyAccepted) {
                checkNextStep()
            } else {
                loadPolicy()
            }
        }, 1000L)
    }

    /**
     * Each pass waits 4s. Example: with the policy already accepted and the ad still loading, the
     * first pass runs 5s after onSuccess (1s + 4s). The second branch clears the flag, and a
     * second pass runs at 9s. If the ad has loaded by then it is shown; otherwise AppBrain is
     * tried. With ads.loading false, every ad branch fails and HomeActivity starts at once.
     */
    private fun checkNextStep() {
        handler?.postDelayed({
            when {
                // Loading Admob Ad
                showLoadingAd() -> launchLoadingAd()
                // Wait once more for a late Admob Ad
                showDelayedLoadingAd() -> {
                    isInterstitialAdDelayedLoaded = false
                    checkNextStep()
                }
                // Loading AppBrain Ad
                showLoadingAppbrainAd() -> launchLoadingAppbrainAd()
                // Loading HomeActivity
                else -> loadHomeActivity(0L)
            }
        }, 4000L)
    }

    /**
     * Added without a container under the tag POLICY_FRAGMENT. commitAllowingStateLoss lets the
     * commit go through after the activity state was saved, when a plain commit would throw.
     */
    private fun loadPolicy() {
        val policyFragment = PolicyFragment.newInstance()
        val fragmentTransaction = supportFragmentManager.beginTransaction()
        fragmentTransaction.add(policyFragment, "POLICY_FRAGMENT")
        fragmentTransaction.commitAllowingStateLoss()
    }

    /**
     * Goes through handler, so after onDestroy the null handler makes this a no-op and no
     * HomeActivity starts. finish removes the splash from the back stack.
     */
    private fun loadHomeActivity(delay: Long) {
        handler?.postDelayed({
            startActivity(Intent(this, HomeActivity::class.java))
            finish()
        }, delay)
    }

    // ADS methods

    private fun showLoadingAd(): Boolean {
        // Checks both the reference and the flag, which the load callback always sets together.
        return (LocalData.getInstance(this).currentApp.ads.loading
                && interstitialAd != null
                && isInterstitialAdLoaded)
    }

    /**
     * True only before either load callback has run, and only for the first wait, since
     * checkNextStep clears the flag.
     */
    private fun showDelayedLoadingAd(): Boolean {
        return (LocalData.getInstance(this).currentApp.ads.loading
                && interstitialAd == null
                && isInterstitialAdDelayedLoaded)
    }

    /**
     * Reached only after both AdMob checks fail, so this flag alone decides between AppBrain and
     * going home.
     */
    private fun showLoadingAppbrainAd(): Boolean {
        return LocalData.getInstance(this).currentApp.ads.loading
    }

    private fun launchLoadingAd() {
        // Checks the same conditions as showLoadingAd again and falls back to AppBrain if they no
        // longer hold.
        if (interstitialAd != null && isInterstitialAdLoaded) {
            interstitialAd!!.fullScreenContentCallback = object : FullScreenContentCallback() {
                // Dismissal is the only AdMob path to HomeActivity; a failed show hands over to
                // AppBrain instead.
                override fun onAdDismissedFullScreenContent() {
                    loadHomeActivity(300L)
                }

                override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                    launchLoadingAppbrainAd()
                }

                override fun onAdShowedFullScreenContent() {
                    // Called when fullscreen content is shown.
                }
            }
            interstitialAd!!.show(this)
        } else {
            launchLoadingAppbrainAd()
        }
    }

    private fun launchLoadingAppbrainAd() {
        // Every outcome ends at HomeActivity: a load failure goes home at once and a dismissal
        // after 300ms, while presentation and clicks do nothing.
        interstitialBuilder = InterstitialBuilder.create().setListener(object : InterstitialListener {
            override fun onAdLoaded() {
                if (interstitialBuilder != null) {
                    interstitialBuilder!!.show(this@LoadingActivity)
                }
            }

            override fun onAdFailedToLoad(reason: InterstitialListener.InterstitialError) {
                loadHomeActivity(0L)
            }

            override fun onPresented() {}
            override fun onClick() {}
            override fun onDismissed(wasClick: Boolean) {
                loadHomeActivity(300L)
            }
        })
        // The builder is assigned above before preload starts, so onAdLoaded finds it non-null.
        interstitialBuilder!!.preload(this)
    }
}
