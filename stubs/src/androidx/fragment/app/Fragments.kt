// Replacement for AndroidX Fragment: the framework's classes.
package androidx.fragment.app

/**
 * These alias the framework's deprecated classes, not AndroidX's own Fragment implementation.
 */
typealias Fragment = android.app.Fragment
typealias DialogFragment = android.app.DialogFragment
typealias FragmentManager = android.app.FragmentManager
