package com.ixmevia.vrvideos360

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import com.ixmevia.vrvideos360.views.activities.loading.LoadingActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.net.BindException

/** The start: the app as a phone runs it. See README.md. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Launch {

    /** The back stack: each activity with the intent and request code that started it. */
    private val stack = ArrayList<Triple<Activity, Intent, Int>>()
    private var shots = 0

    @Test
    fun launch() {
        try {
            startServer()
        } catch (e: BindException) {
            println("Using the server that answers on port 8080")
        }
        open(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(context, LoadingActivity::class.java), -1)
        run(10_000, "start")
        for (tap in System.getProperty("taps", "").split("|").filter { it.isNotEmpty() }) {
            val top = stack.lastOrNull()?.first ?: return println("The app is closed")
            if (tap == "back") top.onBackPressed() else top.tap(tap)
            run(6_000, tap)
        }
    }

    private fun open(intent: Intent, requestCode: Int) {
        stack += Triple(Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent)
            .setup().get(), intent, requestCode)
    }

    /** Lets the clock run as a user waits, opening what the app starts and closing what it finishes; then shows the screen. */
    private fun run(millis: Long, step: String) {
        repeat((millis / 100).toInt()) {
            val toasts = ShadowToast.shownToastCount()
            idle(100)
            Thread.sleep(5)
            if (ShadowToast.shownToastCount() > toasts) println("Toast: " + ShadowToast.getTextOfLatestToast())
            val top = shadowOf(stack.lastOrNull()?.first ?: return@repeat)
            val started = top.nextStartedActivityForResult
            if (started?.intent?.component?.packageName == context.packageName) open(started.intent, started.requestCode)
            else if (started != null) {
                println("Asks another app: ${started.intent}")
                if (started.requestCode >= 0) top.receiveResult(started.intent, Activity.RESULT_CANCELED, null)
            }
            for (finished in stack.filter { it.first.isFinishing }) {
                val below = stack.getOrNull(stack.indexOf(finished) - 1)?.first
                stack.remove(finished)
                val result = shadowOf(finished.first)
                if (finished.third >= 0 && below != null) shadowOf(below).receiveResult(finished.second, result.resultCode, result.resultIntent)
            }
        }
        val top = stack.lastOrNull()?.first ?: return println("The app is closed")
        println("[$shots] after $step: ${top.javaClass.simpleName} ${top.texts()}")
        val screen = top.window.decorView
        val bitmap = Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        for (view in top.views()) {
            canvas.save()
            canvas.translate((bitmap.width - view.width) / 2f, (bitmap.height - view.height) / 2f)
            view.draw(canvas)
            canvas.restore()
        }
        File("target/screens").mkdirs()
        File("target/screens/%02d.png".format(shots++)).outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
