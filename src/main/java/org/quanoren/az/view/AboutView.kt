/*
 * Declares callbacks that deliver a list of stream names, stored settings, an RSS channel success
 * signal, or errors as text or a Throwable.
 */
package org.quanoren.az.view

import java.util.ArrayList

interface AboutView{

    fun errorGettingNews(error: String)

    fun errorInStreams(error: Throwable)

    fun successRSSChannel()

    fun getAllStreams(streams: ArrayList<String>)

    /**
     * Settings arrive as four integers plus the RSS channel as a string.
     */
    fun allSettings(language: Int, textSize: Int, pushChannel: Int, widgetChannel: Int, rssChannel: String)
}
