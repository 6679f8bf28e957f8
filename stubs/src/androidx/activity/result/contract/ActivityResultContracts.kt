// Replacement for AndroidX Activity's result contracts.
package androidx.activity.result.contract

class ActivityResultContracts {
    /**
     * Holds no contract logic, unlike AndroidX, where it turns an Intent into an ActivityResult.
     */
    class StartActivityForResult
}
