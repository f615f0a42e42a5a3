/*
 * Sends a category filter query to the channels service and reports the channels found to the
 * streams view. Each call disposes of the previous subscription before it subscribes, so the
 * newest query replaces any request still in flight. Results are delivered on the main thread.
 */
package org.quanoren.az.presenter

import android.annotation.SuppressLint
import android.content.Context
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import org.quanoren.az.R
import org.quanoren.az.api.FilterChannels
import org.quanoren.az.model.NewsList
import org.quanoren.az.view.StreamsView

class StreamsPresenter(context: Context,view: StreamsView) {
    internal var context = context
    internal var view = view
    /**
     * Holds the current filter request. It stays null until filterCategory first runs.
     */
    private var subscription: Disposable?=null

    private fun getAllStreamList(list: ArrayList<NewsList>) {
        // An empty list goes to emptyResult and stays separate from the error path.
        if (list.size > 0) {
            view.successStream(list)
        } else {
            view.emptyResult()
        }
    }

    @SuppressLint("CheckResult")
    fun filterCategory(input:String) {
        val getStreams = FilterChannels.createRequest()
        val observe = getStreams.getFiltered(input)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
        // On failure the view gets a localized message, not the Throwable.
        // Only the latest query's answer reaches the view.
        subscription?.dispose()
        subscription=observe.subscribe({ getAllStreamList(it) }, { view.errorInStreams(context.getString(R.string.error)) })
    }
}
