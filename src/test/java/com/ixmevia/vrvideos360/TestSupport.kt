// What the tests and Launch share.
package com.ixmevia.vrvideos360

import android.app.Activity
import android.app.DialogFragment
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.sun.net.httpserver.HttpServer
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.nio.file.Path
import java.nio.file.Paths
import java.time.Duration

/**
 * The default directory for startServer; CONFIGURATION names the configuration file in it, which
 * the tests read and copy with changes.
 */
val DATA: Path = Paths.get("stubs/server/data")
const val CONFIGURATION = "com.ixmevia.vrvideos360.json"
private var server: HttpServer? = null

val context get() = RuntimeEnvironment.getApplication()

/**
 * Stops any server still running first, so port 8080 is free to bind again.
 */
fun startServer(dir: Path = DATA) {
    stopServer()
    server = ConfigServer.start(8080, dir)
}

fun stopServer() {
    server?.stop(0)
}

/**
 * Advances the main looper's clock by millis and runs the tasks that fall due; with 0 it runs only
 * what is already due.
 */
fun idle(millis: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

/** Runs the main thread until the condition holds. */
fun waitUntil(condition: () -> Boolean) {
    // Makes up to 500 tries with 10 ms real sleeps in between, about five seconds, because
    // background threads such as the configuration fetch run in real time.
    for (i in 1..500) {
        idle()
        if (condition()) return
        Thread.sleep(10)
    }
    throw AssertionError("Timed out")
}

/** The activity's window and open dialogs. */
fun Activity.windows() = listOf(window.decorView) + fragmentManager.fragments.mapNotNull {
    (it as? DialogFragment)?.dialog?.takeIf { dialog -> dialog.isShowing }?.window?.decorView
}

private fun Activity.views() = windows().flatMap { tree(it) }

/**
 * Walks depth-first with each parent before its children, so texts come out in layout order.
 */
private fun tree(view: View): List<View> =
    listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { tree(view.getChildAt(it)) } else listOf()

fun Activity.texts() = views().filter { it.isShown && it is TextView && it.text.isNotEmpty() }.map { (it as TextView).text.toString() }

/** Taps the view showing (or described by) this text. */
fun Activity.tap(text: String) {
    // Takes the first shown view whose text or content description matches exactly; first throws
    // if none matches.
    var view = views().first { it.isShown && ((it as? TextView)?.text?.toString() == text || it.contentDescription == text) }
    // Climbs to the nearest clickable ancestor, because the matched label may sit inside a
    // clickable row or button.
    while (!view.isClickable) view = view.parent as View
    view.performClick()
}
