package com.ixmevia.vrvideos360.databinding

import android.view.LayoutInflater
import android.webkit.WebView
import com.ixmevia.vrvideos360.R

/** View binding for web_activity.xml, as the build tools generate it. */
class WebActivityBinding private constructor(val root: WebView) {
    val localWebView: WebView = root.findViewById(R.id.localWebView)

    companion object {
        fun inflate(inflater: LayoutInflater) = WebActivityBinding(inflater.inflate(R.layout.web_activity, null) as WebView)
    }
}
