package com.ixmevia.vrvideos360

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.gson.Gson
import com.ixmevia.vrvideos360.server.data.local.LocalData
import com.ixmevia.vrvideos360.server.data.model.AutoConfigurationResponse
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.fail
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.nio.file.Path
import java.nio.file.Paths
import java.time.Duration

/** Shared ground of the tests: a fresh LocalData, the configuration server's stand-in, the clock and the screen. */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {

    val context get() = RuntimeEnvironment.getApplication()
    val localData: LocalData get() = LocalData.getInstance(context)

    @Before
    fun resetLocalData() {
        LocalData::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
    }

    @After
    fun stopServer() = stopConfigServer()

    /** Stores the stand-in server's configuration as a finished splash leaves it. */
    fun storeConfiguration(json: String = File(DATA_DIR.toFile(), "com.ixmevia.vrvideos360.json").readText()) {
        val data = Gson().fromJson(json, AutoConfigurationResponse::class.java).data
        localData.currentApp = data.app
        localData.currentItems = data.items
        localData.alternativeItems = data.alternativeItems
        localData.setIsPolicyAccepted(true)
    }

    companion object {
        val DATA_DIR: Path = Paths.get("stubs/server/data")
        private var server: HttpServer? = null

        fun startConfigServer(dir: Path = DATA_DIR) {
            stopConfigServer()
            server = ConfigServer.start(8080, dir)
        }

        fun stopConfigServer() {
            server?.stop(0)
            server = null
        }

        /** Lets the main thread's clock run for the given time. */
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

        fun View.views(): Sequence<View> = sequence {
            yield(this@views)
            if (this@views is ViewGroup) for (i in 0 until childCount) yieldAll(getChildAt(i).views())
        }

        /** The texts a user sees in this view tree. */
        fun View.texts(): List<String> =
            views().filter { it is TextView && it.isShown && it.text.isNotEmpty() }.map { (it as TextView).text.toString() }.toList()

        /** Taps the view showing this text (or so described), through its clickable parent; false when none shows it. */
        fun View.tap(text: String): Boolean {
            var view: View = views().firstOrNull {
                it.isShown && ((it as? TextView)?.text?.toString() == text || it.contentDescription?.toString() == text)
            } ?: return false
            while (!view.isClickable && view.parent is View) view = view.parent as View
            return view.performClick()
        }
    }
}
