/*
 * Retrofit service for GET widget with a channel name, answered with news items for the widget.
 */
package org.quanoren.az.api

import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Query
import org.quanoren.az.model.NewsModel

interface WidgetNews {
    @GET("widget")
    fun getWidgetData(@Query("name") name: String): Observable<ArrayList<NewsModel>>

    companion object {
        fun createRequest(): WidgetNews = Constants.retrofit().create(WidgetNews::class.java)
    }
}
