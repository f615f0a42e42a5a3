/*
 * Fetches news items for a widget and hands them to the widget view. The request runs on the IO
 * scheduler for the channel name kept in preferences, and the result comes back on the main
 * thread. A non-empty list is displayed, while an empty list or any error both end in the view's
 * error state.
 */
package org.quanoren.az.presenter

import android.annotation.SuppressLint
import android.content.Context
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.quanoren.az.api.WidgetNews
import org.quanoren.az.data.SharedPreferencesData
import org.quanoren.az.model.NewsModel
import org.quanoren.az.view.NewsWidgetView

class NewsWidgetPresenter (context:Context,view:NewsWidgetView){
    private var nContext = context
    private var nView = view
    private var data: SharedPreferencesData = SharedPreferencesData(nContext)

    private fun successWidgetData(item: ArrayList<NewsModel>) {
        // An empty list is handled the same way as a failed request.
        if (item.size > 0) {
            nView.displayWidgetNews(item)
        } else {
            nView.errorWidgetNews()
        }
    }

    private fun errorWidgetData(ex:Throwable) {
        nView.errorWidgetNews()
        ex.printStackTrace()
    }

    @SuppressLint("CheckResult")
    fun getWidgetData() {
        val getNewsData = WidgetNews.createRequest()
        val observe = getNewsData.getWidgetData(data.getWidgetChannelName())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
        observe.subscribe ({successWidgetData(it)},{errorWidgetData(it)})
    }
}
