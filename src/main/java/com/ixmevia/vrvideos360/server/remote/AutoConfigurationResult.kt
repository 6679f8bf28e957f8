/*
 * A callback pair through which RemoteData hands over a parsed configuration or reports a failure,
 * both on the main thread.
 */
package com.ixmevia.vrvideos360.server.remote

import com.ixmevia.vrvideos360.server.data.model.AutoConfigurationResponse

interface AutoConfigurationResult {
    fun onSuccess(autoConfiguration: AutoConfigurationResponse)
    fun onError()
}
