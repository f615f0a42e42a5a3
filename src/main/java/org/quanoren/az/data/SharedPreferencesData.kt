/*
 * Keeps the app's user settings and the chosen news source list in one private preferences file.
 * Most settings are stored as an index and a display name under paired keys, written together by a
 * save method and read back by separate getters that return a default when unset. The source list
 * is kept as one comma-joined string: retrieveNewsList splits it, and addRemoveItemManipulate
 * edits the split list and writes it back through saveNewsList.
 */
package org.quanoren.az.data

import android.content.Context
import android.content.SharedPreferences
import android.util.Log

class SharedPreferencesData(context: Context){

    private val shprf: SharedPreferences? = context.getSharedPreferences("SavedCache", Context.MODE_PRIVATE)

    private val CACHE_NAME = "LIST"
    private val CACHE_LANG = "LANG"
    private val CACHE_LANG_NAME = "LANG_NAME"

    private val CACHE_TEXTSIZE = "TEXTSIZE"
    private val CACHE_TEXTSIZE_NAME = "TEXTSIZE_NAME"

    private val CACHE_WIDGET_CHANNEL = "CACHE_WIDGET_CHANNEL"
    private val CACHE_WIDGET_CHANNEL_NAME = "CACHE_WIDGET_CHANNEL_NAME"

    private val CACHE_PUSH_CHANNEL = "CACHE_PUSH_CHANNEL"
    private val CACHE_PUSH_CHANNEL_NAME = "CACHE_PUSH_CHANNEL_NAME"

    private val TIPS_STATUS = "TIPS_STATUS"

    private val SAVED_STREAM = "SAVED_STREAM"


    /**
     * Marks the tips as shown; getTipsStatus returns "1" afterwards and "0" until then.
     */
    fun setTipsStatus() {
        shprf?.edit()?.putString(TIPS_STATUS,"1")?.apply()
    }
    fun getTipsStatus(): String {
        return shprf?.getString(TIPS_STATUS,"0") ?: "0"
    }


    fun setBestRSS(item: String) {
        shprf?.edit()?.putString(SAVED_STREAM, item)?.apply()
    }

    fun getBestRSS(): String {
        return shprf?.getString(SAVED_STREAM,"") ?: ""
    }





    fun getWidgetChannelName(): String {
        return shprf?.getString(CACHE_WIDGET_CHANNEL_NAME,"MINVAL.AZ") ?: ""
    }

    fun getWidgetChannelIndex(): String {
        return shprf?.getString(CACHE_WIDGET_CHANNEL,"0") ?: "0"
    }

    fun saveWidgetChannel(index: String, name: String) {
        shprf?.edit()?.putString(CACHE_WIDGET_CHANNEL, index)?.apply()
        shprf?.edit()?.putString(CACHE_WIDGET_CHANNEL_NAME, name)?.apply()
    }


    fun getLangIndex(): String {
        return shprf?.getString(CACHE_LANG,"0") ?: "0"
    }
    /**
     * Maps the stored language index to a locale code: "0" to en, "1" to ru, "2" to az, and any
     * other value to en.
     */
    fun getLocale(): String {
        val index = shprf!!.getString(CACHE_LANG,"0")
        return when(index) {
            "0" -> "en"
            "1" -> "ru"
            "2" -> "az"
            else -> "en"
        }
    }

    fun saveLang(index: String, name: String) {
        shprf?.edit()?.putString(CACHE_LANG, index)?.apply()
        shprf?.edit()?.putString(CACHE_LANG_NAME, name)?.apply()
    }

    fun getPushChannelName(): String {
        return shprf?.getString(CACHE_PUSH_CHANNEL_NAME,"MINVAL.AZ") ?: ""
    }

    fun getPushChannelIndex(): String {
        return shprf?.getString(CACHE_PUSH_CHANNEL,"0") ?: "0"
    }

    fun savePushChannel(index: String, name: String) {
        shprf?.edit()?.putString(CACHE_PUSH_CHANNEL, index)?.apply()
        shprf?.edit()?.putString(CACHE_PUSH_CHANNEL_NAME, name)?.apply()
    }


    fun getTextSizeIndex(): String {
        return shprf?.getString(CACHE_TEXTSIZE,"0") ?: "0"
    }
    fun getTextSize(): String {
        return shprf?.getString(CACHE_TEXTSIZE_NAME,"0") ?: "0"
    }

    fun saveTextSize(index: String, name: String) {
        shprf?.edit()?.putString(CACHE_TEXTSIZE, index)?.apply()
        shprf?.edit()?.putString(CACHE_TEXTSIZE_NAME, name)?.apply()
    }


    /**
     * Returns a fixed default list when nothing usable is stored, including an empty string;
     * otherwise splits on commas and drops empty pieces, so "A,B," gives [A, B].
     */
    fun retrieveNewsList(): ArrayList<String> {
        val itemsList = shprf!!.getString(CACHE_NAME, null)
        val list = ArrayList<String>()

        if(itemsList == null || itemsList.isEmpty() || itemsList == "null")
            return arrayListOf("ALLNOKIA.RU","INFOCAR.UA","PRAVDA.RU","FASHIONTIME.RU","SPORTS.RU")

        val intNew = itemsList.split(",")

        for(i in intNew) {
            if(i.isNotEmpty())
                list.add(i)
        }

        return list
    }

    fun saveNewsList(item: String) {
        shprf?.edit()?.putString(CACHE_NAME, item)?.apply()
    }

    /**
     * Adds the item only if it is absent, or removes its first occurrence, then rejoins with a
     * comma after every entry, so [A, B] is saved as "A,B,".
     */
    fun addRemoveItemManipulate(item: String, isAdd: Boolean) {
        val itemsList = retrieveNewsList()

        if(isAdd) {
            if (!itemsList.contains(item))
                itemsList.add(item)
        } else {
            itemsList.remove(item)
        }

        var text = ""

        for(i in itemsList) {
            text+= "$i,"
        }


        // Saving an empty string, as happens when the last entry is removed, makes the next read
        // return the default list.
        saveNewsList(text)
        Log.e("items", retrieveNewsList().toString())

    }


}
