// Replacement for AndroidX Activity's result API.
package androidx.activity.result

import android.content.Intent

class ActivityResult(val resultCode: Int, val data: Intent?)

fun interface ActivityResultCallback<O> {
    fun onActivityResult(result: O)
}

/**
 * Only launch is offered; AndroidX's launcher also has unregister and getContract.
 */
fun interface ActivityResultLauncher<I> {
    fun launch(input: I)
}
