/*
 * Clicking a playlist tile in VideoNewsActivity colours it with colorPrimary while another tile
 * stays white. The share button starts a chooser whose wrapped intent carries the cued playlist id
 * as text.
 */
package org.quanoren.az

import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.widget.Button
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class VideoTest : AppTest() {

    @Test
    fun aTileCuesItsPlaylistIsHighlightedAndShareSendsItsId() {
        val video = start(VideoNewsActivity::class.java)
        val sport = video.findViewById<TextView>(R.id.sport)
        sport.performClick()
        assertEquals(app.getColor(R.color.colorPrimary), (sport.background as ColorDrawable).color)
        assertEquals(app.getColor(R.color.white), (video.findViewById<TextView>(R.id.travel).background as ColorDrawable).color)
        video.findViewById<Button>(R.id.vid_desc_share).performClick()
        // A chooser intent holds the actual share intent in EXTRA_INTENT, so the text is read from
        // that.
        val shared = shadowOf(video).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("ChannelID: PL_NEWSAZ_SPORT", shared.getStringExtra(Intent.EXTRA_TEXT))
    }
}
