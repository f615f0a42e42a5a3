/*
 * Follows a news item from the tab list into the reading pager and beyond. It covers sharing, the
 * link to the full web page, saving to favourites, and listing, opening and deleting favourites.
 * Each screen is started from the Intent the previous one produced. Pages are reached through
 * NewsPager.data, which holds the page views themselves rather than the news items.
 */
package org.quanoren.az

import android.content.Intent
import android.os.Looper
import android.support.v4.view.ViewPager
import android.support.v7.widget.RecyclerView
import android.util.TypedValue
import android.view.View
import android.webkit.WebView
import android.widget.Button
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.quanoren.az.adapter.NewsPager
import org.quanoren.az.data.DataBaseHelper
import org.quanoren.az.data.SharedPreferencesData
import org.robolectric.Shadows.shadowOf

class ReadingTest : AppTest() {

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    /**
     * The share chooser wraps the real Intent in EXTRA_INTENT. This unwraps it and reads the
     * shared text.
     */
    private fun sharedText(chooser: Intent) = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getCharSequenceExtra(Intent.EXTRA_TEXT).toString()

    @Test
    fun tappedTitleOpensItsChannelsPagerThereToShareSaveAndReadMore() {
        // Text size position "2" is expected to render the description at 18sp, as checked below.
        SharedPreferencesData(app).saveTextSize("2", "Large")
        val tabbed = start(TabbedActivity::class.java)
        // Row 1 is the second news of the first tab's channel.
        val list = await { tabbed.findViewById<RecyclerView>(R.id.rclc_news_list).takeIf { it.childCount > 1 } }
        list.getChildAt(1).findViewById<TextView>(R.id.txt_item_news).performClick()
        val reading = start(NewsDescriptionActivity::class.java, shadowOf(tabbed).nextStartedActivity)
        // Lets posted work finish so the pager settles on its page.
        shadowOf(Looper.getMainLooper()).idle()
        val pager = reading.findViewById<ViewPager>(R.id.news_views)
        // The pager holds all 7 news of that channel and opens on the tapped position, 1.
        assertEquals(1, pager.currentItem)
        val page = (pager.adapter as NewsPager).data[1]
        assertEquals(7, pager.adapter!!.count)
        assertEquals("ALLNOKIA.RU 2", page.text(R.id.txt_description_title))
        // Trimmed because text rendered from HTML can end in whitespace.
        assertEquals("About ALLNOKIA.RU 2", page.text(R.id.txt_description).trim())
        assertEquals(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18f, reading.resources.displayMetrics),
            page.findViewById<TextView>(R.id.txt_description).textSize)

        page.findViewById<Button>(R.id.news_desc_share).performClick()
        assertEquals("About ALLNOKIA.RU 2", sharedText(shadowOf(reading).nextStartedActivity).trim())
        page.findViewById<Button>(R.id.desc_link_more).performClick()
        // The link travels under the extra key "linkurk", spelled as the app reads it.
        assertEquals("http://example.org/2", shadowOf(reading).nextStartedActivity.getStringExtra("linkurk"))
        page.findViewById<Button>(R.id.news_add_to_favorite).performClick()
        assertTrue(DataBaseHelper(app).checkDbForExist("ALLNOKIA.RU 2"))
        // Saving a favourite also closes the reading screen.
        assertTrue(reading.isFinishing)

        // Started without an Intent, it shows the same pages again. Only the page already saved
        // hides its add button.
        val again = start(NewsDescriptionActivity::class.java)
        val pages = (again.findViewById<ViewPager>(R.id.news_views).adapter as NewsPager).data
        assertEquals(View.VISIBLE, pages[0].findViewById<Button>(R.id.news_add_to_favorite).visibility)
        assertEquals(View.GONE, pages[1].findViewById<Button>(R.id.news_add_to_favorite).visibility)
    }

    @Test
    fun webPageLoadsTheLinkAndSharesIt() {
        val web = start(WebViewActivity::class.java, Intent(app, WebViewActivity::class.java).putExtra("linkurk", "http://example.org/2"))
        // The web view must load the link passed under "linkurk".
        assertEquals("http://example.org/2", shadowOf(web.findViewById<WebView>(R.id.web_page)).lastLoadedUrl)
        web.findViewById<Button>(R.id.webview_share).performClick()
        assertEquals("http://example.org/2", sharedText(shadowOf(web).nextStartedActivity))
        web.findViewById<Button>(R.id.webview_back).performClick()
        assertTrue(web.isFinishing)
    }

    @Test
    fun favouritesAreListedNewestFirstOpenedAndDeleted() {
        val db = DataBaseHelper(app)
        db.addToDb("Old news", "<p>Old</p>", "http://example.org/old", "", "2026-12-01")
        // Of the two entries, the second has the later date and is expected at the top.
        db.addToDb("New news", "<p>New</p>", "", "", "2026-12-05")
        val favorites = start(FavoritesActivity::class.java)
        val list = await { favorites.findViewById<RecyclerView>(R.id.list_favorites).takeIf { it.childCount == 2 } }
        assertEquals("New news", list.getChildAt(0).text(R.id.fav_txt_item_news))
        assertEquals(View.GONE, favorites.findViewById<View>(R.id.fav_no_favorites).visibility)

        // Row 1 is the older entry, whose stored link is followed below.
        list.getChildAt(1).findViewById<Button>(R.id.fav_more).performClick()
        val item = start(FavoriteDescriptionActivity::class.java, shadowOf(favorites).nextStartedActivity)
        assertEquals("Old news", item.window.decorView.text(R.id.txt_description_title))
        item.findViewById<Button>(R.id.desc_link_more).performClick()
        assertEquals("http://example.org/old", shadowOf(item).nextStartedActivity.getStringExtra("linkurk"))

        // The delete buttons act on the database directly. After both deletions a freshly started
        // list must show the empty notice.
        list.getChildAt(0).findViewById<Button>(R.id.fav_delete).performClick()
        assertFalse(db.checkDbForExist("New news"))
        list.getChildAt(1).findViewById<Button>(R.id.fav_delete).performClick()
        val empty = start(FavoritesActivity::class.java)
        assertEquals(View.VISIBLE, empty.findViewById<View>(R.id.fav_no_favorites).visibility)
    }
}
