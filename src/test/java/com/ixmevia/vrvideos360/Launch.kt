/*
 * Runs the app from its launcher intent under Robolectric as a scripted session. Taps come from
 * the taps system property, split on the bar character, and the word back presses back on the top
 * activity. A list plays the part of the back stack: activities this package starts are built and
 * pushed, finished ones are removed and their results delivered below. After each step the top
 * activity's texts are printed, and a PNG of its window and dialogs is saved under target/screens.
 */
package com.ixmevia.vrvideos360

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

/** The start: the app as a phone runs it (see README.md). */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Launch {

    /** The back stack: activity, its intent and request code. */
    private val stack = ArrayList<Triple<Activity, Intent, Int>>()

    @Test
    fun launch() {
        // If port 8080 is already taken, starting fails and the session uses the server that
        // already listens there.
        runCatching { startServer() }.onFailure { println("Using the server on port 8080") }
        open(context.packageManager.getLaunchIntentForPackage(context.packageName)!!, -1)
        // An unset property gives an empty string, which filters down to no taps, so only the
        // start screen is shown.
        val taps = System.getProperty("taps", "").split("|").filter { it.isNotEmpty() }
        for ((step, tap) in (listOf("start") + taps).withIndex()) {
            val top = stack.lastOrNull()?.first ?: return println("The app is closed")
            if (step > 0) if (tap == "back") top.onBackPressed() else top.tap(tap)
            // A hundred runs of 0.1 seconds give each step ten seconds of app time.
            repeat(100) { run() }
            show(step, tap)
        }
    }

    private fun open(intent: Intent, requestCode: Int) {
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        stack += Triple(Robolectric.buildActivity(type, intent).setup().get(), intent, requestCode)
    }

    /** Lets 0.1 s pass, opening what the app starts and closing what it finishes. */
    private fun run() {
        idle(100)
        Thread.sleep(5)
        val top = shadowOf(stack.lastOrNull()?.first ?: return)
        val started = top.nextStartedActivityForResult
        if (started?.intent?.component?.packageName == context.packageName) open(started.intent, started.requestCode)
        else if (started != null) {
            println("Asks another app: ${started.intent}")
            // A result request sent to another app is answered with RESULT_CANCELED; a plain
            // start, with a negative request code, is only printed.
            if (started.requestCode >= 0) top.receiveResult(started.intent, Activity.RESULT_CANCELED, null)
        }
        for (finished in stack.filter { it.first.isFinishing }) {
            val below = stack.getOrNull(stack.indexOf(finished) - 1)?.first
            stack.remove(finished)
            val result = shadowOf(finished.first)
            // Only activities opened for a result, with a request code of 0 or more, pass their
            // result code and data to the activity below.
            if (finished.third >= 0) shadowOf(below).receiveResult(finished.second, result.resultCode, result.resultIntent)
        }
    }

    private fun show(step: Int, tap: String) {
        val top = stack.lastOrNull()?.first ?: return println("The app is closed")
        println("[$step] after $tap: ${top.javaClass.simpleName} ${top.texts()}")
        val bitmap = Bitmap.createBitmap(top.window.decorView.width, top.window.decorView.height, Bitmap.Config.ARGB_8888)
        for (view in top.windows()) {
            val canvas = Canvas(bitmap)
            // Centers each window on the shared bitmap, so dialogs are drawn over the activity's
            // own window.
            canvas.translate((bitmap.width - view.width) / 2f, (bitmap.height - view.height) / 2f)
            view.draw(canvas)
        }
        File("target/screens").mkdirs()
        File("target/screens/%02d.png".format(step)).outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
