// Replacement for AppCompat's AppCompatActivity, on the framework's Activity.
package androidx.appcompat.app

import android.app.Activity
import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.FragmentManager

open class AppCompatActivity : Activity() {

    private val resultCallbacks = mutableListOf<ActivityResultCallback<ActivityResult>>()

    val supportFragmentManager: FragmentManager get() = fragmentManager

    /**
     * Unlike AndroidX, which throws once the activity is started, this stub registers at any time,
     * numbering request codes from 1.
     */
    fun registerForActivityResult(contract: ActivityResultContracts.StartActivityForResult,
                                  callback: ActivityResultCallback<ActivityResult>): ActivityResultLauncher<Intent> {
        resultCallbacks += callback
        val requestCode = resultCallbacks.size
        return ActivityResultLauncher { startActivityForResult(it, requestCode) }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        resultCallbacks.getOrNull(requestCode - 1)?.onActivityResult(ActivityResult(resultCode, data))
    }
}
