/*
 * Shows a set of category labels above an embedded YouTube player. Tapping a label looks up that
 * category's id in Constants.videoStreamsHashMap, cues it as a playlist and highlights the label.
 * onCreate collects the nineteen labels into arrayViews, starts player initialization and makes
 * this activity the click listener for the labels and the back and share buttons. The player
 * reference arrives only later, in onInitializationSuccess, so taps before then highlight a label
 * without cueing anything. selectedStream holds the last cued id, and the share button sends it.
 */
package org.quanoren.az

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.google.android.youtube.player.YouTubeBaseActivity
import com.google.android.youtube.player.YouTubeInitializationResult
import com.google.android.youtube.player.YouTubePlayer
import com.google.android.youtube.player.YouTubePlayerView
import org.quanoren.az.api.Constants

class VideoNewsActivity : YouTubeBaseActivity(), YouTubePlayer.OnInitializedListener, View.OnClickListener {

    /**
     * The category labels that clearSelect resets. A label added to the layout must also be added
     * in onCreate, or its highlight will never be cleared.
     */
    private var arrayViews = ArrayList<TextView>()
    /**
     * Null until onInitializationSuccess runs; playVideo checks it before cueing.
     */
    private var ytPlayer: YouTubePlayer? = null
    /**
     * The last id passed to cuePlaylist. It stays empty until a cue is issued, so sharing before
     * then sends only the "ChannelID: " prefix.
     */
    private var selectedStream = ""

    /**
     * Paints every label back to a white background with black text. onClick calls this first on
     * each click, so only the label tapped last stays highlighted.
     */
    private fun clearSelect() {
        for (i in arrayViews) {
            i.background = resources.getDrawable(R.color.white)
            i.setTextColor(resources.getColor(R.color.colorBlack))
        }
    }

    /**
     * Applies the inverse of clearSelect's colours. viewId must name a TextView in this layout.
     */
    private fun makeSelection(viewId: Int) {
        val tv = findViewById<TextView>(viewId)
        tv.background = resources.getDrawable(R.color.colorPrimary)
        tv.setTextColor(resources.getColor(R.color.white))
    }

    /**
     * Cues the playlist with this id, which loads it without starting playback. The highlight is
     * applied even when the player is not ready, but selectedStream changes only if the cue was
     * issued.
     */
    private fun playVideo(vid: String, viewId: Int) {
        if (ytPlayer != null) {
            ytPlayer?.cuePlaylist(vid)
            selectedStream = vid
        }
        makeSelection(viewId)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_video_news)
        arrayViews = arrayListOf(
            findViewById(R.id.buisness),
            findViewById(R.id.finance),
            findViewById(R.id.azerbaijan),
            findViewById(R.id.world),
            findViewById(R.id.cars),
            findViewById(R.id.culture),
            findViewById(R.id.films),
            findViewById(R.id.food),
            findViewById(R.id.science),
            findViewById(R.id.travel),
            findViewById(R.id.tech),
            findViewById(R.id.beauty),
            findViewById(R.id.sport),
            findViewById(R.id.marketing),
            findViewById(R.id.games),
            findViewById(R.id.education),
            findViewById(R.id.computer),
            findViewById(R.id.history),
            findViewById(R.id.fashion)
        )

        // initialize reports back through this activity's OnInitializedListener methods. An
        // exception thrown here is only printed, and the screen keeps working without a player.
        try {
            val youtubePlayerView: YouTubePlayerView? = findViewById(R.id.player_view_item_0)
            youtubePlayerView?.initialize("YOUR_YOUTUBE_API_KEY", this)
        } catch (e: Exception) {
            print(e.toString())
        }

