package com.ixmevia.vrvideos360.server.data.model

import com.ixmevia.vrvideos360.server.data.model.items.TabItems

/** The configuration server's answer: `{"data": {...}}`. */
data class AutoConfigurationResponse(val data: AutoConfigurationData)

/** The app's settings and the three tabs' items; alternativeItems only when the server sends them. */
data class AutoConfigurationData(val app: App, val items: List<TabItems>, val alternativeItems: List<TabItems>?)

data class App(val ads: Ads, val rater: Rater)

/** Which ads are on: the home banner, the home interstitial and the splash interstitial. */
data class Ads(val banner: Boolean, val home: Boolean, val loading: Boolean)

/** The review prompt: on or off, and after how many opens or navigations it shows. */
data class Rater(val status: Boolean, val count: Int)
