/*
 * Builds the auto_configuration request URL from the given query parameters, then fetches and
 * parses the reply with Gson on a new thread. It then posts the outcome to the main looper, where
 * exactly one of onSuccess and onError runs.
 */
package com.ixmevia.vrvideos360.server.remote

import android.net.Uri
import android.os.Handler
import android.os.Looper
import com.google.gson.Gson
import com.ixmevia.vrvideos360.server.data.model.AutoConfigurationResponse
import java.net.URL

object RemoteData {

    private const val BASE_URL = "http://localhost:8080/"

    /** Fetches the configuration off the main thread and answers on it. */
    fun getAutoConfiguration(params: Map<String, String>, result: AutoConfigurationResult) {
        val uri = Uri.parse(BASE_URL + "auto_configuration").buildUpon()
        params.forEach { (key, value) -> uri.appendQueryParameter(key, value) }
        Thread {
            // Any network or parsing exception becomes null here; a parsed reply whose data is
            // missing also goes to onError.
            val response = try {
                URL(uri.toString()).openStream().reader().use { Gson().fromJson(it, AutoConfigurationResponse::class.java) }
            } catch (e: Exception) {
                null
            }
            Handler(Looper.getMainLooper()).post {
                if (response?.data != null) result.onSuccess(response) else result.onError()
            }
        }.start()
    }
}