        // Every click is routed to onClick, which dispatches on the view id.
        findViewById<Button>(R.id.vid_desc_back).setOnClickListener(this)
        findViewById<Button>(R.id.vid_desc_share).setOnClickListener(this)
        for (i in arrayViews) {
            i.setOnClickListener(this)
        }

    }

    override fun onInitializationFailure(p0: YouTubePlayer.Provider?, p1: YouTubeInitializationResult?) {

    }

    override fun onInitializationSuccess(
        p0: YouTubePlayer.Provider?,
        p1: YouTubePlayer?,
        p2: Boolean
    ) {
        // Storing the player here is what lets playVideo cue. p2 is ignored, so nothing is cued
        // automatically once the player is ready.
        ytPlayer = p1
    }

    override fun onClick(p0: View?) {
        // Runs for every click, including back and share, so sharing also removes the current
        // highlight.
        clearSelect()
        when (p0?.id) {
            R.id.vid_desc_back -> {
                finish()
            }
            R.id.vid_desc_share -> {
                val i = Intent(android.content.Intent.ACTION_SEND)
                i.type = "text/plain"
                i.putExtra(android.content.Intent.EXTRA_SUBJECT, "NewsAz")
                // Sends the last cued id, for example "ChannelID: " followed by the sport value
                // after a sport tap on a ready player.
                i.putExtra(android.content.Intent.EXTRA_TEXT, "ChannelID: " + selectedStream)
                startActivity(Intent.createChooser(i, resources.getString(R.string.share)))
            }
            // In each branch below, the map key matches the view id's name. The key must be
            // present in the map, or the !! throws a NullPointerException.
            R.id.sport -> {
                val vid = Constants.videoStreamsHashMap["sport"]; playVideo(vid!!, R.id.sport)
            }
            R.id.fashion -> {
                val vid = Constants.videoStreamsHashMap["fashion"]; playVideo(vid!!, R.id.fashion)
            }
            R.id.beauty -> {
                val vid = Constants.videoStreamsHashMap["beauty"]; playVideo(vid!!, R.id.beauty)
            }
            R.id.azerbaijan -> {
                val vid = Constants.videoStreamsHashMap["azerbaijan"]; playVideo(
                    vid!!,
                    R.id.azerbaijan
                )
            }
            R.id.buisness -> {
                val vid = Constants.videoStreamsHashMap["buisness"]; playVideo(
                    vid!!,
                    R.id.buisness
                )
            }
            R.id.cars -> {
                val vid = Constants.videoStreamsHashMap["cars"]; playVideo(
                    vid!!,
                    R.id.cars
                )
            }
            R.id.computer -> {
                val vid = Constants.videoStreamsHashMap["computer"]; playVideo(
                    vid!!,
                    R.id.computer
                )
            }
            R.id.culture -> {
                val vid = Constants.videoStreamsHashMap["culture"]; playVideo(
                    vid!!,
                    R.id.culture
                )
            }
            R.id.education -> {
                val vid = Constants.videoStreamsHashMap["education"]; playVideo(
                    vid!!,
                    R.id.education
                )
            }
            R.id.films -> {
                val vid = Constants.videoStreamsHashMap["films"]; playVideo(
                    vid!!,
                    R.id.films
                )
            }
            R.id.finance -> {
                val vid = Constants.videoStreamsHashMap["finance"]; playVideo(
                    vid!!,
                    R.id.finance
                )
            }
            R.id.food -> {
                val vid = Constants.videoStreamsHashMap["food"]; playVideo(vid!!, R.id.food)
            }
            R.id.games -> {
                val vid = Constants.videoStreamsHashMap["games"]; playVideo(vid!!, R.id.games)
            }
            R.id.history -> {
                val vid = Constants.videoStreamsHashMap["history"]; playVideo(vid!!, R.id.history)
            }
            R.id.marketing -> {
                val vid = Constants.videoStreamsHashMap["marketing"]; playVideo(
                    vid!!,
                    R.id.marketing
                )
            }
            R.id.science -> {
                val vid = Constants.videoStreamsHashMap["science"]; playVideo(vid!!, R.id.science)
            }
            R.id.tech -> {
                val vid = Constants.videoStreamsHashMap["tech"]; playVideo(vid!!, R.id.tech)
            }
            R.id.travel -> {
                val vid = Constants.videoStreamsHashMap["travel"]; playVideo(vid!!, R.id.travel)
            }
            R.id.world -> {
                val vid = Constants.videoStreamsHashMap["world"]; playVideo(vid!!, R.id.world)
            }
        }
    }


}
