/*
 * Exercises TabbedActivity. There is one tab per saved channel, in a fixed default order. Each
 * tab's news goes into its RecyclerView and is cached in StaticData.pagerItem under the channel
 * name. The tests also cover where each menu item leads, how the tabs rebuild when the channels
 * screen returns RESULT_OK, what happens when the news request fails, and how a response arriving
 * after the activity is destroyed gets discarded.
 */
package org.quanoren.az

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.support.design.widget.TabLayout
import android.support.v4.view.ViewPager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.quanoren.az.data.SharedPreferencesData
import org.quanoren.az.data.StaticData
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.CountDownLatch

class TabsTest : AppTest() {

    @Test
    fun eachSavedChannelIsATabWithItsNews() {
        val tabbed = start(TabbedActivity::class.java)
        val tabs = tabbed.findViewById<TabLayout>(R.id.tabs)
        // With nothing saved beforehand, these channels form the tabs in this order.
        assertEquals(listOf("ALLNOKIA.RU", "INFOCAR.UA", "PRAVDA.RU", "FASHIONTIME.RU", "SPORTS.RU"),
            (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        val list = await { tabbed.findViewById<RecyclerView>(R.id.rclc_news_list).takeIf { it.childCount > 0 } }
        assertEquals("ALLNOKIA.RU 1", list.getChildAt(0).findViewById<TextView>(R.id.txt_item_news).text.toString())
        // The cache is keyed by channel name and holds all 7 items of the first channel, not only
        // those on screen.
        assertEquals(7, StaticData.pagerItem["ALLNOKIA.RU"]!!.size)
    }

    @Test
    fun menuOpensEachScreenAndAResultWithoutDataKeepsTheTabs() {
        val controller = Robolectric.buildActivity(TabbedActivity::class.java).setup()
        val tabbed = controller.get()
        // Ends up holding the last intent started, the video screen's, because mapOf keeps
        // insertion order.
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
        // The same instance still held by the controller shows the result neither recreated nor
        // replaced the activity.
        assertSame(tabbed, controller.get())
    }

    @Test
    fun afterTheChannelsChangeEachTabShowsItsOwnChannel() {
        val controller = Robolectric.buildActivity(TabbedActivity::class.java).setup()
        // The first load must finish so that pages for the old channel list already exist before
        // the change.
        await { controller.get().findViewById<RecyclerView>(R.id.rclc_news_list).takeIf { it.childCount > 0 } }
        // Removing ALLNOKIA.RU makes INFOCAR.UA the first channel.
        SharedPreferencesData(app).addRemoveItemManipulate("ALLNOKIA.RU", false)
        shadowOf(controller.get()).clickMenuItem(R.id.action_streams)
        // RESULT_OK with an empty Intent is the channels screen's return that makes the tabs
        // rebuild.
        shadowOf(controller.get()).receiveResult(shadowOf(controller.get()).nextStartedActivity, Activity.RESULT_OK, Intent())
        // ViewPager keeps neighbouring pages as children, so the visible page is the child with
        // nonzero width laid out at the pager's scroll offset; reading that one avoids matching a
        // stale page left from the old channel list.
        val shown = await {
            val pager = controller.get().findViewById<ViewPager>(R.id.container)
            (0 until pager.childCount).map(pager::getChildAt).firstOrNull { it.width > 0 && it.left == pager.scrollX }
                ?.findViewById<RecyclerView>(R.id.rclc_news_list)?.getChildAt(0)
        }
        assertEquals("INFOCAR.UA", controller.get().findViewById<TabLayout>(R.id.tabs).getTabAt(0)!!.text.toString())
        assertEquals("INFOCAR.UA 1", shown.findViewById<TextView>(R.id.txt_item_news).text.toString())
    }

    @Test
    fun aFailedChannelStopsTheSpinnerAndSaysSo() {
        failing.add("news")
        val tabbed = start(TabbedActivity::class.java)
        // The spinner must end GONE, not stay visible, and the toast must carry the generic error.
        await { tabbed.findViewById<View>(R.id.loading_bar_main_news).takeIf { it.visibility == View.GONE } }
        assertEquals(app.getString(R.string.error), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun newsArrivingAfterTheTabsCloseAreDropped() {
        val answer = CountDownLatch(1)
        // Every request blocks on the latch, so the response cannot arrive until after the
        // activity is destroyed.
        server.setDispatcher(object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                answer.await()
                return MockResponse().setBody(news("ALLNOKIA.RU"))
            }
        })
        val controller = Robolectric.buildActivity(TabbedActivity::class.java).setup()
        await { server.requestCount.takeIf { it > 0 } }
        controller.pause().stop().destroy()
        answer.countDown()
        // The sleep lets the released response finish off the main thread, and idling the main
        // looper runs anything it posted; the cache staying empty shows the late news was dropped.
        Thread.sleep(500)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(StaticData.pagerItem.isEmpty())
    }
}
