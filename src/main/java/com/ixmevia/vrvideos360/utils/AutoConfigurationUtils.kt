/*
 * Gathers the query parameters that RemoteData sends: the package name, the installed versionName
 * (empty when it is unset) and the default locale's language code, such as en.
 */
package com.ixmevia.vrvideos360.utils

import android.content.Context
import java.util.Locale

object AutoConfigurationUtils {

    fun getAutoConfigurationParams(context: Context): Map<String, String> = mapOf(
        "package" to context.packageName,
        "version" to context.packageManager.getPackageInfo(context.packageName, 0).versionName.orEmpty(),
        "language" to Locale.getDefault().language)
}
