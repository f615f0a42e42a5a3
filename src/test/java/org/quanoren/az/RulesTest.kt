/*
 * Checks stored rules without any screen. It covers the saved channel list with its parsing,
 * adding, removing and defaults, the language-to-locale mapping, and exact-title favourite lookup.
 * It also checks that the channel-search presenter reports an empty answer differently from a
 * failed one.
 */
package org.quanoren.az

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.quanoren.az.data.DataBaseHelper
import org.quanoren.az.data.SharedPreferencesData
import org.quanoren.az.model.NewsList
import org.quanoren.az.presenter.StreamsPresenter
import org.quanoren.az.view.StreamsView

class RulesTest : AppTest() {

    @Test
    fun savedChannelListParsesAddsRemovesAndFallsBackToTheDefaults() {
        val data = SharedPreferencesData(app)
        val defaults = listOf("ALLNOKIA.RU", "INFOCAR.UA", "PRAVDA.RU", "FASHIONTIME.RU", "SPORTS.RU")
        // With nothing saved, the five default channels come back.
        assertEquals(defaults, data.retrieveNewsList())
        // Empty entries are dropped, so "A,,B," reads as A and B.
        data.saveNewsList("A,,B,")
        assertEquals(listOf("A", "B"), data.retrieveNewsList())
        // Adding an A that is already saved adds no duplicate. After adding C and removing A, the
        // list is B, C.
        data.addRemoveItemManipulate("A", true)
        data.addRemoveItemManipulate("C", true)
        data.addRemoveItemManipulate("A", false)
        assertEquals(listOf("B", "C"), data.retrieveNewsList())
        data.addRemoveItemManipulate("B", false)
        data.addRemoveItemManipulate("C", false)
        // Removing the last channel falls back to the five defaults instead of an empty list.
        assertEquals(defaults, data.retrieveNewsList())
        // The literal text "null" is also treated as nothing saved.
        data.saveNewsList("null")
        assertEquals(defaults, data.retrieveNewsList())
    }

    @Test
    fun languageIndexMapsToItsLocaleAndAnythingElseToEnglish() {
        val data = SharedPreferencesData(app)
        assertEquals("en", data.getLocale())
        // Position "2" maps to "az". A position with no mapping, such as 7, gives "en".
        data.saveLang("2", "Azərbaycanca")
        assertEquals("az", data.getLocale())
        data.saveLang("7", "?")
        assertEquals("en", data.getLocale())
    }

    @Test
    fun favouriteExistsOnlyForItsOwnTitle() {
        val db = DataBaseHelper(app)
        assertTrue(db.addToDb("Oil prices rise", "", "", "", "2026-12-01"))
        assertTrue(db.checkDbForExist("Oil prices rise"))
        // Lookup compares whole titles, so a prefix of a saved title does not count.
        assertFalse(db.checkDbForExist("Oil"))
    }

    @Test
    fun channelSearchTellsAnEmptyResultFromAFailure() {
        val heard = ArrayList<String>()
        val presenter = StreamsPresenter(app, object : StreamsView {
            override fun successStream(streams: ArrayList<NewsList>) { heard.add("found") }
            override fun errorInStreams(error: String) { heard.add(error) }
            override fun emptyResult() { heard.add("empty") }
        })
        // The default dispatcher answers filter with an empty JSON array, which must be reported
        // as empty.
        presenter.filterCategory("zzz")
        assertEquals("empty", await { heard.getOrNull(0) })
        failing.add("filter")
        presenter.filterCategory("zzz")
        // A 500 answer must reach errorInStreams with the generic error string.
        assertEquals(app.getString(R.string.error), await { heard.getOrNull(1) })
    }
}
