/*
 * Drives NewsWidgetProvider through Robolectric's AppWidgetManager shadow. Placing widgets
 * triggers an update that fills the layout with today's date and the widget channel's first four
 * titles, and clicking it opens the tabs. Later updates with no items or a failing request switch
 * between the no-news block and the news blocks.
 */
package org.quanoren.az

import android.appwidget.AppWidgetManager
import android.view.View
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.text.SimpleDateFormat
import java.util.Date

class WidgetTest : AppTest() {

    /**
     * Returns a function rather than a view so that every check reads the widget's views afresh
     * after later updates.
     */
    private fun update(): () -> View {
        val widgets = shadowOf(AppWidgetManager.getInstance(app))
        // Two are placed at once; the first of them is checked.
        val id = widgets.createWidgets(NewsWidgetProvider::class.java, R.layout.widget_layout, 2).first()
        return { widgets.getViewFor(id) }
    }

    @Test
    fun widgetShowsTodayAndTheWidgetChannelsFirstFourItems() {
        val widget = update()
        val title4 = await { widget().findViewById<TextView>(R.id.news_title_4).text.toString().takeIf { it.isNotEmpty() } }
        assertEquals("MINVAL.AZ 4", title4)
        // The date is the current day in the dd.MM.yyyy pattern.
        assertEquals(SimpleDateFormat("dd.MM.yyyy").format(Date()), widget().findViewById<TextView>(R.id.date).text.toString())
        assertEquals("MINVAL.AZ 1", widget().findViewById<TextView>(R.id.news_title_1).text.toString())
        assertEquals(View.VISIBLE, widget().findViewById<View>(R.id.news_desc_1).visibility)
        widget().findViewById<View>(R.id.news_widget_main).performClick()
        assertEquals(TabbedActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
    }

    @Test
    fun anEmptyOrFailedChannelShowsTheNoNewsBlockAndLaterNewsHideIt() {
        items = 0
        val widget = update()
        // Waits until the given block is VISIBLE and returns the whole widget view.
        fun shows(block: Int) = await { widget().takeIf { it.findViewById<View>(block).visibility == View.VISIBLE } }
        // onUpdate is called with null ids, and the placed widget is still expected to refresh.
        fun updateAgain() = NewsWidgetProvider().onUpdate(app, AppWidgetManager.getInstance(app), null)
        assertEquals(View.GONE, shows(R.id.noNewsBlock).findViewById<View>(R.id.news_block_1).visibility)
        items = 7
        updateAgain()
        // Once news arrives, the no-news block is hidden as INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, shows(R.id.news_block_1).findViewById<View>(R.id.noNewsBlock).visibility)
        failing.add("widget")
        updateAgain()
        shows(R.id.noNewsBlock)
    }
}
