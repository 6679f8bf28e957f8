// Replacement for AndroidX Activity's contracts: the one that starts an activity for its result.
package androidx.activity.result.contract

class ActivityResultContracts {
    class StartActivityForResult
}
