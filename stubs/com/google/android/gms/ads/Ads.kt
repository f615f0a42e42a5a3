// Stand-in for Google Mobile Ads (ad service, not rebuilt): only the members this app calls.
// It serves no ad: loadAd loads nothing, so onAdLoaded is never called and show is never reached.
package com.google.android.gms.ads

import android.content.Context

class MobileAds {
    companion object {
        fun initialize(context: Context, appId: String) {}
    }
}

open class AdListener {
    open fun onAdLoaded() {}
}

class AdRequest {
    class Builder {
        fun build() = AdRequest()
    }
}

class InterstitialAd(context: Context) {
    var adUnitId = ""
    var adListener: AdListener? = null

    fun loadAd(request: AdRequest) {}

    fun show() {}
}
