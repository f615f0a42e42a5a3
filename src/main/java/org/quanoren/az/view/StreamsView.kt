/*
 * Declares callbacks that receive a stream list, an error as text, or a signal with no payload for
 * empty results.
 */
package org.quanoren.az.view

import java.util.ArrayList

import org.quanoren.az.model.NewsList

interface StreamsView {
    fun successStream(streams: ArrayList<NewsList>)
    fun errorInStreams(error: String)
    fun emptyResult()
}
