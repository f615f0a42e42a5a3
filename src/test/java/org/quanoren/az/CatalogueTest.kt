/*
 * Exercises the channel catalogue. Searching in StreamsFragment sends the typed text to filter and
 * swaps the category grid for the matches. Text that is too short restores the grid without a new
 * request. Choosing a category opens its channel list. Tapping rows there adds or removes tabs.
 * StreamsActivity's result is then handed back to TabbedActivity, which must show the new tab.
 */
package org.quanoren.az

import android.app.Activity
import android.support.design.widget.TabLayout
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.quanoren.az.data.SharedPreferencesData
import org.quanoren.az.ui.StreamsFragment
import org.quanoren.az.ui.StreamsListFragment
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class CatalogueTest : AppTest() {

    /**
     * True only for VISIBLE. INVISIBLE and GONE both count as hidden.
     */
    private fun Activity.visible(id: Int) = findViewById<View>(id).visibility == View.VISIBLE

    @Test
    fun searchShowsMatchesAndShortTextRestoresTheCategories() {
        bodies["filter"] = channels("ALLNOKIA.RU")
        val streams = start(StreamsActivity::class.java)
        val search = streams.supportFragmentManager.findFragmentById(R.id.category_container) as StreamsFragment
        search.onQueryTextChange("nok")
        await { streams.takeIf { it.visible(R.id.searchable) } }
        // The typed text reaches the server unchanged as input.
        assertEquals("nok", server.takeRequest().requestUrl!!.queryParameter("input"))
        assertEquals(1, streams.findViewById<RecyclerView>(R.id.filtered_byitem).adapter!!.itemCount)
        assertTrue(!streams.visible(R.id.grid_category))
        // Two letters bring the grid back and hide the matches without a request, so the count
        // stays 1.
        search.onQueryTextChange("no")
        assertTrue(streams.visible(R.id.grid_category) && !streams.visible(R.id.searchable))
        assertEquals(1, server.requestCount)
        // Typed fast, each change shows a loader; the answer leaves none of them up.
        search.onQueryTextChange("noki")
        search.onQueryTextChange("nokia")
        await { streams.takeIf { it.visible(R.id.searchable) } }
        // Every loader shown for the fast changes must be gone once the matches are visible.
        assertNull(streams.supportFragmentManager.findFragmentByTag("Loading"))
    }

    @Test
    fun aChannelTappedInACategoryBecomesATab() {
        // The key includes the query, so only the aznews category gets these two channels.
        bodies["streams_icons?category=aznews"] = channels("MINVAL.AZ", "AZTIMES.AZ")
        val tabbed = Robolectric.buildActivity(TabbedActivity::class.java).setup()
        shadowOf(tabbed.get()).clickMenuItem(R.id.action_streams)
        // The Intent the menu started is kept so the result can be matched to it later.
        val request = shadowOf(tabbed.get()).nextStartedActivity
        val streams = start(StreamsActivity::class.java, request)
        streams.findViewById<ImageView>(R.id.category_az).performClick()
        val list = await { streams.findViewById<RecyclerView>(R.id.rcl_streams_list)?.takeIf { it.childCount == 2 } }

        list.getChildAt(0).performClick()
        // Tapping an unchecked row appends its channel to the end of the saved list.
        assertEquals("MINVAL.AZ", SharedPreferencesData(app).retrieveNewsList().last())
        fun added(row: Int) = await { list.getChildAt(row) }.findViewById<CheckBox>(R.id.stream_added).isChecked
        assertTrue(added(0))
        list.getChildAt(1).performClick()
        assertTrue(added(1))
        // A second tap on the same row removes that channel again, so the first channel is still
        // last.
        list.getChildAt(1).performClick()
        assertTrue(!added(1))
        assertEquals("MINVAL.AZ", SharedPreferencesData(app).retrieveNewsList().last())
        val channels = streams.supportFragmentManager.findFragmentById(R.id.category_container) as StreamsListFragment
        // Filters the shown rows in place. Text that differs in case from the second name still
        // leaves just that one row.
        channels.onQueryTextChange("Times")
        assertEquals(1, list.adapter!!.itemCount)

        // Delivers StreamsActivity's result to the tabbed screen, as the system would on return.
        shadowOf(tabbed.get()).receiveResult(request, shadowOf(streams).resultCode, shadowOf(streams).resultIntent)
        // The five default channels take tabs 0 to 4, so the added channel is expected at index 5.
        val added = await { tabbed.get().findViewById<TabLayout>(R.id.tabs).getTabAt(5) }
        assertEquals("MINVAL.AZ", added.text.toString())
    }
}
