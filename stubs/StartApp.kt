// Stand-in for the StartApp SDK, which no registry serves here: it shows no ad.
package com.startapp.android.publish.adsCommon

import android.content.Context

object StartAppSDK {
    /**
     * This is empty, whereas the real init registers the app id.
     */
    fun init(context: Context, appId: String, returnAds: Boolean) {}
}

object StartAppAd {
    fun disableSplash() {}
    fun showAd(context: Context) {}
    fun onBackPressed(context: Context) {}
}
