// Stand-in for Play Core's in-app review (not rebuilt): the flow is offered only when the store app is installed.
package com.google.android.play.core.review

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import com.google.android.play.core.tasks.Task

class ReviewInfo internal constructor()

class ReviewManager internal constructor(private val context: Context) {

    fun requestReviewFlow(): Task<ReviewInfo> = try {
        context.packageManager.getPackageInfo("com.android.vending", 0)
        Task(true, ReviewInfo())
    } catch (e: PackageManager.NameNotFoundException) {
        Task(false, null)
    }

    fun launchReviewFlow(activity: Activity, reviewInfo: ReviewInfo?): Task<Unit> = Task(true, Unit)
}

object ReviewManagerFactory {
    fun create(context: Context) = ReviewManager(context)
}
