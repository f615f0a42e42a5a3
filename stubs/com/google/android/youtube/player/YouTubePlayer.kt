// Stand-in for the YouTube Android Player API (no registry serves it): only the members this app
// calls. The view reports its player ready at once; the player keeps the playlist id last cued and
// plays nothing.
package com.google.android.youtube.player

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.View

open class YouTubeBaseActivity : Activity()

class YouTubeInitializationResult

interface YouTubePlayer {
    fun cuePlaylist(playlistId: String)

    interface Provider

    interface OnInitializedListener {
        fun onInitializationSuccess(provider: Provider?, player: YouTubePlayer?, wasRestored: Boolean)
        fun onInitializationFailure(provider: Provider?, result: YouTubeInitializationResult?)
    }
}

class YouTubePlayerView(context: Context, attrs: AttributeSet?) : View(context, attrs), YouTubePlayer.Provider {
    var cuedPlaylistId = ""

    fun initialize(developerKey: String, listener: YouTubePlayer.OnInitializedListener) {
        listener.onInitializationSuccess(this, object : YouTubePlayer {
            override fun cuePlaylist(playlistId: String) {
                cuedPlaylistId = playlistId
            }
        }, false)
    }
}
