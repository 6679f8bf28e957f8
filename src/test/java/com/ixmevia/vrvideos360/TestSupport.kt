package com.ixmevia.vrvideos360

import android.app.Activity
import android.app.DialogFragment
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.sun.net.httpserver.HttpServer
import org.junit.Assert.fail
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.nio.file.Path
import java.nio.file.Paths
import java.time.Duration

// What the tests and Launch share: the configuration server's stand-in, the clock and the screen.

val DATA: Path = Paths.get("stubs/server/data")
const val CONFIGURATION = "com.ixmevia.vrvideos360.json"
private var server: HttpServer? = null

val context get() = RuntimeEnvironment.getApplication()

fun startServer(dir: Path = DATA) {
    stopServer()
    server = ConfigServer.start(8080, dir)
}

fun stopServer() = server?.stop(0)

/** Lets the main thread's clock run. */
fun idle(millis: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

/** Runs the main thread until the condition holds, giving background work real time. */
fun waitUntil(condition: () -> Boolean) {
    repeat(500) {
        idle()
        if (condition()) return
        Thread.sleep(10)
    }
    fail("condition not met in time")
}

private fun View.tree(): Sequence<View> = sequence {
    yield(this@tree)
    if (this@tree is ViewGroup) for (i in 0 until childCount) yieldAll(getChildAt(i).tree())
}

/** The activity's window and its open dialogs. */
fun Activity.views() = listOf(window.decorView) + fragmentManager.fragments
    .mapNotNull { (it as? DialogFragment)?.dialog?.takeIf { dialog -> dialog.isShowing }?.window?.decorView }

/** The texts shown on the activity's screen. */
fun Activity.texts() = views().flatMap { it.tree() }.filter { it.isShown && it is TextView && it.text.isNotEmpty() }
    .map { (it as TextView).text.toString() }

/** Taps the view showing (or described by) this text, through its clickable parent. */
fun Activity.tap(text: String) {
    var view = views().flatMap { it.tree() }
        .first { it.isShown && ((it as? TextView)?.text?.toString() == text || it.contentDescription == text) }
    while (!view.isClickable) view = view.parent as View
    view.performClick()
}
