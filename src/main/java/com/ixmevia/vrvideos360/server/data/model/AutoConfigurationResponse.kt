/*
 * Models the auto-configuration JSON, which Gson maps by field name: data holds the ad switches,
 * the rater settings, the tab lists and optional alternative tabs.
 */
package com.ixmevia.vrvideos360.server.data.model

import com.ixmevia.vrvideos360.server.data.model.items.TabItems

data class AutoConfigurationResponse(val data: AutoConfigurationData)

/** alternativeItems only when the server sends them. */
data class AutoConfigurationData(val app: App, val items: List<TabItems>, val alternativeItems: List<TabItems>?)

data class App(val ads: Ads, val rater: Rater)

data class Ads(val banner: Boolean, val home: Boolean, val loading: Boolean)

data class Rater(val status: Boolean, val count: Int)
