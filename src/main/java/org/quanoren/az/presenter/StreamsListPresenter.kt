/*
 * Loads the streams for the item in StaticData.selectedStreamItem and filters them locally by
 * name. The filter searches only the list cached by the last successful load, so getStreamListById
 * must return a non-empty list before filterStreamList has anything to search.
 */
package org.quanoren.az.presenter

import android.annotation.SuppressLint
import android.content.Context
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.quanoren.az.R
import org.quanoren.az.api.RequestStreamsListIcons
import org.quanoren.az.data.StaticData
import org.quanoren.az.model.NewsList
import org.quanoren.az.view.StreamsListView

class StreamsListPresenter(context: Context, view: StreamsListView) {
    private var sContext: Context = context
    private var sView = view
    /**
     * Holds the last non-empty list from the server. It starts empty, so filtering before any load
     * gives an empty result.
     */
    private var tempData = arrayListOf<NewsList>()

    private fun getAllStreamList(list: ArrayList<NewsList>) {
        if (list.size > 0) {
            sView.getAllStreams(list)
            tempData = list
        } else {
            sView.errorInStreams(Throwable(sContext.getString(R.string.error)))
        }

    }

    fun filterStreamList(input: String) {
        // Matching is a case-insensitive substring test. An empty input matches every name, so ""
        // returns the whole cached list.
        val filterResult: ArrayList<NewsList> = tempData.filter { it.name.toLowerCase().contains(input.toLowerCase()) }
                .toCollection(ArrayList())
        sView.filteredStreams(filterResult)
    }


    @SuppressLint("CheckResult")
    fun getStreamListById() {
        val getStreamsIcons = RequestStreamsListIcons.createRequest()
        // With no selected item, no request is made and the view gets the generic error message.
        if (StaticData.selectedStreamItem.isNotEmpty()) {
            val observe = getStreamsIcons.getStreams(StaticData.selectedStreamItem)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
            observe.subscribe({ getAllStreamList(it) }, { sView.errorInStreams(it) })
        } else {
            sView.errorInStreams(Throwable(sContext.getString(R.string.error)))
        }
    }
}
