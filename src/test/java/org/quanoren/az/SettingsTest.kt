/*
 * Checks that the settings screen (AboutActivity) shows values stored through
 * SharedPreferencesData before launch and writes each spinner choice back. The stream list must
 * load before the push and widget spinners can be set. A second test clicks the RSS check button
 * under different server conditions and reads the toast each click produces. It confirms that an
 * address is stored only when its feed returns items.
 */
package org.quanoren.az

import android.widget.Button
import android.widget.EditText
import android.widget.Spinner
import org.junit.Assert.assertEquals
import org.junit.Test
import org.quanoren.az.data.SharedPreferencesData
import org.robolectric.shadows.ShadowToast

class SettingsTest : AppTest() {

    @Test
    fun savedSettingsAreShownAndEachChoiceIsSavedAndApplied() {
        // The stream list's order sets the spinner positions used below: position 0 is MINVAL.AZ,
        // 1 is BAKUNEWS.AZ, 2 is AZTIMES.AZ.
        bodies["streams?category=aznews"] = """["MINVAL.AZ","BAKUNEWS.AZ","AZTIMES.AZ"]"""
        val data = SharedPreferencesData(app)
        // The push channel is saved as index "2" with its name, so the screen should preselect
        // position 2.
        data.savePushChannel("2", "AZTIMES.AZ")
        data.setBestRSS("http://feeds.example.org/rss")
        val about = start(AboutActivity::class.java)
        // takeIf yields null until the spinner has an adapter, which it gets only once the stream
        // list has loaded.
        val push = await { about.findViewById<Spinner>(R.id.about_push_channel).takeIf { it.adapter != null } }
        assertEquals(2, push.selectedItemPosition)
        assertEquals("http://feeds.example.org/rss", about.findViewById<EditText>(R.id.about_rss).text.toString())

        about.findViewById<Spinner>(R.id.about_lang).setSelection(1)
        about.findViewById<Spinner>(R.id.about_text_size).setSelection(2)
        about.findViewById<Spinner>(R.id.about_widget_channel).setSelection(1)
        push.setSelection(0)
        // Position 1 of the widget spinner maps to BAKUNEWS.AZ; the other values are read only
        // after this one has been stored.
        await { data.getWidgetChannelName().takeIf { it == "BAKUNEWS.AZ" } }
        assertEquals("MINVAL.AZ", data.getPushChannelName())
        assertEquals("1", data.getWidgetChannelIndex())
        assertEquals("2", data.getTextSizeIndex())
        assertEquals("ru", data.getLocale())
        // Reading a string through the activity's own resources shows that the chosen locale is
        // applied, not just saved.
        assertEquals("Ошибка", about.resources.getString(R.string.error))
    }

    @Test
    fun ownRssChannelIsKeptOnlyWhenItHasItems() {
        val about = start(AboutActivity::class.java)
        // Toasts are reset first so the text returned comes from this click, not an earlier one.
        fun check(address: String): String {
            ShadowToast.reset()
            about.findViewById<EditText>(R.id.about_rss).setText(address)
            about.findViewById<Button>(R.id.about_rss_check).performClick()
            return await { ShadowToast.getTextOfLatestToast() }
        }
        items = 0
        assertEquals(app.getString(R.string.invalid_rss_chanel), check("http://empty.example.org/rss"))
        failing.add("news")
        assertEquals(app.getString(R.string.error), check("http://down.example.org/rss"))
        // Neither the empty feed nor the failed request may store an address.
        assertEquals("", SharedPreferencesData(app).getBestRSS())
        items = 3
        failing.clear()
        assertEquals(app.getString(R.string.rss_saved), check("http://feeds.example.org/rss"))
        assertEquals("http://feeds.example.org/rss", SharedPreferencesData(app).getBestRSS())
    }
}
