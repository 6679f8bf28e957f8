// Stand-in for Play's in-app review (not rebuilt): needs the store app.
package com.google.android.play.core.review

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import com.google.android.play.core.tasks.Task

class ReviewInfo

class ReviewManager(private val context: Context) {

    fun requestReviewFlow(): Task<ReviewInfo> = try {
        context.packageManager.getPackageInfo("com.android.vending", 0)
        Task(true, ReviewInfo())
    } catch (e: PackageManager.NameNotFoundException) {
        Task(false, null)
    }

    /**
     * Shows nothing and succeeds at once; Play may show a review dialog.
     */
    fun launchReviewFlow(activity: Activity, reviewInfo: ReviewInfo?): Task<Unit> = Task(true, Unit)
}

object ReviewManagerFactory {
    fun create(context: Context) = ReviewManager(context)
}
