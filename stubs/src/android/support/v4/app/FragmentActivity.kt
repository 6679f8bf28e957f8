// Empty stand-ins for the support library classes that Glide 3 looks up at run time.
package android.support.v4.app

open class FragmentActivity : android.app.Activity()

open class Fragment
