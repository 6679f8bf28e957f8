// Empty stand-ins for the support classes Glide 3 looks up.
package android.support.v4.app

/**
 * Declares no members; the support library's classes add getSupportFragmentManager and much more.
 */
open class FragmentActivity : android.app.Activity()

open class Fragment
