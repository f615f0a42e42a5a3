/*
 * Checks how BestNewsActivity lays out one channel's news. The first item becomes the lead title,
 * the next four go into a frozen list and the rest go into a grid. Tapping rows must open the
 * reading pager on the matching item. open returns once the lead title turns visible, which the
 * tests take as the moment the answer has been shown. Empty and failed answers must show the error
 * text in the lead title's place.
 */
package org.quanoren.az

import android.support.v4.view.ViewPager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.quanoren.az.adapter.NewsPager
import org.quanoren.az.data.SharedPreferencesData
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

class BestNewsTest : AppTest() {

    /**
     * Starts the screen and waits until the lead title is visible.
     */
    private fun open(): BestNewsActivity {
        val best = start(BestNewsActivity::class.java)
        await { best.findViewById<View>(R.id.best_main_title).takeIf { it.visibility == View.VISIBLE } }
        return best
    }

    private fun BestNewsActivity.count(id: Int) = findViewById<RecyclerView>(id).adapter?.itemCount

    private fun BestNewsActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    /** Taps a row's title and gives the title of the page that opens. */
    private fun BestNewsActivity.tap(id: Int, row: Int): String {
        // Rows exist only after layout, so it waits for the asked row.
        val list = await { findViewById<RecyclerView>(id).takeIf { it.childCount > row } }
        list.getChildAt(row).findViewById<TextView>(R.id.txt_item_news).performClick()
        val pager = start(NewsDescriptionActivity::class.java, shadowOf(this).nextStartedActivity).findViewById<ViewPager>(R.id.news_views)
        // NewsPager.data holds the page views, and currentItem picks the one that was opened.
        return (pager.adapter as NewsPager).data[pager.currentItem].findViewById<TextView>(R.id.txt_description_title).text.toString()
    }

    @Test
    fun ownRssChannelGivesTheLeadItemFourInTheListAndTheRestInTheGrid() {
        // The saved RSS address serves as the channel name, so the screen title and every
        // generated title start with it.
        SharedPreferencesData(app).setBestRSS("http://feeds.example.org/rss")
        val best = open()
        assertEquals("http://feeds.example.org/rss", best.text(R.id.best_title))
        assertEquals("http://feeds.example.org/rss 1", best.text(R.id.best_main_title))
        // With 7 items, item 1 is the lead, items 2 to 5 fill the list (4 rows) and items 6 and 7
        // fill the grid (2).
        assertEquals(4, best.count(R.id.best_second_list))
        assertEquals(2, best.count(R.id.best_third_list))
        assertTrue(best.findViewById<RecyclerView>(R.id.best_second_list).isLayoutFrozen)
        // List row 1 is item 3 and grid row 0 is item 6, counting from the lead item 1.
        assertEquals("http://feeds.example.org/rss 3", best.tap(R.id.best_second_list, 1))
        assertEquals("http://feeds.example.org/rss 6", best.tap(R.id.best_third_list, 0))
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun fromTheTabsMenuItOpensAtItsTopInTouchMode() {
        val tabbed = start(TabbedActivity::class.java)
        shadowOf(tabbed).clickMenuItem(R.id.best_news)
        val best = start(BestNewsActivity::class.java, shadowOf(tabbed).nextStartedActivity)
        await { best.findViewById<RecyclerView>(R.id.best_third_list).takeIf { it.childCount > 0 } }
        // The activity is reached through the tabbed screen's menu, as a user would reach it.
        assertTrue(best.window.decorView.isInTouchMode)
        // Zero scroll on the root view means the screen opened at its top.
        assertEquals(0, best.findViewById<ViewGroup>(android.R.id.content).getChildAt(0).scrollY)
    }

    @Test
    fun aShortListLeavesTheGridEmpty() {
        // With 3 items, the lead takes item 1, the list gets items 2 and 3, and nothing is left
        // for the grid.
        items = 3
        val best = open()
        // With no own RSS saved, the screen shows one of the saved tab channels.
        assertTrue(best.text(R.id.best_title) in SharedPreferencesData(app).retrieveNewsList())
        assertEquals(2, best.count(R.id.best_second_list))
        assertEquals(0, best.count(R.id.best_third_list))
    }

    @Test
    fun anEmptyOrFailedChannelShowsTheErrorText() {
        // An empty list and a 500 answer must both put the error string where the lead title goes.
        items = 0
        assertEquals(app.getString(R.string.error), open().text(R.id.best_main_title))
        items = 7
        failing.add("news")
        assertEquals(app.getString(R.string.error), open().text(R.id.best_main_title))
    }
}
