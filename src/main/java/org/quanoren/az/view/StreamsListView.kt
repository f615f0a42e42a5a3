/*
 * Declares callbacks that receive either a filtered list or the full list of streams, or a
 * Throwable error.
 */
package org.quanoren.az.view

import java.util.ArrayList

import org.quanoren.az.model.NewsList

interface StreamsListView{
    fun filteredStreams(stream: ArrayList<NewsList>)

    fun getAllStreams(allstream: ArrayList<NewsList>)

    fun errorInStreams(throwable: Throwable)
}
