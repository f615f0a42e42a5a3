package org.quanoren.az

import android.app.Activity
import android.content.Intent
import android.support.design.widget.TabLayout
import android.support.v7.widget.RecyclerView
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.quanoren.az.data.StaticData
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class TabsTest : AppTest() {

    @Test
    fun eachSavedChannelIsATabWithItsNews() {
        val tabbed = start(TabbedActivity::class.java)
        val tabs = tabbed.findViewById<TabLayout>(R.id.tabs)
        assertEquals(listOf("ALLNOKIA.RU", "INFOCAR.UA", "PRAVDA.RU", "FASHIONTIME.RU", "SPORTS.RU"),
            (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        val list = await { tabbed.findViewById<RecyclerView>(R.id.rclc_news_list).takeIf { it.childCount > 0 } }
        assertEquals("ALLNOKIA.RU 1", list.getChildAt(0).findViewById<TextView>(R.id.txt_item_news).text.toString())
        assertEquals(7, StaticData.pagerItem["ALLNOKIA.RU"]!!.size)
    }

    @Test
    fun menuOpensEachScreenAndAResultWithoutDataKeepsTheTabs() {
        val controller = Robolectric.buildActivity(TabbedActivity::class.java).setup()
        val tabbed = controller.get()
        var opened = Intent()
        mapOf(R.id.action_settings to AboutActivity::class.java, R.id.action_streams to StreamsActivity::class.java,
            R.id.best_news to BestNewsActivity::class.java, R.id.action_favorites to FavoritesActivity::class.java,
            R.id.video_streams to VideoNewsActivity::class.java).forEach { (item, screen) ->
            shadowOf(tabbed).clickMenuItem(item)
            opened = shadowOf(tabbed).nextStartedActivity
            assertEquals(screen.name, opened.component?.className)
        }
        // The video screen sets no result, so coming back from it leaves the tabs as they are.
        shadowOf(tabbed).receiveResult(opened, Activity.RESULT_CANCELED, null)
        assertSame(tabbed, controller.get())
    }
}
